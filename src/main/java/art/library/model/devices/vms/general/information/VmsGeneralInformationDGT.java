package art.library.model.devices.vms.general.information;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

/**
 * Fixed layout of a DGT sign: its text lines and pictogram slots.
 */
@JsonPropertyOrder({"Font", "Lines", "Pictograms"})
public class VmsGeneralInformationDGT {

	// Font of every line that names none.
	@JsonProperty("Font")
	public String font = null;
	
	@JsonProperty("Lines")
	public List<VmsGeneralInformationLine> lline = new ArrayList<VmsGeneralInformationLine>();
	
	@JsonProperty("Pictograms")
	public List<VmsGeneralInformationPictogram> lpictogram = new ArrayList<VmsGeneralInformationPictogram>();
	
	
	// The board size is the box that holds every line and pictogram, for example "96 x 48".
	@JsonIgnore
	public String getResolutionType() {
		// Both start at 0, so a sign with no lines or pictograms gives "0 x 0".
		int width = 0;
		int height = 0;
		for (VmsGeneralInformationLine line : lline) {
			// Offsets count, not just sizes. A line at x 64 with width 32 widens the box to 96.
			width = Math.max(width, line.insets.x + line.insets.w);
			height = Math.max(height, line.insets.y + line.insets.h);
		}
		for (VmsGeneralInformationPictogram pictogram : lpictogram) {
			width = Math.max(width, pictogram.insets.x + pictogram.insets.w);
			height = Math.max(height, pictogram.insets.y + pictogram.insets.h);
		}
		return width + " x " + height;
	}
	
	// Size of the first pictogram slot; 0 x 0 when the sign has none.
	@JsonIgnore
	public Dimension getPictogramDimension() {
		if (lpictogram.isEmpty()) {
			return new Dimension(0, 0);
		}
		// Only the first slot is read, and the sizes of the other slots are ignored.
		VmsGeneralInformationInsets insets = lpictogram.get(0).insets;
		return new Dimension(insets.w, insets.h);
	}
	
}

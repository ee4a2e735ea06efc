package art.library.model.devices.vms.general.information;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

/**
 * One fixed text line of a DGT sign. Colours are strings that Color.decode reads, such as
 * "#FFFF00".
 */
@JsonPropertyOrder({"Insets", "Length", "Font", "Text colors", "Background colors"})
public class VmsGeneralInformationLine {

	// Starts as an all-zero box, not null.
	@JsonProperty("Insets")
	public VmsGeneralInformationInsets insets = new VmsGeneralInformationInsets();
	
	// Number of characters the line holds.
	@JsonProperty("Length")
	public int length = 0;
	
	// Null means the sign's font.
	@JsonProperty("Font")
	public String font = null;
	
	// Text and background lists are kept apart, and nothing here makes their lengths match.
	@JsonProperty("Text colors")
	public List<String> ltextColor = new ArrayList<String>();
	
	@JsonProperty("Background colors")
	public List<String> lbackgroundColor = new ArrayList<String>();
	
	
	// Decoded in list order; empty when the line names no colour.
	@JsonIgnore
	public List<Color> getForegroundColors() {
		List<Color> result = new ArrayList<>();
		for (String color : ltextColor) {
			// Color.decode throws NumberFormatException on a string it cannot read. One bad entry
			// fails the whole list, and the other entries are not returned.
			result.add(Color.decode(color));
		}
		return result;
	}
	
	@JsonIgnore
	public List<Color> getBackgroundColors() {
		List<Color> result = new ArrayList<>();
		for (String color : lbackgroundColor) {
			result.add(Color.decode(color));
		}
		return result;
	}
	
}

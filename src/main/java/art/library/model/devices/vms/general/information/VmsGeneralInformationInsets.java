package art.library.model.devices.vms.general.information;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Place of a fixed area on the board, in pixels from the top left corner.
 */
@JsonPropertyOrder({"X", "Y", "Width", "Height"})
public class VmsGeneralInformationInsets {

	@JsonProperty("X")
	public int x = 0;
	
	@JsonProperty("Y")
	public int y = 0;
	
	// Width and height are sizes, not the right and bottom edges. The far edge is x + w.
	@JsonProperty("Width")
	public int w = 0;
	
	@JsonProperty("Height")
	public int h = 0;
	
}

package art.library.model.devices.gost.access.types;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * One image of a detection; the format ("jpg", "mjpg"...) picks the viewer.
 */
@JsonPropertyOrder({"Name", "Format", "Data"})
public class AccessEnforcement_Detection_Image {

	@JsonProperty("Name")
	public String name = null;
	@JsonProperty("Format")
	public String format = null;
	// Raw image bytes; the format field tells how to read them.
	@JsonProperty("Data")
	public byte[] data = null;

}

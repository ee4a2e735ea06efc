/*
 * Represents one named media item of a detection, with its format and raw bytes. The constants
 * list the known names and formats.
 */
package art.library.model.devices.gost.red.types;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonPropertyOrder({"Name", "Format", "Data"})
public class RedEnforcement_Detection_Image {
	
	public final static String NAME_PLATE = "plate";
	public final static String NAME_OVERVIEW = "overview";
	public final static String NAME_VIDEO = "video";
	public final static String NAME_SELECTED = "selected";
	
	public final static String FORMAT_JPG = "jpg";
	public final static String FORMAT_MJPG = "mjpg";
	public final static String FORMAT_AVI = "avi";
	
	@JsonProperty("Name")
	public String name = null;
	@JsonProperty("Format")
	public String format = null;
	@JsonProperty("Data")
	public byte[] data = null;
	
	// The no-argument constructor lets Jackson create the bean when it reads JSON.
	public RedEnforcement_Detection_Image() {
	}
	
	public RedEnforcement_Detection_Image(String name, String format, byte[] data) {
		this.name = name;
		this.format = format;
		this.data = data;
	}
	
	// Counts as valid only when bytes are present and non-empty. Name and format are not checked.
	public boolean isValid() {
		return (this.data != null && this.data.length > 0);
	}
	
}

package art.library.model.devices.colors.controller.M.configuration;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;

/**
 * Direct group: an output driven straight by actions, with its lamp profiles and supervision.
 */
@JsonRootName(value = "Direct group")
public class M_DirectGroup {

	@JsonProperty(value = "Number")
	public int number = 0;
	@JsonProperty(value = "Red lamp profile")
	public int redLampProfile = 0;
	@JsonProperty(value = "Yellow lamp profile")
	public int yellowLampProfile = 0;
	@JsonProperty(value = "Green lamp profile")
	public int greenLampProfile = 0;
	@JsonProperty(value = "Yellow flash color")
	public int yellowFlashColor = 0;
	@JsonProperty(value = "Lamp supervision")
	public boolean lampSupervision = false;
	/**
	 * Starts as an empty M_Lamps, so a group read without "Lamps" still has lamp settings to read.
	 */
	@JsonProperty(value = "Lamps")
	public M_Lamps lamps = new M_Lamps();

	public M_DirectGroup() {
	}
}

package art.library.model.devices.cctv.mura;

import art.library.model.devices.DeviceCommands;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Puts a layout on the wall; null leaves the current one.
 */
public class MuraCommands extends DeviceCommands {

	/**
	 * Names the layout to show.
	 */
	@JsonProperty("Layout")
	public String layout = null;
}

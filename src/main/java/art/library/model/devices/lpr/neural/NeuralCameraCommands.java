package art.library.model.devices.lpr.neural;

import art.library.model.devices.DeviceCommands;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Null leaves the camera as it is.
 */
public class NeuralCameraCommands extends DeviceCommands {

	/**
	 * Boolean wrapper so an unset order stays null rather than false.
	 */
	@JsonProperty("Reboot")
	public Boolean reboot = null;
}

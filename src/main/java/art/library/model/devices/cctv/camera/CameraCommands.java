package art.library.model.devices.cctv.camera;

import art.library.model.devices.DeviceCommands;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * PTZ commands; null leaves the camera as it is.
 */
@JsonPropertyOrder({"Home", "Preset", "Tour"})
public class CameraCommands extends DeviceCommands {

	// True sends the camera to its home position.
	@JsonProperty("Home")
	public Boolean home = null;

	// Number of the preset to go to.
	@JsonProperty("Preset")
	public Integer preset = null;

	// Number of the tour to start.
	@JsonProperty("Tour")
	public Integer tour = null;
}

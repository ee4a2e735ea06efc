package art.library.model.devices.aid;

import art.library.model.devices.DeviceCommands;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The field is optional; null means the command does nothing. The base class names the command
 * when it is set.
 */
public class AidCommands extends DeviceCommands {

	// Switches the incident detection on or off.
	@JsonProperty("Detection")
	public Boolean detection = null;

}

package art.library.model.devices.vms.pvv;

import art.library.model.devices.DeviceCommands;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The field is optional; null means the command does nothing. The base class names the command
 * when it is set.
 */
public class PvvCommands extends DeviceCommands {

	// Speed limit shown, in km/h; 0 switches the sign off.
	@JsonProperty("Speed")
	public Integer speed = null;

}

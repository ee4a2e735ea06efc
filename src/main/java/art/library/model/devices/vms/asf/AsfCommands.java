package art.library.model.devices.vms.asf;

import art.library.model.devices.DeviceCommands;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The field is optional; null means the command does nothing. The base class names the command
 * when it is set.
 */
public class AsfCommands extends DeviceCommands {

	// Code of the signal to show; 0 switches it off.
	@JsonProperty("Signal")
	public Integer signal = null;

}

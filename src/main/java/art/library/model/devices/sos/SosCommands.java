package art.library.model.devices.sos;

import art.library.model.devices.DeviceCommands;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The field is optional; null means the command does nothing. The base class names the command
 * when it is set.
 */
public class SosCommands extends DeviceCommands {

	// True answers the pending call, false ends the current one.
	@JsonProperty("Call")
	public Boolean call = null;

}

package art.library.model.devices.tunnel.enviromental.no;

import art.library.model.devices.DeviceCommands;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The field is optional; null means the command does nothing. The base class names the command
 * when it is set.
 */
public class NoCommands extends DeviceCommands {

	// Only true does something.
	@JsonProperty("Reset")
	public Boolean reset = null;

}

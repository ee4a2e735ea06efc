package art.library.model.devices.tunnel.enviromental.co;

import art.library.model.devices.DeviceCommands;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The field is optional; null means the command does nothing. The base class names the command
 * when it is set.
 */
public class CoCommands extends DeviceCommands {

	// Only true does something.
	@JsonProperty("Reset")
	public Boolean reset = null;

}

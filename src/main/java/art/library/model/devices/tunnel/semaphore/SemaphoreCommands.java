package art.library.model.devices.tunnel.semaphore;

import art.library.model.devices.DeviceCommands;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The field is optional; null means the command does nothing. The base class names the command
 * when it is set.
 */
public class SemaphoreCommands extends DeviceCommands {

	// 0 off, 1 red, 2 amber, 3 green.
	@JsonProperty("State")
	public Integer state = null;

}

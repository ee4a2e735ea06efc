package art.library.model.devices.barrier;

import art.library.model.devices.DeviceCommands;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The field is optional; null means the command does nothing. The base class names the command
 * when it is set.
 */
public class BarrierCommands extends DeviceCommands {

	// True: open; false: close.
	@JsonProperty("Open")
	public Boolean open = null;

}

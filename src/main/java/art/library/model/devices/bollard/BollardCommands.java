package art.library.model.devices.bollard;

import art.library.model.devices.DeviceCommands;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Every field is optional; null means the command leaves that setting alone. The base class
 * names the commands that are set.
 */
@JsonPropertyOrder({"Position", "Lock"})
public class BollardCommands extends DeviceCommands {

	// Same codes as the realtime position: 1 up, 2 down.
	@JsonProperty("Position")
	public Integer position = null;

	// True: lock; false: unlock.
	@JsonProperty("Lock")
	public Boolean lock = null;

}

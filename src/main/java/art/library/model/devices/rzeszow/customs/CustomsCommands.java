package art.library.model.devices.rzeszow.customs;

import art.library.model.devices.DeviceCommands;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Every field is optional; null means the command leaves that setting alone. The base class
 * names the commands that are set.
 */
@JsonPropertyOrder({"Priority", "Plate"})
public class CustomsCommands extends DeviceCommands {

	// Queue the registered vehicle joins; only read with a plate.
	@JsonProperty("Priority")
	public Boolean priority = null;

	// Plate of a vehicle registered by hand.
	@JsonProperty("Plate")
	public String plate = null;

}

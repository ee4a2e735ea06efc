package art.library.model.devices.parking;

import art.library.model.devices.DeviceCommands;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Every field is optional; null means the command leaves that setting alone. The base class
 * names the commands that are set.
 */
@JsonPropertyOrder({"Open", "Free places"})
public class ParkingCommands extends DeviceCommands {

	// True: open; false: close.
	@JsonProperty("Open")
	public Boolean open = null;

	// Number of free places to set; a wrapper, so an absent value stays null, not 0.
	@JsonProperty("Free places")
	public Integer freePlaces = null;

}

package art.library.model.devices.bollard;

import art.library.model.devices.DeviceInformation;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Information of a bollard; polling is 0 until set.
 */
public class BollardInformation extends DeviceInformation {

	// Seconds between two readings of the device.
	@JsonProperty("Polling")
	public int polling = 0;
	
}

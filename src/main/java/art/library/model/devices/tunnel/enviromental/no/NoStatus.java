package art.library.model.devices.tunnel.enviromental.no;

import art.library.model.devices.DeviceStatus;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Holds its own value, separate from NoRealtime.value, in the same unit.
 */
public class NoStatus extends DeviceStatus {

	// NO concentration in ppm.
	@JsonProperty("Value")
	public double value = 0;
	
}

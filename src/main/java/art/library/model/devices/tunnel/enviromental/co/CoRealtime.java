package art.library.model.devices.tunnel.enviromental.co;

import art.library.model.devices.DeviceRealtime;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The realtime panel reads the public field named value by reflection.
 */
public class CoRealtime extends DeviceRealtime {

	// CO concentration in ppm.
	@JsonProperty("Value")
	public double value = 0;
	
}

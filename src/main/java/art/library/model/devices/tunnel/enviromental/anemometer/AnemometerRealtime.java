package art.library.model.devices.tunnel.enviromental.anemometer;

import art.library.model.devices.DeviceRealtime;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Read windSpeed together with windDirection and the direction names kept in the information.
 */
@JsonPropertyOrder({"Wind direction", "Wind speed"})
public class AnemometerRealtime extends DeviceRealtime {

	// 1 direct, 2 reverse, as named in the information directions; 0 is unknown.
	@JsonProperty("Wind direction")
	public int windDirection = 0;
	
	// m/s
	@JsonProperty("Wind speed")
	public double windSpeed = 0;
	
}

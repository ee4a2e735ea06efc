package art.library.model.devices.tunnel.enviromental.anemometer.information;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Wind speed limits in m/s.
 */
@JsonPropertyOrder({"Warning lower threshold", "Warning upper threshold", "Alarm lower threshold", "Alarm upper threshold"})
public class AnemometerInformationThresholds {

	// All four use the unit of windSpeed, so they compare directly; each stays 0 when its key is
	// missing.
	@JsonProperty("Warning lower threshold")
	public double warningLowerThreshold = 0;
	
	@JsonProperty("Warning upper threshold")
	public double warningUpperThreshold = 0;
	
	@JsonProperty("Alarm lower threshold")
	public double alarmLowerThreshold = 0;
	
	@JsonProperty("Alarm upper threshold")
	public double alarmUpperThreshold = 0;
	
}

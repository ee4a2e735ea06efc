package art.library.model.devices.tunnel.enviromental.anemometer;

import art.library.model.devices.DeviceInformation;
import art.library.model.devices.tunnel.enviromental.anemometer.information.AnemometerInformationDirections;
import art.library.model.devices.tunnel.enviromental.anemometer.information.AnemometerInformationThresholds;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Field names are bound by path ("directions.direct", "thresholds.alarmUpperThreshold") in the
 * client tables, so keep them.
 */
@JsonPropertyOrder({"Directions", "Thresholds", "Polling"})
public class AnemometerInformation extends DeviceInformation {

	// Renaming directions or thresholds breaks the client paths even if the JSON names stay the
	// same.
	@JsonProperty("Directions")
	public AnemometerInformationDirections directions = null;
	
	@JsonProperty("Thresholds")
	public AnemometerInformationThresholds thresholds = null;
	
	// Stays 0 when the JSON has no Polling key, because the field starts at 0.
	@JsonProperty("Polling")
	public int polling = 0;
	
}

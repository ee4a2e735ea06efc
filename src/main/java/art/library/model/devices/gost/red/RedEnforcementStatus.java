package art.library.model.devices.gost.red;

import art.library.model.devices.DeviceStatus;
import art.library.model.devices.gost.red.status.RedEnforcementStatus_Detections;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Counters live in Detections; the rest of the status comes from DeviceStatus.
 */
public class RedEnforcementStatus extends DeviceStatus {

	// Null until the device reports its counters.
	@JsonProperty("Detections")
	public RedEnforcementStatus_Detections detections = null;
}

package art.library.model.devices.gost.speed;

import art.library.model.devices.DeviceStatus;
import art.library.model.devices.gost.speed.status.SpeedEnforcementStatus_Detections;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Counters live in Detections; the rest comes from DeviceStatus.
 */
public class SpeedEnforcementStatus extends DeviceStatus {

	// Null until the device reports its counters.
	@JsonProperty("Detections")
	public SpeedEnforcementStatus_Detections detections = null;
}

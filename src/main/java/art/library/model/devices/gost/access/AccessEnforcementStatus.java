package art.library.model.devices.gost.access;

import art.library.model.devices.DeviceStatus;
import art.library.model.devices.gost.access.status.AccessEnforcementStatus_Detections;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Status of an access camera; only the detection counters are added to the base.
 */
public class AccessEnforcementStatus extends DeviceStatus {

	// Null until the device reports its counters.
	@JsonProperty("Detections")
	public AccessEnforcementStatus_Detections detections = null;
}

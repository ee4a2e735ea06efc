package art.library.model.devices.gost.access.status;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Counters of the detections: vehicles seen, violations recorded and detections discarded.
 */
@JsonPropertyOrder({"Vehicles", "Violations", "Discardings"})
public class AccessEnforcementStatus_Detections {

	// Long counters, all starting at 0 before any report.
	@JsonProperty("Vehicles")
	public long vehicles = 0;

	@JsonProperty("Violations")
	public long violations = 0;

	@JsonProperty("Discardings")
	public long discardings = 0;
}

package art.library.model.devices.colors.controller.RTZ32.status;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Controller clock and the time of its last distribution change.
 */
@JsonPropertyOrder({"Timestamp", "Timestamp distribution"})
public class RTZ32_Status_DateTime {

	// Controller clock; both timestamps stay 0 until filled from a report.
	@JsonProperty("Timestamp")
	public long timestamp = 0;
	@JsonProperty("Timestamp distribution")
	public long timestampDistribution = 0;

	public RTZ32_Status_DateTime() {
	}
}

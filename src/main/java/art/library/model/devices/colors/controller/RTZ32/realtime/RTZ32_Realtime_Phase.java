package art.library.model.devices.colors.controller.RTZ32.realtime;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Current phase and the second of the cycle it started at.
 */
@JsonPropertyOrder({"Number", "Cycle"})
public class RTZ32_Realtime_Phase {

	// Phase number as the controller reports it; both fields start at 0 before any report.
	@JsonProperty("Number")
	public int number = 0;
	// Second of the cycle at which this phase started.
	@JsonProperty("Cycle")
	public int cycle = 0;

	public RTZ32_Realtime_Phase() {
	}
}

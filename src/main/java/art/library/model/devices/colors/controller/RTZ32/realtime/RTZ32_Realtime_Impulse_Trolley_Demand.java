package art.library.model.devices.colors.controller.RTZ32.realtime;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * A trolley demand change at a second of the real cycle.
 */
@JsonPropertyOrder({"Cycle real", "Demand"})
public class RTZ32_Realtime_Impulse_Trolley_Demand {

	@JsonProperty("Cycle real")
	public int cycleReal = 0;
	// The demand holds from this second of the real cycle until the next change.
	@JsonProperty("Demand")
	public int demand = 0;

	public RTZ32_Realtime_Impulse_Trolley_Demand() {
	}
}

package art.library.model.devices.colors.controller.RTZ32.realtime;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Start times of the running cycle and of the one before it.
 */
@JsonPropertyOrder({"Current cycle start timestamp", "Previous cycle start timestamp"})
public class RTZ32_Realtime_Counters {

	@JsonProperty("Current cycle start timestamp")
	public long currentCycleStartTimestamp = 0;
	@JsonProperty("Previous cycle start timestamp")
	public long previousCycleStartTimestamp = 0;

	public RTZ32_Realtime_Counters() {
	}

	// Seconds run since the current cycle started
	@JsonIgnore
	public int getCurrentCycleReal() {
		// The division truncates, so 2999 ms after the start gives 2. While the start is still 0,
		// the count runs from the epoch.
		return (int) ((System.currentTimeMillis() - currentCycleStartTimestamp) / 1000);
	}
}

package art.library.model.devices.colors.controller.RTZ32.realtime;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Group colors from a second of the real cycle on, one color code per group.
 */
@JsonPropertyOrder({"Cycle real", "Colors"})
public class RTZ32_Realtime_Impulse_Groups {

	@JsonProperty("Cycle real")
	public int cycleReal = 0;
	// These colors hold from cycleReal on. The array stays null until filled.
	@JsonProperty("Colors")
	public int[] colors = null;

	public RTZ32_Realtime_Impulse_Groups() {
	}
}

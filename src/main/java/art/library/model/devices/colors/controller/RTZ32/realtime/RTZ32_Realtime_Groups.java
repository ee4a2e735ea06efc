package art.library.model.devices.colors.controller.RTZ32.realtime;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Current color code of every group.
 */
@JsonPropertyOrder({"Colors"})
public class RTZ32_Realtime_Groups {

	// Null until filled, then one color code per group.
	@JsonProperty("Colors")
	public int[] colors = null;

	public RTZ32_Realtime_Groups() {
	}
}

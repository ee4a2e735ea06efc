package art.library.model.devices.colors.controller.RTZ32.realtime;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Demands of the four trolley lines still to be served.
 */
@JsonPropertyOrder({"Demands"})
public class RTZ32_Realtime_Trolley_Demands {

	// Four entries, one per trolley line; Jackson replaces the whole array, so its length follows
	// the data read.
	@JsonProperty("Demands")
	public int[] demands = new int[4];

	public RTZ32_Realtime_Trolley_Demands() {
	}
}

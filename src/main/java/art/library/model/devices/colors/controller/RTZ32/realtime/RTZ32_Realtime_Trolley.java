package art.library.model.devices.colors.controller.RTZ32.realtime;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Trolley state: which mechanism is acting and whether messages fail.
 */
@JsonPropertyOrder({"Algorithm", "Saturation", "TMAX", "Message reception error"})
public class RTZ32_Realtime_Trolley {

	// Each flag is separate, so several mechanisms can show as acting at the same time.
	@JsonProperty("Algorithm")
	public boolean algorithm = false;
	@JsonProperty("Saturation")
	public boolean saturation = false;
	@JsonProperty("TMAX")
	public boolean tmax = false;
	// Set when messages fail to arrive, whatever the other flags say.
	@JsonProperty("Message reception error")
	public boolean messageReceptionError = false;

	public RTZ32_Realtime_Trolley() {
	}
}

package art.library.model.devices.colors.controller.RTZ32.realtime;

import art.library.model.devices.colors.controller.RTZ32.configuration.constants.RTZ32_Constants_Colors;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Saturation on or off from a second of the real cycle on.
 */
@JsonPropertyOrder({"Cycle real", "Saturation"})
public class RTZ32_Realtime_Impulse_Saturation {

	@JsonProperty("Cycle real")
	public int cycleReal = 0;
	@JsonProperty("Saturation")
	public boolean saturation = false;

	public RTZ32_Realtime_Impulse_Saturation() {
	}

	// Red while saturated, off otherwise
	@JsonIgnore
	public int getColor() {
		// This returns a color code like the group colors, not a java.awt.Color as the phase does.
		return saturation ? RTZ32_Constants_Colors.COLOR_R : RTZ32_Constants_Colors.COLOR_OFF;
	}
}

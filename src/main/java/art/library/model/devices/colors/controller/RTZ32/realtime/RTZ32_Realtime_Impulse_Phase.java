package art.library.model.devices.colors.controller.RTZ32.realtime;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.awt.Color;

/**
 * A phase change at a second of the real cycle, with the ACR (actuated, coordinated or rest)
 * state the controller was in. cycle is the programmed cycle second, cycleReal the real one.
 */
@JsonPropertyOrder({"Cycle", "Cycle real", "Phase", "ACR"})
public class RTZ32_Realtime_Impulse_Phase {

	// Colors of the phase bars, phase 1 taking the first
	private static final Color[] COLORS_PHASE = {
		new Color(180, 210, 255), new Color(255, 220, 160), new Color(200, 240, 190), new Color(240, 200, 230),
		new Color(255, 250, 170), new Color(190, 235, 235), new Color(225, 210, 190), new Color(215, 215, 215)};

	@JsonProperty("Cycle")
	public int cycle = 0;
	@JsonProperty("Cycle real")
	public int cycleReal = 0;
	@JsonProperty("Phase")
	public int phase = 0;
	@JsonProperty("ACR")
	public int acr = 0;

	public RTZ32_Realtime_Impulse_Phase() {
	}

	@JsonIgnore
	public Color getColorPhase() {
		// Phase 0 or below has no bar color and is drawn white.
		if (phase <= 0) {
			return Color.white;
		}
		// The colors repeat after eight phases, so phase 9 takes the color of phase 1.
		return COLORS_PHASE[(phase - 1) % COLORS_PHASE.length];
	}

	@JsonIgnore
	public String getNamePhase() {
		// This is only the number: phase 3 gives "3", and phase 0 gives "0".
		return "" + phase;
	}

	// ACR 1 actuated, 2 coordinated, 3 rest; anything else is unknown
	@JsonIgnore
	public Color getColorACR() {
		// These reuse the bar colors: coordinated matches phase 1, actuated matches phase 3, and
		// rest matches phase 2.
		switch (acr) {
			case 1:
				return new Color(200, 240, 190);
			case 2:
				return new Color(180, 210, 255);
			case 3:
				return new Color(255, 220, 160);
			default:
				return Color.white;
		}
	}

	@JsonIgnore
	public String getNameACR() {
		switch (acr) {
			case 1:
				return "A";
			case 2:
				return "C";
			case 3:
				return "R";
			default:
				return "?";
		}
	}
}

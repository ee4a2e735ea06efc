package art.library.model.devices.colors.controller.RTZ32.realtime;

import art.library.model.devices.colors.controller.RTZ32.configuration.constants.RTZ32_Constants_Colors;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * A trolley detector event at a second of the real cycle. type 0 is no detection, 1 to 4 the
 * approach positions, 5 the traffic light position and 6 the cancellation.
 */
@JsonPropertyOrder({"Cycle real", "Type"})
public class RTZ32_Realtime_Impulse_Trolley_Detector {

	// The index is the type: 1 to 4 give P1 to P4, 5 gives S and 6 gives C. Type 0 shows as an
	// empty name.
	private static final String[] NAMES = {"", "P1", "P2", "P3", "P4", "S", "C"};

	@JsonProperty("Cycle real")
	public int cycleReal = 0;
	@JsonProperty("Type")
	public int type = 0;

	public RTZ32_Realtime_Impulse_Trolley_Detector() {
	}

	@JsonIgnore
	public String getName() {
		// A type out of range shows its number instead of throwing, so type 9 gives "9".
		if (type < 0 || type >= NAMES.length) {
			return "" + type;
		}
		return NAMES[type];
	}

	// Off without detection, yellow while the trolley approaches, green at the light and red
	// once cancelled
	@JsonIgnore
	public int getColor() {
		switch (type) {
			case 0:
				return RTZ32_Constants_Colors.COLOR_OFF;
			case 5:
				return RTZ32_Constants_Colors.COLOR_V;
			case 6:
				return RTZ32_Constants_Colors.COLOR_R;
			// Types 1 to 4 land here, and so does any unknown type such as 7.
			default:
				return RTZ32_Constants_Colors.COLOR_A;
		}
	}
}

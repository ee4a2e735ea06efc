package art.library.model.devices.colors.controller.RTZ32.realtime;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Current state of every detector.
 */
@JsonPropertyOrder({"Detectors"})
public class RTZ32_Realtime_Detectors {

	// Null until a reading fills it, not an empty array.
	@JsonProperty("Detectors")
	public boolean[] detectors = null;

	public RTZ32_Realtime_Detectors() {
	}
}

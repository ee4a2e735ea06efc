package art.library.model.devices.colors.controller.RTZ32.configuration;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Structure transition of table 34 and its duration.
 */
@JsonPropertyOrder({"Number", "Duration"})
public class RTZ32_Configuration_Structure_Transition {

	// The number is kept with each entry so the JSON names the transition whose duration it gives.
	@JsonProperty("Number")
	public int number = 0;
	@JsonProperty("Duration")
	public int duration = 0;

	public RTZ32_Configuration_Structure_Transition() {
	}
}

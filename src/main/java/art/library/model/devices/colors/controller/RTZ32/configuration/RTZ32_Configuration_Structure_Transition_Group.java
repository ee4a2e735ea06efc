package art.library.model.devices.colors.controller.RTZ32.configuration;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Color of a group during one structure transition (tables 38 to 40).
 */
@JsonPropertyOrder({"Number", "Color"})
public class RTZ32_Configuration_Structure_Transition_Group {

	// The number identifies the group, and color holds its color code during this transition.
	@JsonProperty("Number")
	public int number = 0;
	@JsonProperty("Color")
	public int color = 0;

	public RTZ32_Configuration_Structure_Transition_Group() {
	}
}

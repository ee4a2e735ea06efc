package art.library.model.devices.colors.controller.RTZ32.status;

import art.library.model.devices.colors.controller.RTZ32.commands.RTZ32_Commands_Centralized;
import art.library.model.devices.colors.controller.RTZ32.commands.RTZ32_Commands_Computer;
import art.library.model.devices.colors.controller.RTZ32.commands.RTZ32_Commands_Plan;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Forcings in force on the controller; a null field is not forced.
 */
@JsonPropertyOrder(value= {"Control", "Computer mode", "Centralized", "Colors mode", "Plan"})
public class RTZ32_Status_Forcings {

	// Boxed types rather than primitives, so that null can mark a value as not forced.
	@JsonProperty("Control")
	public Integer control = null;

	@JsonProperty("Computer mode")
	public RTZ32_Commands_Computer computerMode = null;

	@JsonProperty("Centralized")
	public RTZ32_Commands_Centralized centralized = null;

	@JsonProperty("Colors mode")
	public Integer colorsMode = null;

	@JsonProperty("Plan")
	public RTZ32_Commands_Plan plan = null;

	// True while at least one value is forced.
	@JsonIgnore
	public boolean hasForcings() {
		// Add any new forcing field to this test too, or a status that forces only that field
		// reads as having no forcings.
		return control != null ||
		computerMode != null ||
		centralized != null ||
		colorsMode != null ||
		plan != null;
	}
}

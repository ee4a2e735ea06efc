package art.library.model.devices.colors.area.configuration;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * A junction of the area and the identifier of the controller device that runs it.
 */
@JsonPropertyOrder({"Name", "Controller"})
public class AreaConfigurationJunction {

	@JsonProperty("Name")
	public String name = null;
	// Identifier of the controller device running this junction; null until assigned.
	@JsonProperty("Controller")
	public String controller = null;

	public AreaConfigurationJunction() {
	}

	@Override
	public String toString() {
		// Shown by name; returns null when the name is unset.
		return name;
	}
}

package art.library.model.devices.colors.area.configuration;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * A route of the area, by its name.
 */
@JsonPropertyOrder({"Name"})
public class AreaConfigurationRoute {

	// The only field, so routes are told apart by name alone.
	@JsonProperty("Name")
	public String name = null;

	public AreaConfigurationRoute() {
	}

	// Trees show the route by its name
	@Override
	public String toString() {
		return name;
	}
}

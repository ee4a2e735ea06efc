package art.library.model.devices.colors.area.configuration;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * A strategy of the area, by its name.
 */
@JsonPropertyOrder({"Name"})
public class AreaConfigurationStrategy {

	// The only field, so strategies are told apart by name alone.
	@JsonProperty("Name")
	public String name = null;

	public AreaConfigurationStrategy() {
	}

	// Trees show the strategy by its name
	@Override
	public String toString() {
		return name;
	}
}

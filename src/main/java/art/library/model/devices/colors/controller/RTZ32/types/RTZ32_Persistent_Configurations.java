package art.library.model.devices.colors.controller.RTZ32.types;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.ArrayList;
import java.util.List;

/**
 * Stored configurations of a controller within a time range.
 */
@JsonPropertyOrder(value= {"Configurations"})
public class RTZ32_Persistent_Configurations {

	// Starts as an empty list rather than null; empty means no configuration was stored in the
	// range.
	@JsonProperty(value="Configurations")
	public List<RTZ32_Persistent_Configuration> configurations = new ArrayList<RTZ32_Persistent_Configuration>();

}

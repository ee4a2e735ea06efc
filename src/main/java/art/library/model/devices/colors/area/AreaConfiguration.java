package art.library.model.devices.colors.area;

import art.library.model.devices.DeviceConfiguration;
import art.library.model.devices.colors.area.configuration.AreaConfigurationArea;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.annotation.JsonRootName;

/**
 * Area configuration; the one in force is the current configuration.
 */
@JsonRootName(value="Area configuration")
@JsonPropertyOrder({"Current configuration"})
public class AreaConfiguration extends DeviceConfiguration{
	
	// Not null by default, so a new area configuration serializes with empty junctions, subareas,
	// routes, strategies and points.
	@JsonProperty("Current configuration")
	public AreaConfigurationArea currentConfiguration = new AreaConfigurationArea();
}

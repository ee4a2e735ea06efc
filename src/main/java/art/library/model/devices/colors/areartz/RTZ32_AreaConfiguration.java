/*
 * Holds the configuration of an RTZ32 area, read and written as JSON by Jackson. It has lists of
 * junctions, routes, zones, measurements and ETD identifiers, plus the trolley settings, added to
 * the fields of DeviceConfiguration.
 */
package art.library.model.devices.colors.areartz;

import art.library.model.devices.DeviceConfiguration;
import art.library.model.devices.colors.areartz.configuration.RTZ32_AreaConfiguration_Trolley;
import art.library.model.devices.colors.areartz.information.RTZ32_AreaInformation_Junction;
import art.library.model.devices.colors.areartz.information.RTZ32_AreaInformation_Measurement;
import art.library.model.devices.colors.areartz.information.RTZ32_AreaInformation_Route;
import art.library.model.devices.colors.areartz.information.RTZ32_AreaInformation_Zone;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.annotation.JsonRootName;

import java.util.ArrayList;
import java.util.List;

/**
 * The root name wraps the object when root wrapping is on, and the property order fixes the order
 * of the keys in the output: Junctions first, Trolley last.
 */
@JsonRootName(value="RTZ32_Area configuration")
@JsonPropertyOrder({"Junctions", "Routes", "Zones", "Measurements", "Etds", "Trolley"})
public class RTZ32_AreaConfiguration extends DeviceConfiguration{
	
	// Every list starts empty, so a document that leaves out a key still yields an empty list
	// rather than null.
	@JsonProperty("Junctions")
	public List<RTZ32_AreaInformation_Junction> junctions = new ArrayList<RTZ32_AreaInformation_Junction>();
	
	@JsonProperty("Routes")
	public List<RTZ32_AreaInformation_Route> routes = new ArrayList<RTZ32_AreaInformation_Route>();
	
	@JsonProperty("Zones")
	public List<RTZ32_AreaInformation_Zone> zones = new ArrayList<RTZ32_AreaInformation_Zone>();
	
	@JsonProperty("Measurements")
	public List<RTZ32_AreaInformation_Measurement> measurements = new ArrayList<RTZ32_AreaInformation_Measurement>();
	
	// Identifiers of the area's ETDs
	@JsonProperty("Etds")
	public List<String> etds = new ArrayList<String>();
	
	// Trolley starts as a default object, so it is not null even when the JSON has no Trolley key.
	@JsonProperty("Trolley")
	public RTZ32_AreaConfiguration_Trolley trolley = new RTZ32_AreaConfiguration_Trolley();
}

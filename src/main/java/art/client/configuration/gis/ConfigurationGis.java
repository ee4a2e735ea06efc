package art.client.configuration.gis;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Holds the "GIS" section: the map every map window starts with.
 */
public class ConfigurationGis
{
	/**
	 * Initialised, so a section without "Map" still yields the defaults below.
	 */
	@JsonProperty("Map")
	public ConfigurationGisMap map=new ConfigurationGisMap();
}

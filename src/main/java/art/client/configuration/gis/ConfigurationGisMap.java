package art.client.configuration.gis;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The initial centre and zoom of a map and the limits the user can move and zoom it within;
 * "Zoom time" is the zoom animation time in ms.
 */
public class ConfigurationGisMap
{
	@JsonProperty("Name")
	public String name="Map";
	/**
	 * The map starts at 0, 0 and zoom 3 unless these are configured.
	 */
	@JsonProperty("Default latitude")
	public double defaultLatitude=0;
	@JsonProperty("Default longitude")
	public double defaultLongitude=0;
	@JsonProperty("Default zoom")
	public int defaultZoom=3;
	/**
	 * ±85 keeps within the band a Web Mercator tile map covers, about ±85.05.
	 */
	@JsonProperty("Latitude min")
	public double latitudeMin=-85;
	@JsonProperty("Latitude max")
	public double latitudeMax=85;
	@JsonProperty("Longitude min")
	public double longitudeMin=-180;
	@JsonProperty("Longitude max")
	public double longitudeMax=180;
	@JsonProperty("Zoom min")
	public int zoomMin=1;
	/**
	 * Zoom levels of the tiles requested, as in the {z} of a tile server url.
	 */
	@JsonProperty("Zoom max")
	public int zoomMax=18;
	@JsonProperty("Zoom time")
	public int zoomTime=250;
}

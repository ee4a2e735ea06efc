package art.library.model.transactions.client;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One configured map tab: where it opens, the area and zoom range it may show, and its options.
 */
public class MapTileGeneralConfigurationData {

	@JsonProperty("Name")
	public String name = "";

	@JsonProperty("Latitude")
	public double latitude = 0;

	@JsonProperty("Longitude")
	public double longitude = 0;

	@JsonProperty("Zoom")
	public int zoom = 1;

	/**
	 * Bounds default to the whole globe: latitude -90 to 90, longitude -180 to 180.
	 */
	@JsonProperty("Latitude min")
	public double latitudeMin = -90;

	@JsonProperty("Longitude min")
	public double longitudeMin = -180;

	@JsonProperty("Latitude max")
	public double latitudeMax = 90;

	@JsonProperty("Longitude max")
	public double longitudeMax = 180;

	/**
	 * Zoom range defaults to 1 through 18; every zoom in this class starts at 1.
	 */
	@JsonProperty("Zoom min")
	public int zoomMin = 1;

	@JsonProperty("Zoom max")
	public int zoomMax = 18;

	// Time of one zoom step.
	@JsonProperty("Zoom time")
	public int zoomTime = 0;

	/**
	 * Default position, kept apart from the opening latitude, longitude and zoom.
	 */
	@JsonProperty("Default latitude")
	public double defaultLatitude = 0;

	@JsonProperty("Default longitude")
	public double defaultLongitude = 0;

	@JsonProperty("Default zoom")
	public int defaultZoom = 1;

	@JsonProperty("Tile security")
	public boolean tileSecurity = false;

	@JsonProperty("Rotation angle")
	public double rotationAngle = 0;

	@JsonProperty("Visible tile approach")
	public boolean visibleTileApproach = false;

	@JsonProperty("Visible location information")
	public boolean visibleLocationInformation = false;

	@JsonProperty("User selected")
	public boolean userSelected = false;
}

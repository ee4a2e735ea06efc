package art.library.model.transactions.client;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A window saved in a workspace: its class, place and size, what it showed and the state of its
 * components. The map window adds its side panels, alarm filters and map distribution.
 */
public class ParametersWindow {

	@JsonProperty("Identifier")
	public String identifier = null;

	@JsonProperty("Class name")
	public String className = null;

	// Device of a device window.
	@JsonProperty("Device identifier")
	public String deviceId = null;

	/**
	 * Place and size of the window.
	 */
	@JsonProperty("X")
	public int x = 0;

	@JsonProperty("Y")
	public int y = 0;

	@JsonProperty("Width")
	public int w = 0;

	@JsonProperty("Height")
	public int h = 0;

	/**
	 * Null, not empty, when no component state was saved, so check before iterating.
	 */
	@JsonProperty("Workspace states")
	public List<WorkspaceState> lWorkspaceState = null;

	// Devices list windows: device identifiers by tab name.
	@JsonProperty("Devices list")
	public Map<String, List<String>> mNodeSelectedListDevices = null;

	/**
	 * Stays null unless a video viewer's settings were saved.
	 */
	@JsonProperty("Video viewer")
	public ParametersVideoViewer parametersVideoViewer = null;

	// Map window: centre and zoom.
	@JsonProperty("Latitude")
	public double latitude = 0;

	@JsonProperty("Longitude")
	public double longitude = 0;

	@JsonProperty("Zoom")
	public int zoom = 1;

	// Tab names of the panels on each side.
	@JsonProperty("North")
	public List<String> lNorth = new ArrayList<String>();

	@JsonProperty("South")
	public List<String> lSouth = new ArrayList<String>();

	@JsonProperty("East")
	public List<String> lEast = new ArrayList<String>();

	@JsonProperty("West")
	public List<String> lWest = new ArrayList<String>();

	/**
	 * One entry per alarms panel; its orientation names the side list holding its tab.
	 */
	@JsonProperty("Alarm filters")
	public List<AlarmsFilterConfigurationTransaction> lAlarmFilters = new ArrayList<AlarmsFilterConfigurationTransaction>();

	// Layout of the map divisions; -1 keeps the window's own.
	@JsonProperty("Distribution")
	public byte distribution = -1;

	// Number of tabs in each division.
	@JsonProperty("Center")
	public Map<Integer, Integer> mCenter = null;

	/**
	 * Each entry carries its own division and tab index, counted as in Center's keys.
	 */
	@JsonProperty("Maps")
	public List<ParametersMapWindowDistribution> lMaps = new ArrayList<ParametersMapWindowDistribution>();

	@JsonProperty("Schemas")
	public List<ParametersMapWindowDistributionSchema> lSchemas = new ArrayList<ParametersMapWindowDistributionSchema>();
}

package art.library.model.transactions.client;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

/**
 * A map tab saved in a workspace: the division and tab it sits in, its centre and zoom, and which
 * layers are checked, by layer identifier.
 */
@JsonPropertyOrder({"Division", "Tab", "Latitude", "Longitude", "Zoom", "Layers"})
public class ParametersMapWindowDistribution {

	// Division and tab indexes locate this tab in the map window; both count from 0.
	@JsonProperty("Division")
	public int divisionIndex = 0;

	@JsonProperty("Tab")
	public int tabIndex = 0;

	@JsonProperty("Latitude")
	public double latitude = 0;

	@JsonProperty("Longitude")
	public double longitude = 0;

	@JsonProperty("Zoom")
	public int zoom = 1;

	// Keyed by layer identifier; true when that layer's menu entry was checked.
	@JsonProperty("Layers")
	public Map<String, Boolean> mMenuMapLayersChecked = new HashMap<String, Boolean>();
}

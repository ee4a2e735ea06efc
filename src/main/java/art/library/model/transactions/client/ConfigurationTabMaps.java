package art.library.model.transactions.client;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * The maps of one tabbed pane of the map window, one MapTileGeneralConfigurationData a tab.
 */
public class ConfigurationTabMaps {

	/**
	 * Typed as Object, so elements read back as JSON maps, not as MapTileGeneralConfigurationData.
	 */
	@JsonProperty("Maps")
	public List<Object> maps = new ArrayList<Object>();
}

package art.client.GUI.components.window.map.view.maps;

import art.client.GUI.components.window.map.schema.PanelMapSchema;

import java.util.ArrayList;
import java.util.List;

/**
 * The maps and schematics shown in one division of the map layout.
 */
public class ListMap {

	public List<MapTileGeneral> maps = new ArrayList<>();
	public List<PanelMapSchema> schemas = new ArrayList<>();

	public ListMap() {
	}
}

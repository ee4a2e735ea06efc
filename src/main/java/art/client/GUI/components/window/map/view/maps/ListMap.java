package art.client.GUI.components.window.map.view.maps;

import art.client.GUI.components.window.map.schema.PanelMapSchema;

import java.util.ArrayList;

/**
 * The maps and schematics shown in one division of the map layout.
 */
public class ListMap {

	public ArrayList<MapTileGeneral> maps = new ArrayList<>();
	public ArrayList<PanelMapSchema> schemas = new ArrayList<>();

	public ListMap() {
	}
}

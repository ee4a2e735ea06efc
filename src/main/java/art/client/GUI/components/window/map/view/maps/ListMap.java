package art.client.GUI.components.window.map.view.maps;

import art.client.GUI.components.window.map.schema.PanelMapSchema;

import java.util.ArrayList;

/**
 * The maps and schematics shown in one division of the map layout.
 */
public class ListMap {

	/**
	 * Both lists are laid out and painted again by newMapLayout.
	 */
	public ArrayList<MapTileGeneral> maps = new ArrayList<>();
	public ArrayList<PanelMapSchema> schemas = new ArrayList<>();

	public ListMap() {
	}

	// the maps were placed again for a new layout type: they lay out and paint again
	public void newMapLayout(byte type) {
		maps.forEach(map -> {
			map.revalidate();
			map.repaint();
		});
		schemas.forEach(schema -> {
			schema.revalidate();
			schema.repaint();
		});
	}
}

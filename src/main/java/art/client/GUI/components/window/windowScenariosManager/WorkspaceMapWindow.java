package art.client.GUI.components.window.windowScenariosManager;

import art.client.GUI.components.window.map.MapWindow;
import art.client.GUI.components.window.map.schema.PanelMapSchema;
import art.client.GUI.components.window.map.view.maps.MapTileGeneral;
import art.library.gui.flat.FlatMenuItemCheck;
import art.library.gui.flat.FlatTabbedPane;
import art.library.model.transactions.client.ParametersMapWindowDistribution;
import art.library.model.transactions.client.ParametersMapWindowDistributionSchema;
import art.library.model.transactions.client.ParametersWindow;
import art.library.osm.Layer;

import java.awt.Component;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * What a workspace keeps of a map window, the reverse of MapWindow.loadLayout: the option panels
 * of each side, the maps distribution, and per tab its map (centre, zoom, layers) or schematics.
 */
public class WorkspaceMapWindow {

	/**
	 * Fills parametersWindow in place, replacing its side, map and schema lists.
	 */
	public static void getMapWindowParameters(ParametersWindow parametersWindow, MapWindow window, int index) {
		// a map window without identifier is told apart by its place in the workspace
		if (parametersWindow.identifier == null || parametersWindow.identifier.isEmpty()) {
			// For example, index 2 gives MapWindow's class name followed by ".2".
			parametersWindow.identifier = MapWindow.class.getName() + "." + index;
		}

		// Without a selected map, latitude, longitude and zoom keep what parametersWindow already
		// held.
		if (window.selectedMap != null) {
			parametersWindow.latitude = window.selectedMap.data.latitude;
			parametersWindow.longitude = window.selectedMap.data.longitude;
			parametersWindow.zoom = window.selectedMap.data.zoom;
		}

		// option panels, in the order of loadLayout: north, south, west, east
		List<List<String>> lSides = new ArrayList<>();
		lSides.add(parametersWindow.lNorth = new ArrayList<>());
		lSides.add(parametersWindow.lSouth = new ArrayList<>());
		lSides.add(parametersWindow.lWest = new ArrayList<>());
		lSides.add(parametersWindow.lEast = new ArrayList<>());
		// a side's only panel stands in its split pane, out of the side's tabbed pane
		for (int side = 0; side < window.lmenuOptionsPanel.length && side < lSides.size(); side++) {
			for (Component panel : window.lmenuOptionsPanel[side]) {
				lSides.get(side).add(panel.getName());
			}
		}

		parametersWindow.distribution = window.data.type;
		parametersWindow.mCenter = new HashMap<>();
		parametersWindow.lMaps = new ArrayList<>();
		parametersWindow.lSchemas = new ArrayList<>();
		for (int division = 0; division < window.data.tabbedPaneMaps.size() && division < window.data.maps.size(); division++) {
			FlatTabbedPane tabbedPane = window.data.tabbedPaneMaps.get(division);
			// Per division, its number of tabs: a division with three tabs stores 3.
			parametersWindow.mCenter.put(division, tabbedPane.getTabCount());
			for (int tab = 0; tab < tabbedPane.getTabCount(); tab++) {
				// A tab holding neither a map nor a schematic is counted above but stores nothing.
				Component component = tabbedPane.getTab(tab).componente;
				if (component instanceof MapTileGeneral) {
					parametersWindow.lMaps.add(getMapParameters((MapTileGeneral) component, division, tab));
				} else if (component instanceof PanelMapSchema) {
					ParametersMapWindowDistributionSchema parametersSchema = new ParametersMapWindowDistributionSchema();
					parametersSchema.divisionIndex = division;
					parametersSchema.tabIndex = tab;
					parametersSchema.lModelFile = ((PanelMapSchema) component).getModelFiles();
					parametersWindow.lSchemas.add(parametersSchema);
				}
			}
		}
	}

	private static ParametersMapWindowDistribution getMapParameters(MapTileGeneral map, int division, int tab) {
		ParametersMapWindowDistribution parametersMap = new ParametersMapWindowDistribution();
		parametersMap.divisionIndex = division;
		parametersMap.tabIndex = tab;
		parametersMap.latitude = map.data.latitude;
		parametersMap.longitude = map.data.longitude;
		parametersMap.zoom = map.data.zoom;
		for (Component item : map.data.menuMapLayers.getMenuComponents()) {
			// Each layers menu item must be a FlatMenuItemCheck holding a Layer. Any other item
			// throws ClassCastException and ends the capture.
			FlatMenuItemCheck itemCheck = (FlatMenuItemCheck) item;
			// Keyed by layer identifier, with whether the layer is checked.
			parametersMap.mMenuMapLayersChecked.put(((Layer) itemCheck.getObject()).getIdentifier(), itemCheck.getState());
		}
		return parametersMap;
	}
}

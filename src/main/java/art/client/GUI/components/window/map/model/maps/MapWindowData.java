package art.client.GUI.components.window.map.model.maps;

import art.client.GUI.components.PanelTreeDevices;
import art.client.GUI.components.PanelTreeRoutes;
import art.client.GUI.components.PanelTreeZones;
import art.client.GUI.components.window.PanelVideowallsLayouts;
import art.client.GUI.components.window.cctv.sequences.edit.PanelSequencesInformation;
import art.client.GUI.components.window.map.view.maps.ListMap;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatSplitPane;
import art.library.gui.flat.FlatTabbedPane;
import art.library.osm.OSM;

import java.util.ArrayList;
import java.util.List;

/**
 * Components and state of a map window: its split panes, the maps of each layout division with
 * their tabbed panes, and the side trees.
 */
public class MapWindowData {

	/**
	 * Tile source of the window's maps.
	 */
	public OSM osm;
	public FlatPanel panel;
	public FlatPanel mapPanel;
	public FlatSplitPane splitPaneTop;
	public FlatSplitPane splitPaneBottom;
	public FlatSplitPane splitPaneWest;
	public FlatSplitPane splitPaneEast;
	public FlatSplitPane splitPaneMaps1;
	public FlatSplitPane splitPaneMaps2;
	public FlatSplitPane splitPaneMaps3;
	// layout type of the maps (single, two, four...)
	public byte type = 0;
	/**
	 * One ListMap per layout division, holding that division's maps and schematics.
	 */
	public List<ListMap> maps = new ArrayList<>();
	/**
	 * Tabbed panes of the map divisions.
	 */
	public List<FlatTabbedPane> tabbedPaneMaps = new ArrayList<>();
	public PanelTreeDevices panelTreeDevices;
	public PanelTreeDevices panelTreeCameras;
	public PanelTreeDevices panelTreeVmsGeneral;
	public PanelTreeRoutes panelTreeRoutes;
	public PanelTreeZones panelTreeZones;
	public PanelSequencesInformation panelSequencesInformation;
	public PanelVideowallsLayouts panelVideowallsLayouts;
	/**
	 * Window-wide edit mode.
	 */
	public boolean editing = false;

	public MapWindowData() {
	}
}

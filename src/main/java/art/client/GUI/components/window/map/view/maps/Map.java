package art.client.GUI.components.window.map.view.maps;

import art.library.gui.flat.FlatPanel;

/**
 * A map shown in a tab of a map layout.
 */
public abstract class Map extends FlatPanel {

	// position of the map tab in its tabbed pane
	public int tabIndex = 0;
}

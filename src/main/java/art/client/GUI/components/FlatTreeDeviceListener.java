package art.client.GUI.components;

import art.library.gui.flat.listeners.FlatTreeListener;

import java.util.List;

/**
 * Tree listener of the device trees, which also hear the "Center" option of the tree popup.
 */
public abstract class FlatTreeDeviceListener extends FlatTreeListener {

	// centre the given devices on the map
	public abstract void center(List<Object> lobjects);
}

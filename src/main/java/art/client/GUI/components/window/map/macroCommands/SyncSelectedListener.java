package art.client.GUI.components.window.map.macroCommands;

import java.util.List;

/**
 * Keeps the device selection of the macro views in step. source says which view raised it: 0 the
 * map, 1 the device tree, 2 the command table.
 */
public abstract class SyncSelectedListener {

	/**
	 * lObjects are the selected objects; deselect uses the same source numbers.
	 */
	public abstract void select(List<Object> lObjects, int source);

	public abstract void deselect(List<Object> lObjects, int source);
}

package art.client.GUI.components.devices.window;

import art.library.gui.flat.FlatPanel;

/**
 * Base of the panels that list the alarms of a device; reload reads them again from the device.
 */
public abstract class PanelDeviceAlarms extends FlatPanel
{
	public abstract void reload();
}

package art.client.GUI.components.window.map.macroCommands;

import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;

/**
 * Told when the commands window saves the commands of a device into the macro.
 */
public abstract class CommandWindowListener {

	/**
	 * Called once per save, with the device and the commands kept for it.
	 */
	public abstract void save(Device device, DeviceCommands commands);
}

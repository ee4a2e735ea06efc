package art.client.GUI.listener;

import art.library.model.devices.Device;

/**
 * Told by the devices model when devices arrive that it did not hold before: once for each, and
 * once after them all. Devices held already are updated in place and tell no one.
 */
public abstract class DeviceListener
{
	public abstract void newDevice(Device device);

	/**
	 * Follows the newDevice calls of one arrival, so work over them all fits here.
	 */
	public abstract void newDevices();
}

package art.client.GUI.listener;

import art.library.model.devices.Device;

/**
 * Told by the devices model when devices arrive: once for each device it did not hold before, and
 * once after every update of the list.
 */
public abstract class DeviceListener
{
	public abstract void newDevice(Device device);

	public abstract void newDevices();
}

/*
 * Chronos graphics type that only hands its owning device to DeviceGraphics.
 */
package art.library.model.devices.lpr.chronos;

import art.library.model.devices.Device;
import art.library.model.devices.DeviceGraphics;

public class ChronosCameraGraphics extends DeviceGraphics {

	public ChronosCameraGraphics(Device device) {
		super(device);
	}

}

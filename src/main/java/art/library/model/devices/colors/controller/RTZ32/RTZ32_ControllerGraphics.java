package art.library.model.devices.colors.controller.RTZ32;

import art.library.model.devices.Device;
import art.library.model.devices.DeviceGraphics;

/**
 * Only forwards the controller to the base graphics.
 */
public class RTZ32_ControllerGraphics extends DeviceGraphics{
	
	public RTZ32_ControllerGraphics(Device device){
		
		// Adds nothing to DeviceGraphics; the device is passed on as given.
		super(device);
	}
}

package art.client.GUI.components.devices.window.parking.historical;

import art.client.GUI.components.devices.window.PanelDeviceHistory;
import art.library.model.devices.parking.Parking;

/**
 * History of an Infopark parking: its updates while the window is open.
 */
public class PanelParkingHistoricalInfopark extends PanelDeviceHistory {

	/**
	 * All behaviour comes from PanelDeviceHistory. This class only narrows the device to a
	 * parking.
	 */
	public PanelParkingHistoricalInfopark(Parking device) {
		super(device);
	}
}

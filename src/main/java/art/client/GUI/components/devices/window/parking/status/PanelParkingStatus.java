package art.client.GUI.components.devices.window.parking.status;

import art.client.GUI.components.devices.window.PanelDeviceStatus;
import art.library.model.devices.parking.Parking;

/**
 * Status tab of a parking: general status, alarms and graphic; the type has no status of its own.
 */
public class PanelParkingStatus extends PanelDeviceStatus {

	/**
	 * The views are built before the first reload so that the reload has something to fill.
	 */
	public PanelParkingStatus(Parking device) {
		super(device);
		initialise();
		reload();
	}

	@Override
	protected void initialise() {
		// The nulls mean the type adds no status views of its own.
		addGeneralStatus(null, null);
	}
}

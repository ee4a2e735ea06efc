package art.client.GUI.components.devices.window.eru.status;

import art.client.GUI.components.devices.window.PanelDeviceStatus;
import art.library.model.devices.eru.Eru;

/**
 * Status tab of an emergency unit: general status, alarms and graphic; the type has no status of
 * its own.
 */
public class PanelEruStatus extends PanelDeviceStatus {

	public PanelEruStatus(Eru device) {
		super(device);
		// The tabs are built before the first reload fills them.
		initialise();
		reload();
	}

	@Override
	protected void initialise() {
		// No detail component or reload step is given, as the type has no status of its own.
		addGeneralStatus(null, null);
	}
}

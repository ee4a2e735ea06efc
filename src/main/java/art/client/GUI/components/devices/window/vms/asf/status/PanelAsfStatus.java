package art.client.GUI.components.devices.window.vms.asf.status;

import art.client.GUI.components.devices.window.PanelDeviceStatus;
import art.library.model.devices.vms.asf.Asf;

/**
 * Status tab of an ASF sign: general status, alarms and graphic; the type has no status of its own.
 */
public class PanelAsfStatus extends PanelDeviceStatus {

	public PanelAsfStatus(Asf device) {
		super(device);
		// The status panels are built before reload fills them, so this order must stay.
		initialise();
		reload();
	}

	@Override
	protected void initialise() {
		addGeneralStatus(null, null);
	}
}

package art.client.GUI.components.devices.window.vms.rotapanel.status;

import art.client.GUI.components.devices.window.PanelDeviceStatus;
import art.library.model.devices.vms.rotapanel.VmsRotapanel;

/**
 * Status tab of a rotating panel sign: general status, alarms and graphic; the type has no status
 * of its own.
 */
public class PanelVmsRotapanelStatus extends PanelDeviceStatus {

	public PanelVmsRotapanelStatus(VmsRotapanel device) {
		super(device);
		initialise();
		reload();
	}

	@Override
	protected void initialise() {
		// Both nulls mean the type adds no status panel of its own.
		addGeneralStatus(null, null);
	}
}

package art.client.GUI.components.devices.window.vms.sos.status;

import art.client.GUI.components.devices.window.PanelDeviceStatus;
import art.library.model.devices.sos.Sos;

/**
 * Status tab of an SOS post: general status, alarms and graphic; the type has no status of its own.
 */
public class PanelSosStatus extends PanelDeviceStatus {

	public PanelSosStatus(Sos device) {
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

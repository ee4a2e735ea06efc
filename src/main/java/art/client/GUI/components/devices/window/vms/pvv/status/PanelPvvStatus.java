package art.client.GUI.components.devices.window.vms.pvv.status;

import art.client.GUI.components.devices.window.PanelDeviceStatus;
import art.library.model.devices.vms.pvv.Pvv;

/**
 * Status tab of a variable speed sign: general status, alarms and graphic; the type has no status
 * of its own.
 */
public class PanelPvvStatus extends PanelDeviceStatus {

	public PanelPvvStatus(Pvv device) {
		super(device);
		initialise();
		// initialise adds the panels before the first reload fills them.
		reload();
	}

	@Override
	protected void initialise() {
		addGeneralStatus(null, null);
	}
}

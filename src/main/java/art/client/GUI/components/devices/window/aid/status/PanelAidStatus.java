package art.client.GUI.components.devices.window.aid.status;

import art.client.GUI.components.devices.window.PanelDeviceStatus;
import art.library.model.devices.aid.Aid;

/**
 * Status tab of an incident detector: general status, alarms and graphic; the type has no status of
 * its own.
 */
public class PanelAidStatus extends PanelDeviceStatus {

	public PanelAidStatus(Aid device) {
		super(device);
		initialise();
		reload();
	}

	@Override
	protected void initialise() {
		// No detail: the general panel shows only the alarms.
		addGeneralStatus(null, null);
	}
}

package art.client.GUI.components.devices.window.Co.status;

import art.client.GUI.components.devices.window.PanelDeviceStatus;
import art.library.model.devices.tunnel.enviromental.co.Co;

/**
 * Status tab of a CO sensor: general status, alarms and graphic; the type has no status of its own.
 */
public class PanelCoStatus extends PanelDeviceStatus {

	public PanelCoStatus(Co device) {
		super(device);
		// Called after super(device), so the status parts exist before the first reload.
		initialise();
		reload();
	}

	@Override
	protected void initialise() {
		addGeneralStatus(null, null);
	}
}

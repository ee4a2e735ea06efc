package art.client.GUI.components.devices.window.jetFan.status;

import art.client.GUI.components.devices.window.PanelDeviceStatus;
import art.library.model.devices.tunnel.jetfan.JetFan;

/**
 * Status tab of a jet fan: general status, alarms and graphic; the type has no status of its own.
 */
public class PanelJetFanStatus extends PanelDeviceStatus {

	public PanelJetFanStatus(JetFan device) {
		super(device);
		initialise();
		reload();
	}

	@Override
	protected void initialise() {
		// No detail component or reload step is given, as the type has no status of its own.
		addGeneralStatus(null, null);
	}
}

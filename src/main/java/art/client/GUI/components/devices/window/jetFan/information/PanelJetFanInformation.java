package art.client.GUI.components.devices.window.jetFan.information;

import art.client.GUI.components.devices.window.PanelDeviceInformation;
import art.library.model.devices.tunnel.jetfan.JetFan;

/**
 * Information tab of a jet fan: general information and documents; the type has no information of
 * its own.
 */
public class PanelJetFanInformation extends PanelDeviceInformation {

	public PanelJetFanInformation(JetFan device) {
		super(device);
		initialise();
		reload();
	}

	@Override
	protected void initialise() {
		super.initialise();
		// No detail component or reload step is given, as the type has no information of its own.
		addGeneralTabs(null, null, null);
	}
}

package art.client.GUI.components.devices.window.eru.information;

import art.client.GUI.components.devices.window.PanelDeviceInformation;
import art.library.model.devices.eru.Eru;

/**
 * Information tab of an emergency unit: general information and documents; the type has no
 * information of its own.
 */
public class PanelEruInformation extends PanelDeviceInformation {

	public PanelEruInformation(Eru device) {
		super(device);
		// initialise() builds the tabs before reload() fills them.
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

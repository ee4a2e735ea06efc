package art.client.GUI.components.devices.window.application.information;

import art.client.GUI.components.devices.window.PanelDeviceInformation;
import art.library.model.devices.application.Application;

/**
 * Information tab of a server application: general information and documents; the type has no
 * information of its own.
 */
public class PanelApplicationInformation extends PanelDeviceInformation {

	public PanelApplicationInformation(Application device) {
		super(device);
		initialise();
		reload();
	}

	@Override
	protected void initialise() {
		super.initialise();
		// No detail, no detail reload and no edit action, so only the general tabs and documents
		// are shown.
		addGeneralTabs(null, null, null);
	}
}

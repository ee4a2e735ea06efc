package art.client.GUI.components.devices.window.No.information;

import art.client.GUI.components.devices.window.PanelDeviceInformation;
import art.library.model.devices.tunnel.enviromental.no.No;

/**
 * Information tab of a NO sensor: general information and documents; the type has no information of
 * its own.
 */
public class PanelNoInformation extends PanelDeviceInformation {

	public PanelNoInformation(No device) {
		super(device);
		initialise();
		reload();
	}

	@Override
	protected void initialise() {
		// Must come first: it creates the tabbed pane and documents panel that addGeneralTabs
		// uses.
		super.initialise();
		addGeneralTabs(null, null, null);
	}
}

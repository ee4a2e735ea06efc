package art.client.GUI.components.devices.window.Co.information;

import art.client.GUI.components.devices.window.PanelDeviceInformation;
import art.library.model.devices.tunnel.enviromental.co.Co;

/**
 * Information tab of a CO sensor: general information and documents; the type has no information of
 * its own.
 */
public class PanelCoInformation extends PanelDeviceInformation {

	public PanelCoInformation(Co device) {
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

package art.client.GUI.components.devices.window.vms.rotapanel.information;

import art.client.GUI.components.devices.window.PanelDeviceInformation;
import art.library.model.devices.vms.rotapanel.VmsRotapanel;

/**
 * Information tab of a rotating panel sign: general information and documents; the type has no
 * information of its own.
 */
public class PanelVmsRotapanelInformation extends PanelDeviceInformation {

	public PanelVmsRotapanelInformation(VmsRotapanel device) {
		super(device);
		// Runs after super(device) returns and before reload, so the tabs exist when reload fills
		// them.
		initialise();
		reload();
	}

	@Override
	protected void initialise() {
		super.initialise();
		// Three nulls mean no type detail panel, no reload action and no edit action for it,
		// because the type has no information of its own.
		addGeneralTabs(null, null, null);
	}
}

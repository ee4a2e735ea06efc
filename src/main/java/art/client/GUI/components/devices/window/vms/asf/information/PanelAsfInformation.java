package art.client.GUI.components.devices.window.vms.asf.information;

import art.client.GUI.components.devices.window.PanelDeviceInformation;
import art.library.model.devices.vms.asf.Asf;

/**
 * Information tab of an ASF sign: general information and documents; the type has no information of
 * its own.
 */
public class PanelAsfInformation extends PanelDeviceInformation {

	public PanelAsfInformation(Asf device) {
		super(device);
		// The tabs are built before reload fills them, so this order must stay.
		initialise();
		reload();
	}

	@Override
	protected void initialise() {
		super.initialise();
		addGeneralTabs(null, null, null);
	}
}

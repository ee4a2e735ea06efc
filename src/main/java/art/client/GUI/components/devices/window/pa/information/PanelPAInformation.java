package art.client.GUI.components.devices.window.pa.information;

import art.client.GUI.components.devices.window.PanelDeviceInformation;
import art.library.model.devices.audio.PA.Pa;

/**
 * Information tab of a public address: general information and documents; the type has no
 * information of its own.
 */
public class PanelPAInformation extends PanelDeviceInformation {

	/**
	 * The tabs are built before the first reload so that the reload has views to fill.
	 */
	public PanelPAInformation(Pa device) {
		super(device);
		initialise();
		reload();
	}

	@Override
	protected void initialise() {
		super.initialise();
		// The nulls mean the type adds nothing to the general tabs.
		addGeneralTabs(null, null, null);
	}
}

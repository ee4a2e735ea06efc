package art.client.GUI.components.devices.window.lighting.lightstuds.information;

import art.client.GUI.components.devices.window.PanelDeviceInformation;
import art.library.model.devices.lighting.lightstuds.LightStuds;

/**
 * Information tab of light studs: general information and documents; the type has no information of
 * its own.
 */
public class PanelLightStudsInformation extends PanelDeviceInformation {

	public PanelLightStudsInformation(LightStuds device) {
		super(device);
		initialise();
		reload();
	}

	@Override
	protected void initialise() {
		super.initialise();
		addGeneralTabs(null, null, null);
	}
}

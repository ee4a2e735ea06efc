package art.client.GUI.components.devices.window.lighting.lightstuds.status;

import art.client.GUI.components.devices.window.PanelDeviceStatus;
import art.library.model.devices.lighting.lightstuds.LightStuds;

/**
 * Status tab of light studs: general status, alarms and graphic, with PanelLightStudsStatusGeneral
 * beside them.
 */
public class PanelLightStudsStatus extends PanelDeviceStatus {

	public PanelLightStudsStatus(LightStuds device) {
		super(device);
		initialise();
		reload();
	}

	@Override
	protected void initialise() {
		PanelLightStudsStatusGeneral panelDetail = new PanelLightStudsStatusGeneral((LightStuds) device);
		addGeneralStatus(panelDetail, panelDetail::reload);
	}
}

package art.client.GUI.components.devices.window.lighting.lightstuds.status;

import art.client.GUI.components.devices.window.PanelDeviceStatus;
import art.library.model.devices.lighting.lightstuds.LightStuds;

/**
 * Status tab of light studs: general status, alarms and graphic, with PanelLightStudsStatusGeneral beside them.
 */
public class PanelLightStudsStatus extends PanelDeviceStatus {

	private PanelLightStudsStatusGeneral panelDetail;

	public PanelLightStudsStatus(LightStuds device) {
		super(device);
		initialise();
		reload();
	}

	@Override
	protected void initialise() {
		panelDetail = new PanelLightStudsStatusGeneral((LightStuds) device);
		addGeneralStatus(panelDetail);
	}

	@Override
	public void reload() {
		super.reload();
		if (panelDetail != null) {
			panelDetail.reload();
		}
	}

	@Override
	public void timer() {
		super.timer();
		if (panelDetail != null) {
			panelDetail.timer();
		}
	}
}

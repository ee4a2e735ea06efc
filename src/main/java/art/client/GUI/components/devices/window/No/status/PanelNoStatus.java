package art.client.GUI.components.devices.window.No.status;

import art.client.GUI.components.devices.window.PanelDeviceStatus;
import art.library.model.devices.tunnel.enviromental.no.No;

/**
 * Status tab of a NO sensor: general status, alarms and graphic, with PanelNoStatusGeneral beside
 * them.
 */
public class PanelNoStatus extends PanelDeviceStatus {

	public PanelNoStatus(No device) {
		super(device);
		initialise();
		reload();
	}

	@Override
	protected void initialise() {
		PanelNoStatusGeneral panelDetail = new PanelNoStatusGeneral((No) device);
		addGeneralStatus(panelDetail, panelDetail::reload);
	}
}

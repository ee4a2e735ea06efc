package art.client.GUI.components.devices.window.vms.general.status;

import art.client.GUI.components.devices.window.PanelDeviceStatus;
import art.library.model.devices.vms.general.VmsGeneral;

/**
 * Status tab of a VMS: general status, alarms and graphic, with PanelVmsGeneralStatusGeneral beside
 * them.
 */
public class PanelVmsGeneralStatus extends PanelDeviceStatus {

	public PanelVmsGeneralStatus(VmsGeneral device) {
		super(device);
		initialise();
		reload();
	}

	@Override
	protected void initialise() {
		PanelVmsGeneralStatusGeneral panelDetail = new PanelVmsGeneralStatusGeneral((VmsGeneral) device);
		addGeneralStatus(panelDetail, panelDetail::reload);
	}
}

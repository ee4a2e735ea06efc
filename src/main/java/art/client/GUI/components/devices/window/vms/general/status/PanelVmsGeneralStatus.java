package art.client.GUI.components.devices.window.vms.general.status;

import art.client.GUI.components.devices.window.PanelDeviceStatus;
import art.library.model.devices.vms.general.VmsGeneral;

/**
 * Status tab of a VMS: general status, alarms and graphic, with PanelVmsGeneralStatusGeneral beside them.
 */
public class PanelVmsGeneralStatus extends PanelDeviceStatus {

	private PanelVmsGeneralStatusGeneral panelDetail;

	public PanelVmsGeneralStatus(VmsGeneral device) {
		super(device);
		initialise();
		reload();
	}

	@Override
	protected void initialise() {
		panelDetail = new PanelVmsGeneralStatusGeneral((VmsGeneral) device);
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

package art.client.GUI.components.devices.window.etd.status;

import art.client.GUI.components.devices.window.PanelDeviceStatus;
import art.client.GUI.components.devices.window.etdrtz.status.PanelEtdZaragozaStatusTraffic;
import art.library.model.devices.etd.Etd;

/**
 * Status tab of a traffic detector: general status and PanelEtdZaragozaStatusTraffic, with the
 * alarms beside them.
 */
public class PanelEtdStatus extends PanelDeviceStatus {

	public PanelEtdStatus(Etd device) {
		super(device);
		initialise();
		reload();
	}

	@Override
	protected void initialise() {
		PanelEtdZaragozaStatusTraffic panelDetail = new PanelEtdZaragozaStatusTraffic((Etd) device);
		addGeneralStatus(panelDetail, panelDetail::reload);
		// The traffic tabs take the height under the general status; the alarms go beside them.
		panelDeviceStatusGeneral.setLeftStatusPane();
	}
}

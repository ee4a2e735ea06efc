package art.client.GUI.components.devices.window.anemometer.status;

import art.client.GUI.components.devices.window.PanelDeviceStatus;
import art.library.model.devices.tunnel.enviromental.anemometer.Anemometer;

/**
 * Status tab of an anemometer: general status, alarms and graphic, with PanelAnemometerStatusGeneral beside them.
 */
public class PanelAnemometerStatus extends PanelDeviceStatus {

	private PanelAnemometerStatusGeneral panelDetail;

	public PanelAnemometerStatus(Anemometer device) {
		super(device);
		initialise();
		reload();
	}

	@Override
	protected void initialise() {
		panelDetail = new PanelAnemometerStatusGeneral((Anemometer) device);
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

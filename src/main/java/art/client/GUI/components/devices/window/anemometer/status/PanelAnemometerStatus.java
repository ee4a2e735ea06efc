package art.client.GUI.components.devices.window.anemometer.status;

import art.client.GUI.components.devices.window.PanelDeviceStatus;
import art.library.model.devices.tunnel.enviromental.anemometer.Anemometer;

/**
 * Status tab of an anemometer: general status, alarms and graphic, with
 * PanelAnemometerStatusGeneral beside them.
 */
public class PanelAnemometerStatus extends PanelDeviceStatus {

	public PanelAnemometerStatus(Anemometer device) {
		super(device);
		initialise();
		reload();
	}

	@Override
	protected void initialise() {
		// The detail is reloaded with each status reload and, being a FlatPanel, also on each
		// timer tick.
		PanelAnemometerStatusGeneral panelDetail = new PanelAnemometerStatusGeneral((Anemometer) device);
		addGeneralStatus(panelDetail, panelDetail::reload);
	}
}

package art.client.GUI.components.devices.window.etd.status;

import art.client.GUI.components.devices.window.PanelDeviceStatus;
import art.library.model.devices.etd.Etd;

/**
 * Status tab of a traffic detector: general status, alarms and graphic; the type has no status of its own.
 */
public class PanelEtdStatus extends PanelDeviceStatus {

	public PanelEtdStatus(Etd device) {
		super(device);
		initialise();
		reload();
	}

	@Override
	protected void initialise() {
		addGeneralStatus(null);
	}
}

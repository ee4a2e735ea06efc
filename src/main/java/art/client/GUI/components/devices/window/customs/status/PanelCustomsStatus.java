package art.client.GUI.components.devices.window.customs.status;

import art.client.GUI.components.devices.window.PanelDeviceStatus;
import art.library.model.devices.rzeszow.customs.Customs;

/**
 * Status tab of a customs post: general status, alarms and graphic; the type has no status of its
 * own.
 */
public class PanelCustomsStatus extends PanelDeviceStatus {

	public PanelCustomsStatus(Customs device) {
		super(device);
		initialise();
		reload();
	}

	/**
	 * Replaces the base initialise without calling super; only the general status is added.
	 */
	@Override
	protected void initialise() {
		addGeneralStatus(null, null);
	}
}

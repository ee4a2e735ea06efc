package art.client.GUI.components.devices.window.pa.status;

import art.client.GUI.components.devices.window.PanelDeviceStatus;
import art.library.model.devices.audio.PA.Pa;

/**
 * Status tab of a public address: general status, alarms and graphic; the type has no status of its
 * own.
 */
public class PanelPAStatus extends PanelDeviceStatus {

	/**
	 * The views are built before the first reload so that the reload has something to fill.
	 */
	public PanelPAStatus(Pa device) {
		super(device);
		initialise();
		reload();
	}

	@Override
	protected void initialise() {
		// The nulls mean the type adds no status views of its own.
		addGeneralStatus(null, null);
	}

	/**
	 * Lets go of the status views when the window goes away.
	 */
	public void dispose() {
		removeAll();
	}
}

package art.client.GUI.components.devices.window.semaphore.status;

import art.client.GUI.components.devices.window.PanelDeviceStatus;
import art.library.model.devices.tunnel.semaphore.Semaphore;

/**
 * Status tab of a tunnel semaphore: general status, alarms and graphic; the type has no status of
 * its own.
 */
public class PanelSemaphoreStatus extends PanelDeviceStatus {

	/**
	 * The views are built before the first reload so that the reload has something to fill.
	 */
	public PanelSemaphoreStatus(Semaphore device) {
		super(device);
		initialise();
		reload();
	}

	@Override
	protected void initialise() {
		// The nulls mean the type adds no status views of its own.
		addGeneralStatus(null, null);
	}
}

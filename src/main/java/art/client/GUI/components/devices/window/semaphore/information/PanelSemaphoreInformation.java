package art.client.GUI.components.devices.window.semaphore.information;

import art.client.GUI.components.devices.window.PanelDeviceInformation;
import art.library.model.devices.tunnel.semaphore.Semaphore;

/**
 * Information tab of a tunnel semaphore: general information and documents; the type has no
 * information of its own.
 */
public class PanelSemaphoreInformation extends PanelDeviceInformation {

	/**
	 * The tabs are built before the first reload so that the reload has views to fill.
	 */
	public PanelSemaphoreInformation(Semaphore device) {
		super(device);
		initialise();
		reload();
	}

	@Override
	protected void initialise() {
		super.initialise();
		// The nulls mean the type adds nothing to the general tabs.
		addGeneralTabs(null, null, null);
	}
}

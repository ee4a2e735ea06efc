package art.client.GUI.components.devices.window.barrier.information;

import art.client.GUI.components.devices.window.PanelDeviceInformation;
import art.library.model.devices.barrier.Barrier;

/**
 * Information tab of a barrier: general information and documents; the type has no information of
 * its own.
 */
public class PanelBarrierInformation extends PanelDeviceInformation {

	public PanelBarrierInformation(Barrier device) {
		super(device);
		initialise();
		reload();
	}

	@Override
	protected void initialise() {
		super.initialise();
		addGeneralTabs(null, null, null);
	}
}

package art.client.GUI.components.devices.window.barrier.status;

import art.client.GUI.components.devices.window.PanelDeviceStatus;
import art.library.model.devices.barrier.Barrier;

/**
 * Status tab of a barrier: general status, alarms and graphic; the type has no status of its own.
 */
public class PanelBarrierStatus extends PanelDeviceStatus {

	public PanelBarrierStatus(Barrier device) {
		super(device);
		initialise();
		reload();
	}

	@Override
	protected void initialise() {
		addGeneralStatus(null, null);
	}
}

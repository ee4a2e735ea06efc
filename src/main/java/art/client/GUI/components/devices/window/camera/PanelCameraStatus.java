package art.client.GUI.components.devices.window.camera;

import art.client.GUI.components.devices.window.PanelDeviceStatus;
import art.library.model.devices.cctv.camera.Camera;

/**
 * Status tab of a camera: general status, alarms and graphic; the type has no status of its own.
 */
public class PanelCameraStatus extends PanelDeviceStatus {

	public PanelCameraStatus(Camera device) {
		super(device);
		initialise();
		reload();
	}

	@Override
	protected void initialise() {
		addGeneralStatus(null, null);
	}
}

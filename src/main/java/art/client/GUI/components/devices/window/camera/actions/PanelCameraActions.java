package art.client.GUI.components.devices.window.camera.actions;

import art.client.GUI.components.devices.window.Abstract.Actions.AbstractPanelDeviceActions;
import art.library.model.devices.cctv.camera.Camera;
import art.library.model.devices.cctv.camera.CameraCommands;

/**
 * Actions tab of a camera: its commands panel and the results of the commands sent.
 */
public class PanelCameraActions extends AbstractPanelDeviceActions {

	public PanelCameraActions(Camera device, CameraCommands commands) {
		super(device, commands, PanelCameraCommands.class);
	}
}

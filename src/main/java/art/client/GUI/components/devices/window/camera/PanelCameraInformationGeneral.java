package art.client.GUI.components.devices.window.camera;

import art.client.GUI.components.devices.window.PanelDeviceInformationGeneral;
import art.library.gui.flat.FlatPanel;
import art.library.model.devices.cctv.camera.CameraInformation;

import java.awt.GridLayout;

/**
 * General information of a camera: that of every device, and beside it the hardware, PTZ and
 * connection of the camera (PanelCameraInformationGeneral2).
 */
public class PanelCameraInformationGeneral extends FlatPanel {

	private final PanelDeviceInformationGeneral panelGeneral;
	private final PanelCameraInformationGeneral2 panelCamera;

	public PanelCameraInformationGeneral(CameraInformation information, String deviceClassName) {
		panelGeneral = new PanelDeviceInformationGeneral(information, deviceClassName);
		panelCamera = new PanelCameraInformationGeneral2(information);
		panelCamera.reload(information);
		// side by side, each as wide as the other: the camera's panel takes the width it is given
		setLayout(new GridLayout(1, 2));
		add(panelGeneral);
		add(panelCamera);
	}

	public void reload(CameraInformation information) {
		panelGeneral.reload(information);
		panelCamera.reload(information);
	}

	@Override
	public void timer() {
		panelCamera.timer();
	}

	public void edit(boolean value) {
		panelGeneral.edit(value);
		panelCamera.edit(value);
	}
}

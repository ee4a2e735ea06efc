package art.client.GUI.components.devices.window.camera;

import art.client.GUI.components.devices.window.PanelDeviceInformationGeneral;
import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTableInput;
import art.library.model.devices.cctv.camera.CameraInformation;

import java.awt.BorderLayout;

/**
 * General information of a camera, with its identification and the connection to its video.
 */
public class PanelCameraInformationGeneral extends FlatPanel {

	private final PanelDeviceInformationGeneral panelGeneral;
	private final FlatTableInput tableCamera = new FlatTableInput(200);

	public PanelCameraInformationGeneral(CameraInformation information, String deviceClassName) {
		panelGeneral = new PanelDeviceInformationGeneral(information, deviceClassName);
		tableCamera.addTitle(Shared.getMessage("Camera"), 26);
		tableCamera.addTextField(Shared.getMessage("Firmware version"), 24);
		tableCamera.addTextField(Shared.getMessage("Serial number"), 24);
		tableCamera.addTextField(Shared.getMessage("Hardware identifier"), 24);
		tableCamera.addTextField(Shared.getMessage("Protocol"), 24);
		tableCamera.addTextField(Shared.getMessage("Polling"), 24);
		tableCamera.addTitle(Shared.getMessage("Connection"), 26);
		tableCamera.addTextField(Shared.getMessage("Address"), 24);
		tableCamera.addTextField(Shared.getMessage("Multicast address"), 24);
		tableCamera.addTextField(Shared.getMessage("User"), 24);
		tableCamera.addTextField(Shared.getMessage("HTTP port"), 24);
		tableCamera.addTextField(Shared.getMessage("ONVIF port"), 24);
		tableCamera.addTextField(Shared.getMessage("RTSP port"), 24);
		tableCamera.addTextField(Shared.getMessage("RTSP parameters"), 24);
		tableCamera.setEditable(false);

		setLayout(new BorderLayout());
		add(panelGeneral, BorderLayout.CENTER);
		add(tableCamera.getScrollPane(), BorderLayout.EAST);
		reload(information);
	}

	public void reload(CameraInformation information) {
		panelGeneral.reload(information);
		tableCamera.getComponentsNames().forEach(name -> tableCamera.setValue(name, ""));
		if (information == null) {
			return;
		}
		tableCamera.setValue(Shared.getMessage("Firmware version"), information.firmwareVersion);
		tableCamera.setValue(Shared.getMessage("Serial number"), information.serialNumber);
		tableCamera.setValue(Shared.getMessage("Hardware identifier"), information.hardwareId);
		tableCamera.setValue(Shared.getMessage("Protocol"), information.protocol);
		tableCamera.setValue(Shared.getMessage("Polling"), information.polling);
		if (information.connection != null) {
			tableCamera.setValue(Shared.getMessage("Address"), information.connection.address);
			tableCamera.setValue(Shared.getMessage("Multicast address"), information.connection.multicastAddress);
			tableCamera.setValue(Shared.getMessage("User"), information.connection.user);
			tableCamera.setValue(Shared.getMessage("HTTP port"), information.connection.httpPort);
			tableCamera.setValue(Shared.getMessage("ONVIF port"), information.connection.onvifPort);
			tableCamera.setValue(Shared.getMessage("RTSP port"), information.connection.rtspPort);
			tableCamera.setValue(Shared.getMessage("RTSP parameters"), information.connection.rstpParametersMRL);
		}
	}

	@Override
	public void timer() {
	}

	@Override
	public void edit(boolean value) {
		panelGeneral.edit(value);
	}
}

package art.client.GUI.components.devices.window.camera;

import art.client.GUI.components.devices.window.DeviceWindow;
import art.client.GUI.components.devices.window.PanelDeviceConfiguration;
import art.client.models.Shared;
import art.library.gui.flat.FlatTableInput;
import art.library.model.devices.cctv.camera.Camera;
import art.library.model.devices.cctv.camera.CameraInformation;
import art.library.model.devices.cctv.camera.information.CameraInformationPtz;
import art.library.model.devices.cctv.camera.information.CameraInformationPtzFeatures;

/**
 * PTZ of a camera: how it is reached and what it can do. In edit mode the values go straight into
 * the camera, and the save button sends it to its server.
 */
public class PanelCameraConfiguration extends PanelDeviceConfiguration {

	private final FlatTableInput tablePtz = new FlatTableInput(200);

	public PanelCameraConfiguration(Camera camera, DeviceWindow deviceWindow) {
		super(camera);
		this.window = deviceWindow;
		initialise();
		reload();
	}

	@Override
	protected void initialise() {
		super.initialise();
		tablePtz.addTitle(Shared.getMessage("PTZ"), 26);
		tablePtz.addTextField(Shared.getMessage("Protocol"), 24);
		tablePtz.addNumericTextField(Shared.getMessage("Address"), 0, 0, 24);
		tablePtz.addNumericTextField(Shared.getMessage("Port"), 0, 65535, 24);
		tablePtz.addTextField(Shared.getMessage("Serial settings"), 24);
		tablePtz.addNumericTextField(Shared.getMessage("Pan speed"), 0, 0, 24);
		tablePtz.addTitle(Shared.getMessage("PTZ features"), 26);
		for (String feature : FEATURES) {
			tablePtz.addCheckBox(Shared.getMessage(feature), Shared.getMessage("Yes"), Shared.getMessage("No"), 24);
		}
		tablePtz.setEditable(false);
		setCenterComponent(tablePtz.getScrollPane());
	}

	private static final String[] FEATURES = {"Movement", "Presets", "Tours", "Zoom", "Home", "Focus", "Rotate 180", "Variable speed", "Absolute movement"};
	private static final String[] FEATURE_FIELDS = {"movement", "presets", "tours", "zoom", "home", "focus", "rotate180", "variableSpeed", "absoluteMovement"};

	/**
	 * A camera without PTZ gets empty ones, so they can be filled in edit mode.
	 */
	@Override
	public void reload() {
		CameraInformation information = (CameraInformation) device.getDeviceInformation();
		if (information.ptz == null) {
			information.ptz = new CameraInformationPtz();
		}
		if (information.ptzFeatures == null) {
			information.ptzFeatures = new CameraInformationPtzFeatures();
		}
		CameraInformationPtz ptz = information.ptz;
		tablePtz.setValue(Shared.getMessage("Protocol"), ptz.protocol);
		tablePtz.setValue(Shared.getMessage("Address"), ptz.address);
		tablePtz.setValue(Shared.getMessage("Port"), ptz.port);
		tablePtz.setValue(Shared.getMessage("Serial settings"), ptz.serialSettings);
		tablePtz.setValue(Shared.getMessage("Pan speed"), ptz.panSpeed);
		tablePtz.setField(Shared.getMessage("Protocol"), ptz, "protocol");
		tablePtz.setField(Shared.getMessage("Address"), ptz, "address");
		tablePtz.setField(Shared.getMessage("Port"), ptz, "port");
		tablePtz.setField(Shared.getMessage("Serial settings"), ptz, "serialSettings");
		tablePtz.setField(Shared.getMessage("Pan speed"), ptz, "panSpeed");
		CameraInformationPtzFeatures features = information.ptzFeatures;
		boolean[] values = {features.movement, features.presets, features.tours, features.zoom, features.home, features.focus, features.rotate180, features.variableSpeed, features.absoluteMovement};
		for (int i = 0; i < FEATURES.length; i++) {
			tablePtz.setValue(Shared.getMessage(FEATURES[i]), values[i]);
			tablePtz.setField(Shared.getMessage(FEATURES[i]), features, FEATURE_FIELDS[i]);
		}
	}

	@Override
	public void edit(boolean value) {
		super.edit(value);
		tablePtz.setEditable(value);
	}
}

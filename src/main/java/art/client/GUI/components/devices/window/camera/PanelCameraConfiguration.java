package art.client.GUI.components.devices.window.camera;

import art.client.GUI.components.devices.window.DeviceWindow;
import art.client.GUI.components.devices.window.PanelDeviceConfiguration;
import art.client.models.Shared;
import art.library.gui.flat.FlatTableInput;
import art.library.model.devices.cctv.camera.Camera;
import art.library.model.devices.cctv.camera.CameraInformation;
import art.library.model.devices.cctv.camera.information.CameraInformationPtzFeatures;

/**
 * What the PTZ of a camera can do. In edit mode the values go straight into the camera, and the
 * save button sends it to its server; how the PTZ is reached is in the information tab.
 */
public class PanelCameraConfiguration extends PanelDeviceConfiguration {

	private static final String[] FEATURES = {"Movement", "Presets", "Tours", "Zoom", "Home", "Focus", "Rotate 180", "Variable speed", "Absolute movement"};
	private static final String[] FEATURE_FIELDS = {"movement", "presets", "tours", "zoom", "home", "focus", "rotate180", "variableSpeed", "absoluteMovement"};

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
		tablePtz.addTitle(Shared.getMessage("PTZ features"), 26);
		for (String feature : FEATURES) {
			tablePtz.addCheckBox(Shared.getMessage(feature), Shared.getMessage("Yes"), Shared.getMessage("No"), 24);
		}
		tablePtz.setEditable(false);
		setCenterComponent(tablePtz.getScrollPane());
	}

	/**
	 * A camera without PTZ features gets empty ones, so they can be filled in edit mode.
	 */
	@Override
	public void reload() {
		CameraInformation information = (CameraInformation) device.getDeviceInformation();
		if (information.ptzFeatures == null) {
			information.ptzFeatures = new CameraInformationPtzFeatures();
		}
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

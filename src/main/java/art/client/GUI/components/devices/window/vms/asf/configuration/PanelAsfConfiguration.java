package art.client.GUI.components.devices.window.vms.asf.configuration;

import art.client.GUI.components.devices.window.PanelDeviceConfigurationView;
import art.library.model.devices.vms.asf.Asf;

/**
 * Configuration of an ASF sign, shown read-only.
 */
public class PanelAsfConfiguration extends PanelDeviceConfigurationView {

	private final Asf device;

	public PanelAsfConfiguration(Asf device) {
		this.device = device;
		// The view is filled once on construction; each reload reads the device's configuration
		// again.
		reload();
	}

	@Override
	public void reload() {
		show(device.getDeviceConfiguration());
	}
}

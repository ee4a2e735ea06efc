package art.client.GUI.components.devices.window.vms.sos.configuration;

import art.client.GUI.components.devices.window.PanelDeviceConfigurationView;
import art.library.model.devices.sos.Sos;

/**
 * Configuration of an SOS post, shown read-only.
 */
public class PanelSosConfiguration extends PanelDeviceConfigurationView {

	public PanelSosConfiguration(Sos device) {
		super(() -> device.getDeviceConfiguration());
	}
}

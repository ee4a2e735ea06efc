package art.client.GUI.components.devices.window.vms.pvv.configuration;

import art.client.GUI.components.devices.window.PanelDeviceConfigurationView;
import art.library.model.devices.vms.pvv.PvvConfiguration;

/**
 * Configuration of a variable speed sign, shown read-only.
 */
public class PanelPvvConfiguration extends PanelDeviceConfigurationView {

	public PanelPvvConfiguration(PvvConfiguration configuration) {
		super(() -> configuration);
	}
}

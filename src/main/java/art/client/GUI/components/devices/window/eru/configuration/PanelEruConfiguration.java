package art.client.GUI.components.devices.window.eru.configuration;

import art.client.GUI.components.devices.window.PanelDeviceConfigurationView;
import art.library.model.devices.eru.EruConfiguration;

/**
 * Configuration of an emergency unit, shown read-only.
 */
public class PanelEruConfiguration extends PanelDeviceConfigurationView {

	public PanelEruConfiguration(EruConfiguration configuration) {
		super(() -> configuration);
	}
}

package art.client.GUI.components.devices.window.eru.configuration;

import art.client.GUI.components.devices.window.PanelDeviceConfigurationView;
import art.library.model.devices.eru.EruConfiguration;

/**
 * Configuration of an emergency unit, shown read-only.
 */
public class PanelEruConfiguration extends PanelDeviceConfigurationView {

	private EruConfiguration configuration;

	public PanelEruConfiguration(EruConfiguration configuration) {
		reload(configuration);
	}

	/**
	 * Shows again the configuration kept by the last reload(EruConfiguration), without taking a
	 * new one.
	 */
	@Override
	public void reload() {
		show(configuration);
	}

	public void reload(EruConfiguration configuration) {
		// Kept so that reload() without an argument shows this same configuration.
		this.configuration = configuration;
		show(configuration);
	}
}

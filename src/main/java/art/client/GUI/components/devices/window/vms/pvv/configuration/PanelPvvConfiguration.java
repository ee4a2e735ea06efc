package art.client.GUI.components.devices.window.vms.pvv.configuration;

import art.client.GUI.components.devices.window.PanelDeviceConfigurationView;
import art.library.model.devices.vms.pvv.PvvConfiguration;

/**
 * Configuration of a variable speed sign, shown read-only.
 */
public class PanelPvvConfiguration extends PanelDeviceConfigurationView {

	private PvvConfiguration configuration;

	public PanelPvvConfiguration(PvvConfiguration configuration) {
		// The configuration is kept so that reload() can show it again later.
		reload(configuration);
	}

	@Override
	public void reload() {
		// Shows the configuration last given again.
		show(configuration);
	}

	public void reload(PvvConfiguration configuration) {
		this.configuration = configuration;
		show(configuration);
	}
}

package art.client.GUI.components.devices.window.traveltime.route.configuration;

import art.client.GUI.components.devices.window.PanelDeviceConfigurationView;
import art.library.model.devices.traveltime.route.RouteConfiguration;

/**
 * Configuration of a travel time route, shown read-only.
 */
public class PanelRouteConfiguration extends PanelDeviceConfigurationView {

	private RouteConfiguration configuration;

	/**
	 * The configuration is stored before it is shown, so that a later reload() has it.
	 */
	public PanelRouteConfiguration(RouteConfiguration configuration) {
		reload(configuration);
	}

	@Override
	public void reload() {
		show(configuration);
	}

	/**
	 * This replaces the stored configuration and shows the new one.
	 */
	public void reload(RouteConfiguration configuration) {
		this.configuration = configuration;
		show(configuration);
	}
}

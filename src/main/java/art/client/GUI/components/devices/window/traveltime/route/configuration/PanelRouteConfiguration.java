package art.client.GUI.components.devices.window.traveltime.route.configuration;

import art.client.GUI.components.devices.window.PanelDeviceConfigurationView;
import art.library.model.devices.traveltime.route.RouteConfiguration;

/**
 * Configuration of a travel time route, shown read-only.
 */
public class PanelRouteConfiguration extends PanelDeviceConfigurationView {

	public PanelRouteConfiguration(RouteConfiguration configuration) {
		super(() -> configuration);
	}
}

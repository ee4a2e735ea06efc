package art.client.GUI.components.devices.window.traveltime.route.configuration;

import art.client.GUI.components.ArticFlatPanel;
import art.library.gui.flat.FlatTextAreaScrollable;
import art.library.interop.serialization.Serialization;
import art.library.model.devices.traveltime.route.RouteConfiguration;

/**
 * Configuration of a travel time route, shown read-only as the server sends it.
 */
public class PanelRouteConfiguration extends ArticFlatPanel {

	private final RouteConfiguration configuration;
	private final FlatTextAreaScrollable textConfiguration = new FlatTextAreaScrollable();

	public PanelRouteConfiguration(RouteConfiguration configuration) {
		this.configuration = configuration;
		textConfiguration.setEditable(false);
		setCenterComponent(textConfiguration);
		reload();
	}

	@Override
	public void reload() {
		try {
			textConfiguration.setText(Serialization.toPrettyString(configuration));
		} catch (Exception e) {
			textConfiguration.setText("");
		}
	}
}

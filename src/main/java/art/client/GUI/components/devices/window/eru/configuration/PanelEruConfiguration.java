package art.client.GUI.components.devices.window.eru.configuration;

import art.client.GUI.components.ArticFlatPanel;
import art.library.gui.flat.FlatTextAreaScrollable;
import art.library.interop.serialization.Serialization;
import art.library.model.devices.eru.EruConfiguration;

/**
 * Configuration of an emergency unit, shown read-only as the server sends it.
 */
public class PanelEruConfiguration extends ArticFlatPanel {

	private final EruConfiguration configuration;
	private final FlatTextAreaScrollable textConfiguration = new FlatTextAreaScrollable();

	public PanelEruConfiguration(EruConfiguration configuration) {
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

package art.client.GUI.components.devices.window.vms.pvv.configuration;

import art.client.GUI.components.ArticFlatPanel;
import art.library.gui.flat.FlatTextAreaScrollable;
import art.library.interop.serialization.Serialization;
import art.library.model.devices.vms.pvv.PvvConfiguration;

/**
 * Configuration of a variable speed sign, shown read-only as the server sends it.
 */
public class PanelPvvConfiguration extends ArticFlatPanel {

	private final PvvConfiguration configuration;
	private final FlatTextAreaScrollable textConfiguration = new FlatTextAreaScrollable();

	public PanelPvvConfiguration(PvvConfiguration configuration) {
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

package art.client.GUI.components.devices.window.vms.sos.configuration;

import art.client.GUI.components.ArticFlatPanel;
import art.library.gui.flat.FlatTextAreaScrollable;
import art.library.interop.serialization.Serialization;
import art.library.model.devices.sos.Sos;

/**
 * Configuration of an SOS post, shown read-only as the server sends it.
 */
public class PanelSosConfiguration extends ArticFlatPanel {

	private final Sos device;
	private final FlatTextAreaScrollable textConfiguration = new FlatTextAreaScrollable();

	public PanelSosConfiguration(Sos device) {
		this.device = device;
		textConfiguration.setEditable(false);
		setCenterComponent(textConfiguration);
		reload();
	}

	@Override
	public void reload() {
		try {
			textConfiguration.setText(Serialization.toPrettyString(device.getDeviceConfiguration()));
		} catch (Exception e) {
			textConfiguration.setText("");
		}
	}
}

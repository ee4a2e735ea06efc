package art.client.GUI.components.devices.window.vms.asf.configuration;

import art.client.GUI.components.ArticFlatPanel;
import art.library.gui.flat.FlatTextAreaScrollable;
import art.library.interop.serialization.Serialization;
import art.library.model.devices.vms.asf.Asf;

/**
 * Configuration of an ASF sign, shown read-only as the server sends it.
 */
public class PanelAsfConfiguration extends ArticFlatPanel {

	private final Asf device;
	private final FlatTextAreaScrollable textConfiguration = new FlatTextAreaScrollable();

	public PanelAsfConfiguration(Asf device) {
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

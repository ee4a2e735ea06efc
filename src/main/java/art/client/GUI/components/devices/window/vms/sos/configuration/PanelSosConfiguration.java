package art.client.GUI.components.devices.window.vms.sos.configuration;

import art.client.GUI.components.devices.window.PanelDeviceConfigurationView;
import art.library.model.devices.sos.Sos;

/**
 * Configuration of an SOS post, shown read-only.
 */
public class PanelSosConfiguration extends PanelDeviceConfigurationView {

	private final Sos device;

	public PanelSosConfiguration(Sos device) {
		this.device = device;
		reload();
	}

	@Override
	public void reload() {
		// Shows the configuration the device holds now, so calling reload after a change refreshes
		// the view.
		show(device.getDeviceConfiguration());
	}
}

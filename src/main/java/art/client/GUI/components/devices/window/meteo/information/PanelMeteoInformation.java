package art.client.GUI.components.devices.window.meteo.information;

import art.client.GUI.components.devices.window.PanelDeviceInformation;
import art.library.model.devices.meteo.Meteo;

/**
 * Information tab of a meteo station: general information and documents; the type has no
 * information of its own.
 */
public class PanelMeteoInformation extends PanelDeviceInformation {

	public PanelMeteoInformation(Meteo device) {
		super(device);
		initialise();
		reload();
	}

	@Override
	protected void initialise() {
		super.initialise();
		// No detail component or reload step is given, as the type has no information of its own.
		addGeneralTabs(null, null, null);
	}
}

package art.client.GUI.components.devices.window.meteo.history;

import art.client.GUI.components.devices.window.PanelDeviceHistory;
import art.library.model.devices.meteo.Meteo;

/**
 * History of a meteo station: its updates while the window is open.
 */
public class PanelMeteoHistory extends PanelDeviceHistory {

	public PanelMeteoHistory(Meteo device) {
		// All history behaviour is in PanelDeviceHistory; this class only fixes the device type.
		super(device);
	}
}

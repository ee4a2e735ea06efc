package art.client.GUI.components.devices.window.etd.history;

import art.client.GUI.components.devices.window.PanelDeviceHistory;
import art.library.model.devices.etd.Etd;

/**
 * History of a traffic detector: its updates while the window is open.
 */
public class PanelEtdHistory extends PanelDeviceHistory {

	/**
	 * All history behaviour is in PanelDeviceHistory; this class only fixes the device type.
	 */
	public PanelEtdHistory(Etd device) {
		super(device);
	}
}

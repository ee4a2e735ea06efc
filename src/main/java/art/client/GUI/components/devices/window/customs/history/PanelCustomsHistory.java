package art.client.GUI.components.devices.window.customs.history;

import art.client.GUI.components.devices.window.PanelDeviceHistory;
import art.library.model.devices.rzeszow.customs.Customs;

/**
 * History of a customs post: its updates while the window is open.
 */
public class PanelCustomsHistory extends PanelDeviceHistory {

	/**
	 * Only narrows the device type to Customs; everything else comes from PanelDeviceHistory.
	 */
	public PanelCustomsHistory(Customs device) {
		super(device);
	}
}

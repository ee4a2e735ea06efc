package art.client.GUI.components.devices.window.etd.status;

import art.client.GUI.components.devices.window.etdrtz.status.PanelEtdRTZStatus;
import art.library.model.devices.etd.Etd;

/**
 * Status tab of a traffic detector: the tabs of PanelEtdRTZStatus, the general status with its
 * alarms, and the traffic of the totals, lanes and sections, each at the width of the tab.
 */
public class PanelEtdStatus extends PanelEtdRTZStatus {

	public PanelEtdStatus(Etd device) {
		// The behaviour is all in PanelEtdRTZStatus; this subclass only narrows the device to Etd.
		super(device);
	}
}

package art.client.GUI.components.devices.window.etdrtz.status;

import art.library.gui.flat.FlatPanel;
import art.library.model.devices.etd.Etd;

import java.awt.BorderLayout;

/**
 * Traffic of the whole detector: the detail of its total, built again on each reload.
 */
public class PanelEtdZaragozaStatusTrafficTotals extends FlatPanel {

	private final Etd device;

	public PanelEtdZaragozaStatusTrafficTotals(Etd device) {
		this.device = device;
		setLayout(new BorderLayout());
		reload();
	}

	public void reload() {
		// The detail is built again each time, so the old one is removed first.
		removeAll();
		// Without a status the panel stays empty.
		if (device.getDeviceStatus() != null) {
			add(new PanelEtdZaragozaStatusTrafficDetail(device.getDeviceInformation(), device.getDeviceStatus().total), BorderLayout.CENTER);
		}
		revalidate();
		repaint();
	}
}

package art.client.GUI.components.devices.window.No.status;

import art.client.GUI.components.devices.window.PanelDeviceStatus;
import art.library.model.devices.tunnel.enviromental.no.No;

import java.awt.BorderLayout;

/**
 * Status tab of a NO sensor: PanelNoStatusGeneral, which holds the general status, the graphic,
 * the detailed status and the alarms.
 */
public class PanelNoStatus extends PanelDeviceStatus {

	private PanelNoStatusGeneral panelGeneral;

	public PanelNoStatus(No device) {
		super(device);
		// Must run before reload, which calls panelGeneral and would find it null.
		initialise();
		reload();
	}

	@Override
	protected void initialise() {
		// The cast holds because the constructor only takes a No.
		panelGeneral = new PanelNoStatusGeneral((No) device);
		setLayout(new BorderLayout());
		add(panelGeneral, BorderLayout.CENTER);
	}

	@Override
	public void reload() {
		panelGeneral.reload();
	}
}

package art.client.GUI.components.devices.window.vms.general.status;

import art.client.GUI.components.devices.window.PanelDeviceStatus;
import art.library.model.devices.vms.general.VmsGeneral;

import java.awt.BorderLayout;

/**
 * Status tab of a VMS: PanelVmsGeneralStatusGeneral, which holds the general status, the graphic,
 * the detailed status and the alarms.
 */
public class PanelVmsGeneralStatus extends PanelDeviceStatus {

	private PanelVmsGeneralStatusGeneral panelGeneral;

	public PanelVmsGeneralStatus(VmsGeneral device) {
		super(device);
		// initialise must run before reload, because reload uses panelGeneral.
		initialise();
		reload();
	}

	@Override
	protected void initialise() {
		panelGeneral = new PanelVmsGeneralStatusGeneral((VmsGeneral) device);
		setLayout(new BorderLayout());
		add(panelGeneral, BorderLayout.CENTER);
	}

	@Override
	public void reload() {
		// Everything on this tab lives in panelGeneral, so reloading it reloads the whole tab.
		panelGeneral.reload();
	}
}

package art.client.GUI.components.devices.window.lighting.lightstuds.status;

import art.client.GUI.components.devices.window.PanelDeviceStatus;
import art.library.model.devices.lighting.lightstuds.LightStuds;

import java.awt.BorderLayout;

/**
 * Status tab of light studs: PanelLightStudsStatusGeneral, which holds the general status, alarms
 * and graphic with the circuits.
 */
public class PanelLightStudsStatus extends PanelDeviceStatus {

	private PanelLightStudsStatusGeneral panelGeneral;

	public PanelLightStudsStatus(LightStuds device) {
		super(device);
		initialise();
		reload();
	}

	@Override
	protected void initialise() {
		// Everything shown lives in this panel, which holds the general status, alarms and
		// circuits.
		panelGeneral = new PanelLightStudsStatusGeneral((LightStuds) device);
		setLayout(new BorderLayout());
		add(panelGeneral, BorderLayout.CENTER);
	}

	@Override
	public void reload() {
		// Reloading is passed on to panelGeneral, the only content of the tab.
		panelGeneral.reload();
	}
}

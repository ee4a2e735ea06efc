package art.client.GUI.components.devices.window.jetFan.actions;

import art.client.GUI.components.devices.window.Abstract.Actions.AbstractPanelDeviceActions;
import art.library.model.devices.tunnel.jetfan.JetFan;
import art.library.model.devices.tunnel.jetfan.JetFanCommands;

/**
 * Actions tab of a jet fan: its commands panel and the results of the commands sent.
 */
public class PanelJetFanActions extends AbstractPanelDeviceActions {

	public PanelJetFanActions(JetFan device, JetFanCommands commands) {
		// Passes PanelJetFanCommands as the commands panel of this tab.
		super(device, commands, PanelJetFanCommands.class);
	}
}

package art.client.GUI.components.devices.window.Co.actions;

import art.client.GUI.components.devices.window.Abstract.Actions.AbstractPanelDeviceActions;
import art.library.model.devices.tunnel.enviromental.co.Co;
import art.library.model.devices.tunnel.enviromental.co.CoCommands;

/**
 * Actions tab of a CO sensor: its commands panel and the results of the commands sent.
 */
public class PanelCoActions extends AbstractPanelDeviceActions {

	public PanelCoActions(Co device, CoCommands commands) {
		// Names the commands panel of this tab; device and commands must be the CO types it takes.
		super(device, commands, PanelCoCommands.class);
	}
}

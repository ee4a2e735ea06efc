package art.client.GUI.components.devices.window.No.actions;

import art.client.GUI.components.devices.window.Abstract.Actions.AbstractPanelDeviceActions;
import art.library.model.devices.tunnel.enviromental.no.No;
import art.library.model.devices.tunnel.enviromental.no.NoCommands;

/**
 * Actions tab of a NO sensor: its commands panel and the results of the commands sent.
 */
public class PanelNoActions extends AbstractPanelDeviceActions {

	public PanelNoActions(No device, NoCommands commands) {
		// Names the commands panel of this tab; device and commands must be the NO types it takes.
		super(device, commands, PanelNoCommands.class);
	}
}

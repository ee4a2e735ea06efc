package art.client.GUI.components.devices.window.eru.actions;

import art.client.GUI.components.devices.window.Abstract.Actions.AbstractPanelDeviceActions;
import art.library.model.devices.eru.Eru;
import art.library.model.devices.eru.EruCommands;

/**
 * Actions tab of an emergency unit: its commands panel and the results of the commands sent.
 */
public class PanelEruActions extends AbstractPanelDeviceActions {

	public PanelEruActions(Eru device, EruCommands commands) {
		// The commands panel is passed as a class; PanelEruCommands supplies the Reset button.
		super(device, commands, PanelEruCommands.class);
	}
}

package art.client.GUI.components.devices.window.vms.sos.actions;

import art.client.GUI.components.devices.window.Abstract.Actions.AbstractPanelDeviceActions;
import art.library.model.devices.sos.Sos;
import art.library.model.devices.sos.SosCommands;

/**
 * Actions tab of an SOS post: its commands panel and the results of the commands sent.
 */
public class PanelSosActions extends AbstractPanelDeviceActions {

	public PanelSosActions(Sos device, SosCommands commands) {
		// PanelSosCommands is passed as a class, not an instance; it has constructors with and
		// without commands and the results table.
		super(device, commands, PanelSosCommands.class);
	}
}

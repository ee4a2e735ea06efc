package art.client.GUI.components.devices.window.pa.actions;

import art.client.GUI.components.devices.window.Abstract.Actions.AbstractPanelDeviceActions;
import art.library.model.devices.audio.PA.Pa;
import art.library.model.devices.audio.PA.PaCommands;

/**
 * Actions tab of a public address: its commands panel and the results of the commands sent.
 */
public class PanelPAActions extends AbstractPanelDeviceActions {

	public PanelPAActions(Pa device, PaCommands commands) {
		// Passes PanelPACommands as the commands panel of this tab.
		super(device, commands, PanelPACommands.class);
	}

	/**
	 * Takes the send button off the window menu when the window goes away.
	 */
	public void dispose() {
		// deselection() is the step that removes the send button from the window menu.
		deselection();
	}
}

package art.client.GUI.components.devices.window.semaphore.actions;

import art.client.GUI.components.devices.window.Abstract.Actions.AbstractPanelDeviceActions;
import art.library.model.devices.tunnel.semaphore.Semaphore;
import art.library.model.devices.tunnel.semaphore.SemaphoreCommands;

/**
 * Actions tab of a tunnel semaphore: its commands panel and the results of the commands sent.
 */
public class PanelSemaphoreActions extends AbstractPanelDeviceActions {

	/**
	 * The parent gets the commands panel as a class, not as an instance, and
	 * PanelSemaphoreCommands holds the buttons.
	 */
	public PanelSemaphoreActions(Semaphore device, SemaphoreCommands commands) {
		super(device, commands, PanelSemaphoreCommands.class);
	}
}

package art.client.GUI.components.devices.window.aid.actions;

import art.client.GUI.components.devices.window.Abstract.Actions.AbstractPanelDeviceActions;
import art.library.model.devices.aid.Aid;
import art.library.model.devices.aid.AidCommands;

/**
 * Actions tab of an incident detector: its commands panel and the results of the commands sent.
 */
public class PanelAidActions extends AbstractPanelDeviceActions {

	/**
	 * The commands panel is given by its class, and the base builds it.
	 */
	public PanelAidActions(Aid device, AidCommands commands) {
		super(device, commands, PanelAidCommands.class);
	}
}

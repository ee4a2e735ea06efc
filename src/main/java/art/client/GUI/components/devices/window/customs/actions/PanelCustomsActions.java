package art.client.GUI.components.devices.window.customs.actions;

import art.client.GUI.components.devices.window.Abstract.Actions.AbstractPanelDeviceActions;
import art.library.model.devices.rzeszow.customs.Customs;
import art.library.model.devices.rzeszow.customs.CustomsCommands;

/**
 * Actions tab of a customs post: its commands panel and the results of the commands sent.
 */
public class PanelCustomsActions extends AbstractPanelDeviceActions {

	public PanelCustomsActions(Customs device, CustomsCommands commands) {
		// The commands panel is passed as a class, not an instance; PanelCustomsCommands supplies
		// the buttons.
		super(device, commands, PanelCustomsCommands.class);
	}
}

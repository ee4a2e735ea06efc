package art.client.GUI.components.devices.window.vms.pvv.actions;

import art.client.GUI.components.devices.window.Abstract.Actions.AbstractPanelDeviceActions;
import art.library.model.devices.vms.pvv.Pvv;
import art.library.model.devices.vms.pvv.PvvCommands;

/**
 * Actions tab of a variable speed sign: its commands panel and the results of the commands sent.
 */
public class PanelPvvActions extends AbstractPanelDeviceActions {

	public PanelPvvActions(Pvv device, PvvCommands commands) {
		// The commands panel is passed as a class, so the base builds it.
		super(device, commands, PanelPvvCommands.class);
	}
}

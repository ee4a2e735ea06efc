package art.client.GUI.components.devices.window.vms.rotapanel.actions;

import art.client.GUI.components.devices.window.Abstract.Actions.AbstractPanelDeviceActions;
import art.library.model.devices.vms.rotapanel.VmsRotapanel;
import art.library.model.devices.vms.rotapanel.VmsRotapanelCommands;

/**
 * Actions tab of a rotating panel sign: its commands panel and the results of the commands sent.
 */
public class PanelVmsRotapanelActions extends AbstractPanelDeviceActions {

	public PanelVmsRotapanelActions(VmsRotapanel device, VmsRotapanelCommands commands) {
		// The commands panel is passed as a class, so the base builds it.
		super(device, commands, PanelVmsRotapanelCommands.class);
	}
}

package art.client.GUI.components.devices.window.vms.general.actions;

import art.client.GUI.components.devices.window.Abstract.Actions.AbstractPanelDeviceActions;
import art.library.model.devices.vms.general.VmsGeneral;
import art.library.model.devices.vms.general.VmsGeneralCommands;

/**
 * Actions tab of a VMS: its commands panel and the results of the commands sent.
 */
public class PanelVmsGeneralActions extends AbstractPanelDeviceActions {

	public PanelVmsGeneralActions(VmsGeneral device, VmsGeneralCommands commands) {
		// The commands panel is passed as a class for the base class to build with this device and
		// commands.
		super(device, commands, PanelVmsGeneralCommands.class);
	}
}

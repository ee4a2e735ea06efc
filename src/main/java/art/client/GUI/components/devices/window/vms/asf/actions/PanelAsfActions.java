package art.client.GUI.components.devices.window.vms.asf.actions;

import art.client.GUI.components.devices.window.Abstract.Actions.AbstractPanelDeviceActions;
import art.library.model.devices.vms.asf.Asf;
import art.library.model.devices.vms.asf.AsfCommands;

/**
 * Actions tab of an ASF sign: its commands panel and the results of the commands sent.
 */
public class PanelAsfActions extends AbstractPanelDeviceActions {

	/**
	 * The commands panel is passed as a class for the base class to build with this device and
	 * commands.
	 */
	public PanelAsfActions(Asf device, AsfCommands commands) {
		super(device, commands, PanelAsfCommands.class);
	}
}

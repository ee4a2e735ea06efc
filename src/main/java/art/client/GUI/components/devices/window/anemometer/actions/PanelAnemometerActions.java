package art.client.GUI.components.devices.window.anemometer.actions;

import art.client.GUI.components.devices.window.Abstract.Actions.AbstractPanelDeviceActions;
import art.library.model.devices.tunnel.enviromental.anemometer.Anemometer;
import art.library.model.devices.tunnel.enviromental.anemometer.AnemometerCommands;

/**
 * Actions tab of an anemometer: its commands panel and the results of the commands sent.
 */
public class PanelAnemometerActions extends AbstractPanelDeviceActions {

	public PanelAnemometerActions(Anemometer device, AnemometerCommands commands) {
		// The commands panel is given by its class, and the base builds it.
		super(device, commands, PanelAnemometerCommands.class);
	}
}

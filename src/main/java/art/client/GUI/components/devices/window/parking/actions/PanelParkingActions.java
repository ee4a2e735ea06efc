package art.client.GUI.components.devices.window.parking.actions;

import art.client.GUI.components.devices.window.Abstract.Actions.AbstractPanelDeviceActions;
import art.library.model.devices.parking.Parking;
import art.library.model.devices.parking.ParkingCommands;

/**
 * Actions tab of a parking: its commands panel and the results of the commands sent.
 */
public class PanelParkingActions extends AbstractPanelDeviceActions {

	/**
	 * The parent gets the commands panel as a class, not as an instance, and PanelParkingCommands
	 * holds the buttons.
	 */
	public PanelParkingActions(Parking device, ParkingCommands commands) {
		super(device, commands, PanelParkingCommands.class);
	}
}

package art.client.GUI.components.devices.window.barrier.actions;

import art.client.GUI.components.devices.window.Abstract.Actions.AbstractPanelDeviceActions;
import art.library.model.devices.barrier.Barrier;
import art.library.model.devices.barrier.BarrierCommands;

/**
 * Actions tab of a barrier: its commands panel and the results of the commands sent.
 */
public class PanelBarrierActions extends AbstractPanelDeviceActions {

	public PanelBarrierActions(Barrier device, BarrierCommands commands) {
		super(device, commands, PanelBarrierCommands.class);
	}
}

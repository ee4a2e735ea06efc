package art.client.GUI.components.devices.window.lighting.lightstuds.actions;

import art.client.GUI.components.devices.window.Abstract.Actions.AbstractPanelDeviceActions;
import art.library.model.devices.lighting.lightstuds.LightStuds;
import art.library.model.devices.lighting.lightstuds.LightStudsCommands;

/**
 * Actions tab of light studs: its commands panel and the results of the commands sent.
 */
public class PanelLightStudsActions extends AbstractPanelDeviceActions {

	public PanelLightStudsActions(LightStuds device, LightStudsCommands commands) {
		// The BUSVAO panel is the only commands panel this tab is given.
		super(device, commands, PanelLightStudsCommands_BUSVAO.class);
	}
}

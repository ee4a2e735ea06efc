package art.client.GUI.components.devices.window.colors.junction;

import art.client.GUI.components.devices.window.Abstract.AbstractDeviceWindow;
import art.client.GUI.components.devices.window.colors.junction.actions.PanelJunctionCommands;
import art.client.GUI.components.devices.window.colors.junction.configuration.PanelJunctionConfiguration;
import art.client.GUI.components.devices.window.colors.junction.status.PanelJunctionStatus;
import art.client.models.Shared;
import art.library.model.devices.Device;

/**
 * Window of an M junction controller: its status (general, maps, plans, groups, demands), its
 * configuration (controller and each subcontroller) and its commands.
 */
public class WindowJunction extends AbstractDeviceWindow
{
	public WindowJunction(Device device)
	{
		super(device);
	}

	@Override
	protected String getWindowIcon()
	{
		return "data/art.client/icons/24x24/semaphore.png";
	}

	@Override
	protected void initialise()
	{
		addTab(PanelJunctionStatus.class, Shared.getMessage("Status"));
		addTab(PanelJunctionConfiguration.class, PANEL_TYPE.CONFIGURATION);
		addTab(PanelJunctionCommands.class, PANEL_TYPE.ACTION);
		super.disableStatusSvg();
	}
}

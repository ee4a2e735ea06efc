package art.client.GUI.components.devices.window.colors.area;

import art.client.GUI.components.devices.window.Abstract.AbstractDeviceWindow;
import art.client.GUI.components.devices.window.colors.area.information.PanelAreaInformation;
import art.client.GUI.components.devices.window.colors.area.status.PanelAreaStatus;
import art.library.model.devices.Device;

/**
 * Window of a traffic area of junction controllers: its information (general data and influence
 * area) and its status (junctions, subareas and routes).
 */
public class WindowArea extends AbstractDeviceWindow
{
	public WindowArea(Device device)
	{
		super(device);
	}

	@Override
	protected String getWindowIcon()
	{
		// The same icon as the RTZ32 area window.
		return "data/art.client/icons/24x24/semaphore.png";
	}

	@Override
	protected void initialise()
	{
		// The tabs appear in this order: information first, then status.
		addTab(PanelAreaInformation.class, PANEL_TYPE.INFORMATION);
		addTab(PanelAreaStatus.class, PANEL_TYPE.STATUS);
	}
}

package art.client.GUI.components.devices.window.colors.area_rtz;

import art.client.GUI.components.devices.window.Abstract.AbstractDeviceWindow;
import art.client.GUI.components.devices.window.colors.area_rtz.actions.PanelAreaRTZCommandsForcings;
import art.client.GUI.components.devices.window.colors.area_rtz.actions.PanelAreaRTZCommandsOnline;
import art.client.GUI.components.devices.window.colors.area_rtz.configuration.PanelArea_RTZConfiguration;
import art.client.GUI.components.devices.window.colors.area_rtz.status.PanelArea_RTZStatus;
import art.client.models.Shared;
import art.library.model.devices.Device;

/**
 * Window of an area of RTZ32 controllers: the status of its junctions, their forcings and
 * pendings; its configuration (measurement points, junctions, routes, zones, trolley); and the
 * commands sent to the junctions chosen.
 */
public class WindowAreaRTZ32 extends AbstractDeviceWindow
{
	public WindowAreaRTZ32(Device device)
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
		// Status is added by title rather than as a status panel, and the status drawing is
		// switched off below.
		addTab(PanelArea_RTZStatus.class, Shared.getMessage("Status"));
		addTab(PanelArea_RTZConfiguration.class, PANEL_TYPE.CONFIGURATION);
		addTab(PanelAreaRTZCommandsOnline.class, PANEL_TYPE.ACTION, Shared.getMessage("Online actions"));
		addTab(PanelAreaRTZCommandsForcings.class, PANEL_TYPE.ACTION, Shared.getMessage("Forcings"));
		// Called after the tabs are added.
		super.disableStatusSvg();
	}
}

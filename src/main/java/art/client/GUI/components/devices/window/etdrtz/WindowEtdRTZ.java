/*
 * Defines the device window for an ETD RTZ device: it registers three tabs, Information, Status
 * and History, each given as a panel class with a localised title, supplies the window's ETD icon
 * and turns off the status SVG view.
 */
package art.client.GUI.components.devices.window.etdrtz;

import art.client.GUI.components.devices.window.Abstract.AbstractDeviceWindow;
import art.client.GUI.components.devices.window.etdrtz.history.PanelEtdRTZHistory;
import art.client.GUI.components.devices.window.etdrtz.information.PanelEtdRTZInformation;
import art.client.GUI.components.devices.window.etdrtz.status.PanelEtdRTZStatus;
import art.client.models.Shared;
import art.library.model.devices.Device;

public class WindowEtdRTZ extends AbstractDeviceWindow
{
	public WindowEtdRTZ(Device device)
	{
		super(device);
	}

	@Override
	protected String getWindowIcon()
	{
		return "data/art.client/icons/24x24/etd.png";
	}

	@Override
	protected void initialise()
	{
		addTab(PanelEtdRTZInformation.class, Shared.getMessage("Information"));
		addTab(PanelEtdRTZStatus.class, Shared.getMessage("Status"));
		addTab(PanelEtdRTZHistory.class, Shared.getMessage("History"));
		super.disableStatusSvg();
	}
}

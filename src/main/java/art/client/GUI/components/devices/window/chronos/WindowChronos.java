/*
 * Builds the window for a Chronos device. The constructor passes the device to the base window,
 * and initialise registers the information, status and commands panels as tabs in that order, then
 * calls disableStatusSvg.
 */
package art.client.GUI.components.devices.window.chronos;

import art.client.GUI.components.devices.window.Abstract.AbstractDeviceWindow;
import art.client.GUI.components.devices.window.chronos.commands.PanelChronosCommands;
import art.client.GUI.components.devices.window.chronos.information.PanelChronosInformation;
import art.client.GUI.components.devices.window.chronos.status.PanelChronosStatus;
import art.library.model.devices.Device;

public class WindowChronos extends AbstractDeviceWindow {

	public WindowChronos(Device device) {
		super(device);				
	}

	@Override
	protected String getWindowIcon() {
		return "data/art.client/icons/24x24/lprserver.png";
	}

	@Override
	protected void initialise() {
		// Tabs are registered by panel class rather than by instance, each paired with the
		// PANEL_TYPE slot it fills.
		addTab(PanelChronosInformation.class, PANEL_TYPE.INFORMATION);
		addTab(PanelChronosStatus.class, PANEL_TYPE.STATUS);
		addTab(PanelChronosCommands.class, PANEL_TYPE.ACTION);
		disableStatusSvg();
	}
	
}

package art.client.GUI.components.devices.window;

import art.library.interop.InteropParameters;
import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;

/**
 * Graphic of the device as the commands being edited would leave it: the commands go in the body
 * of the graphic request.
 */
public class PanelDeviceCommandsGeneralSvg extends PanelDeviceStatusGeneralSvg
{
	private DeviceCommands deviceCommands;
	
	public PanelDeviceCommandsGeneralSvg(Device device, DeviceCommands deviceCommands)
	{
		super(device);
		this.deviceCommands = deviceCommands;
	}
	
	public void setDeviceCommands(DeviceCommands deviceCommands)
	{
		// Takes effect on the next request of the graphic; nothing is redrawn here.
		this.deviceCommands = deviceCommands;
	}
	
	@Override
	protected InteropParameters getParameters()
	{
		InteropParameters parameters = super.getParameters();
		// With no commands the request is the plain status graphic of the parent.
		if(deviceCommands != null)
		{
			parameters.addBodycontent(deviceCommands);
		}
		return parameters;
	}
}

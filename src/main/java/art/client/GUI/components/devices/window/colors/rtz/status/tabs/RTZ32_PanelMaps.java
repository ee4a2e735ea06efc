package art.client.GUI.components.devices.window.colors.rtz.status.tabs;

import art.client.GUI.components.devices.window.colors.junction.status.AbstractPanelMaps;
import art.client.invokes.InvokesColorsRTZ32;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_Controller;

/**
 * The SVG maps stored for the controller, one tab each. The list is asked on selection; a map is
 * fetched the first time its tab is shown.
 */
public class RTZ32_PanelMaps extends AbstractPanelMaps
{
	private RTZ32_Controller controller = null;

	public RTZ32_PanelMaps(RTZ32_Controller controller)
	{
		this.controller = controller;
	}

	public void reload()
	{
	}

	@Override
	protected String[] listMaps()
	{
		// Null when the list cannot be read, taken as no maps.
		return InvokesColorsRTZ32.listMapsIgnoreException(controller).orElse(null);
	}

	@Override
	protected byte[] getMap(String name)
	{
		// Null when the map cannot be fetched.
		return InvokesColorsRTZ32.getMapIgnoreException(controller, name).orElse(null);
	}
}

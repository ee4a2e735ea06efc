package art.client.GUI.components.devices.window;

import art.client.GUI.components.ArticFlatPanel;
import art.library.model.devices.Device;

import javax.swing.border.EmptyBorder;

/**
 * The device as it looks now: its graphic, asked again each time the device is updated.
 */
public class PanelEffectiveView extends ArticFlatPanel
{
	private final PanelDeviceStatusGeneralSvg panelSvg;
	
	public PanelEffectiveView(Device device)
	{
		panelSvg = new PanelDeviceStatusGeneralSvg(device);
		panelSvg.setBorder(new EmptyBorder(8, 8, 8, 8));
		setCenterComponent(panelSvg);
	}
	
	@Override
	public void timer()
	{
		// A hidden view does not poll the server for the graphic.
		if(isShowing())
		{
			panelSvg.timer();
		}
	}
	
	@Override
	public void reload()
	{
		panelSvg.reload();
	}
	
	@Override
	public void selection()
	{
		// On selection the graphic is asked again only if the device changed while the view was
		// hidden.
		panelSvg.timer();
	}
}

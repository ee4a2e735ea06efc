package art.client.GUI.components.devices.window;

import art.library.gui.flat.FlatPanel;

import java.awt.BorderLayout;

/**
 * First content of a device window: its tabbed pane, until the window builds its own content.
 */
public class PanelDeviceWindow extends FlatPanel
{
	private final DeviceWindow window;
	
	public PanelDeviceWindow(DeviceWindow window)
	{
		this.window = window;
		
		setLayout(new BorderLayout());
		// The window's flatTabbedPane must already exist when this panel is built.
		add(window.flatTabbedPane, BorderLayout.CENTER);
	}
	
	public void reload()
	{
		window.reloadChanges();
	}
	
	@Override
	public void timer()
	{
		// Only the selected panel ticks; hidden panels are not refreshed.
		if(window.panelSelected != null)
		{
			window.panelSelected.timer();
		}
	}
}

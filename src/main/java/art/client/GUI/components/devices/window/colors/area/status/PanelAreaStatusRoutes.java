/*
 * Shows one tab per route in the area's status, each holding a bands panel for that route.
 * initialise creates the tab pane before reload uses it. reload clears every tab and rebuilds them
 * from the status route list, titled by each route's name; a null area, status or list leaves the
 * pane empty.
 */
package art.client.GUI.components.devices.window.colors.area.status;

import art.client.GUI.components.ArticFlatPanel;
import art.client.GUI.components.devices.window.colors.area.status.band.PanelAreaStatusRouteBands;
import art.library.gui.flat.FlatTabbedPane;
import art.library.model.devices.colors.area.Area;
import art.library.model.devices.colors.area.status.AreaStatusRoute;

public class PanelAreaStatusRoutes extends ArticFlatPanel
{
	private final Area area;
	private FlatTabbedPane tabbedPaneRoutes;
	
	PanelAreaStatusRoutes(final Area area)
	{
		this.area = area;
		initialise();
		reload();
	}
	
	@Override
	public void reload()
	{
		while(tabbedPaneRoutes.getTabCount()>0) tabbedPaneRoutes.removeTabAt(0);

		if(area != null && area.getDeviceStatus() != null && area.getDeviceStatus().lroute != null)
		{
			for(AreaStatusRoute route : area.getDeviceStatus().lroute)
			{
				tabbedPaneRoutes.addTab(route.route, new PanelAreaStatusRouteBands(route));
			}
		}
	}
	
	private void initialise()
	{
		tabbedPaneRoutes = new FlatTabbedPane();
		tabbedPaneRoutes.allowTitleChange(false);	
		this.setCenterComponent(tabbedPaneRoutes);
		this.revalidate();
		this.repaint();		
	}
}

package art.client.GUI.components.devices.window.colors.area.status.band;

import art.client.GUI.components.ArticFlatPanel;
import art.client.models.Shared;
import art.library.gui.flat.FlatTableInput;
import art.library.model.devices.colors.area.status.AreaStatusRoute;

/**
 * The status of one route of an area, as the area reports it.
 */
public class PanelAreaStatusRouteBands extends ArticFlatPanel
{
	public PanelAreaStatusRouteBands(AreaStatusRoute route)
	{
		FlatTableInput table = new FlatTableInput(200);
		table.addTextField(Shared.getMessage("Route"), 24);
		// Only the route is shown, read only.
		table.setValue(Shared.getMessage("Route"), route.route);
		table.setEditable(false);
		setCenterComponent(table.getScrollPane());
	}
}

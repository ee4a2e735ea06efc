package art.client.GUI.components.devices.window.colors.area_rtz.configuration.trolley;

import art.client.GUI.components.ArticFlatPanel;
import art.client.models.Shared;

/**
 * Holds the filter panel of a trolley tab under a "Filters" title.
 */
public class RTZ32_Area_PanelFilterContainer extends ArticFlatPanel
{
	public RTZ32_Area_PanelFilterContainer(RTZ32_Area_AbstractTrolleyFilterPanel filterPanel)
	{
		// The title goes through getMessage, so "Filters" is a message key.
		setCenterComponent(filterPanel.getPanelWithTitle(Shared.getMessage("Filters")));
	}
}

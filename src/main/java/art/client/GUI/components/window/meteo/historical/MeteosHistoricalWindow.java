package art.client.GUI.components.window.meteo.historical;

import art.client.GUI.components.window.ArticWindow;
import art.client.GUI.components.window.map.historical.PanelTimeControl;
import art.client.models.Shared;
import art.library.model.devices.meteo.Meteo;
import art.library.utils.resources.Resources;

/**
 * Meteo history: the states of every meteo station in a time range.
 */
public class MeteosHistoricalWindow extends ArticWindow {

	public MeteosHistoricalWindow() {
		super(Shared.configuration.getLocale());
		setIcon(Resources.getResourceURL("data/art.client/icons/24x24/chart.png"));
		setTitle(Shared.getMessage("Meteo data"));
		// The historical panel is chosen by the full class name of Meteo, not by the simple name.
		setContent(PanelTimeControl.getHistoricalPanel(Meteo.class.getName()));
	}

	@Override
	public void help() {
	}

	@Override
	public void edit(boolean editable) {
	}
}

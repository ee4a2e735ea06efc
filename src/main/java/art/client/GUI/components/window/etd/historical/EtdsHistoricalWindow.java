package art.client.GUI.components.window.etd.historical;

import art.client.GUI.components.window.ArticWindow;
import art.client.GUI.components.window.map.historical.PanelTimeControl;
import art.client.models.Shared;
import art.library.model.devices.etd.Etd;
import art.library.utils.resources.Resources;

/**
 * Traffic data history: the states of every traffic detector in a time range.
 */
public class EtdsHistoricalWindow extends ArticWindow {

	public EtdsHistoricalWindow() {
		super(Shared.configuration.getLocale());
		setIcon(Resources.getResourceURL("data/art.client/icons/24x24/chart.png"));
		setTitle(Shared.getMessage("Traffic data"));
		// The device class name picks which devices the historical panel reads: here every traffic
		// detector.
		setContent(PanelTimeControl.getHistoricalPanel(Etd.class.getName()));
	}

	@Override
	public void help() {
	}

	@Override
	public void edit(boolean editable) {
	}
}

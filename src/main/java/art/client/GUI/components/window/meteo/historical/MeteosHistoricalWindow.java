package art.client.GUI.components.window.meteo.historical;

import art.client.GUI.components.window.ArticWindow;
import art.client.GUI.components.window.map.historical.PanelTableHistorical;
import art.client.GUI.components.window.map.historical.PanelTimeControl;
import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.model.devices.meteo.Meteo;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.util.HashMap;

/**
 * Meteo history: the states of every meteo station in a time range.
 */
public class MeteosHistoricalWindow extends ArticWindow {

	private final HashMap<String, PanelTimeControl.HistoricalDevice> mHistorical = new HashMap<>();

	public MeteosHistoricalWindow() {
		super(Shared.configuration.getLocale());
		setIcon(Resources.getResourceURL("data/art.client/icons/24x24/chart.png"));
		setTitle(Shared.getMessage("Meteo data"));

		PanelTableHistorical panelTableHistorical = new PanelTableHistorical(mHistorical);
		PanelTimeControl panelTimeControl = new PanelTimeControl(Meteo.class.getName(), mHistorical, panelTableHistorical::reload);

		FlatPanel panel = new FlatPanel();
		panel.setLayout(new BorderLayout());
		panel.add(panelTimeControl, BorderLayout.NORTH);
		panel.add(panelTableHistorical, BorderLayout.CENTER);
		setContent(panel);
	}

	@Override
	public void help() {
	}

	@Override
	public void edit(boolean editable) {
	}
}

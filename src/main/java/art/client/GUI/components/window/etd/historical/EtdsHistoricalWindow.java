package art.client.GUI.components.window.etd.historical;

import art.client.GUI.components.window.ArticWindow;
import art.client.GUI.components.window.map.historical.PanelTableHistorical;
import art.client.GUI.components.window.map.historical.PanelTimeControl;
import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.model.devices.etd.Etd;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.util.HashMap;

/**
 * Traffic data history: the states of every traffic detector in a time range.
 */
public class EtdsHistoricalWindow extends ArticWindow {

	private final HashMap<String, PanelTimeControl.HistoricalDevice> mHistorical = new HashMap<>();

	public EtdsHistoricalWindow() {
		super(Shared.configuration.getLocale());
		setIcon(Resources.getResourceURL("data/art.client/icons/24x24/chart.png"));
		setTitle(Shared.getMessage("Traffic data"));

		PanelTableHistorical panelTableHistorical = new PanelTableHistorical(mHistorical);
		PanelTimeControl panelTimeControl = new PanelTimeControl(Etd.class.getName(), mHistorical, panelTableHistorical::reload);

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

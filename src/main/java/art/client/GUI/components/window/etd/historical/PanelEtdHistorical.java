package art.client.GUI.components.window.etd.historical;

import art.client.GUI.components.ArticFlatPanel;
import art.client.GUI.components.window.map.historical.PanelTableHistorical;
import art.client.GUI.components.window.map.historical.PanelTimeControl;
import art.library.model.devices.etd.Etd;

import java.awt.BorderLayout;
import java.util.HashMap;

/**
 * History of one traffic detector: its states in a time range, one row per change.
 */
public class PanelEtdHistorical extends ArticFlatPanel {

	/**
	 * Shared with the table: the time control fills it by device identifier, and the table reads
	 * it.
	 */
	private final HashMap<String, PanelTimeControl.HistoricalDevice> mHistorical = new HashMap<>();
	private final PanelTimeControl panelTimeControl;
	private final PanelTableHistorical panelTableHistorical;

	public PanelEtdHistorical(Etd etd) {
		// The table is built first because it holds the same map the time control fills.
		panelTableHistorical = new PanelTableHistorical(mHistorical);
		// only the states of this detector are kept
		panelTimeControl = new PanelTimeControl(etd.getClass().getName(), mHistorical, () -> {
			mHistorical.keySet().removeIf(identifier -> !identifier.equals(etd.getIdentifier()));
			// The table is reloaded only after the other detectors are filtered out, so it never
			// shows them.
			reload();
		});
		setLayout(new BorderLayout());
		add(panelTimeControl, BorderLayout.NORTH);
		add(panelTableHistorical, BorderLayout.CENTER);
	}

	/**
	 * This starts the fetch. The table is refreshed by the callback, not here.
	 */
	public void getData() {
		panelTimeControl.getData();
	}

	@Override
	public void reload() {
		panelTableHistorical.reload();
	}
}

package art.client.GUI.components.alarms;

import art.client.GUI.components.ArticFlatPanel;
import art.client.GUI.components.alarms.refactor.AlarmsPanel;
import art.client.GUI.components.alarms.workspace.AlarmsPanelConfiguration;
import art.client.GUI.components.window.map.MapWindow;
import art.library.gui.flat.listeners.FlatTreeListener;

import java.awt.BorderLayout;

/**
 * Alarms option panel of the map window. It shows an alarms panel with the filters added to it;
 * each added filter rebuilds the panel with one more tab.
 */
public class AlarmsMainPanel extends ArticFlatPanel {

	private final MapWindow mapWindow;
	/**
	 * Outlives each rebuild, so the filters add up.
	 */
	private final AlarmsPanelConfiguration configuration = new AlarmsPanelConfiguration();
	private AlarmsPanel alarmsPanel;
	private FlatTreeListener listener;

	public AlarmsMainPanel(MapWindow mapWindow) {
		this.mapWindow = mapWindow;
		this.setLayout(new BorderLayout());
		rebuild();
	}

	// listener of the map window that opens the devices chosen here
	public void setListener(FlatTreeListener listener) {
		// Only stored here.
		this.listener = listener;
	}



	public void addFilter(AlarmsCustomFilter filter) {
		configuration.lFilters.add(filter);
		rebuild();
	}

	private void rebuild() {
		// The old alarms panel is dropped with whatever it showed; the new one starts from the
		// configuration.
		this.removeAll();
		alarmsPanel = new AlarmsPanel(configuration);
		this.add(alarmsPanel, BorderLayout.CENTER);
		this.revalidate();
		this.repaint();
	}

	@Override
	public void timer() {
		// The constructor sets alarmsPanel, so it is never null here.
		alarmsPanel.timer();
	}
}

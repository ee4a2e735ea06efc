package art.client.GUI.components.window.alarms;

import art.client.GUI.components.alarms.refactor.AlarmsPanel;
import art.client.GUI.components.window.ArticWindow;
import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;

/**
 * Alarms manager: the alarms panel (filter tabs, editor) in a window of its own.
 */
public class AlarmsManagementWindow extends ArticWindow {

	private final AlarmsPanel alarmsPanel;

	public AlarmsManagementWindow() {
		super(Shared.configuration.getLocale());
		setIcon(Resources.getResourceURL("data/art.client/icons/24x24/alarm.png"));
		setTitle(Shared.getMessage("Alarms manager"));

		alarmsPanel = new AlarmsPanel();
		FlatPanel panel = new FlatPanel();
		panel.setLayout(new BorderLayout());
		panel.add(alarmsPanel, BorderLayout.CENTER);
		setContent(panel);
	}

	@Override
	public void reload() {
		alarmsPanel.reload();
	}

	@Override
	public void timer() {
		// The window's own timer work runs first, then the alarms panel gets its tick.
		super.timer();
		alarmsPanel.timer();
	}

	@Override
	public void help() {
	}

	@Override
	public void edit(boolean editable) {
	}
}

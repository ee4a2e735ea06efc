package art.client.GUI.components.window;

import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTabbedPane;
import art.library.model.devices.cctv.mura.Mura;

import java.awt.BorderLayout;
import java.util.List;

/**
 * Layouts of every videowall, one tab each, paged by the rows that fit.
 */
public class PanelVideowallsLayouts extends FlatPanel {

	private final FlatTabbedPane tabbedPane = new FlatTabbedPane();

	public PanelVideowallsLayouts() {
		setLayout(new BorderLayout());
		add(tabbedPane, BorderLayout.CENTER);
	}

	public void reload(List<Mura> lMura, int rows) {
		// The index is kept across the rebuild, so the same position stays open while that many
		// tabs exist. Otherwise the pane's own choice stands.
		int selected = tabbedPane.getSelectedIndex();
		tabbedPane.removeAll();
		for (Mura mura : lMura) {
			// rows is raised to at least 1 for paging.
			tabbedPane.addTab(mura.toString(), new PanelVideowallLayouts(mura, Math.max(1, rows)));
		}
		if (selected >= 0 && selected < tabbedPane.getTabCount()) {
			tabbedPane.setSelectedIndex(selected);
		}
		revalidate();
		repaint();
	}
}

package art.client.GUI.components.devices.window.cctv.mura.status;

import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.model.devices.cctv.mura.Mura;
import art.library.model.devices.cctv.mura.configuration.MuraConfigurationLayout;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

/**
 * Windows of the current layout of a videowall, with the source each one shows.
 */
public class PanelMuraStatusLayout extends FlatPanel {

	/**
	 * The videowall whose current layout is read again on every reload, so the table always
	 * follows it.
	 */
	private final Mura mura;
	private final FlatTableVerticalFilter tableWindows = new FlatTableVerticalFilter();

	public PanelMuraStatusLayout(Mura mura) {
		this.mura = mura;
		// The property names number, caption and source are read from each layout window; the
		// widths add up to 1.
		tableWindows.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Monitor"), "number", 0.2f, false, true, SwingConstants.LEFT));
		tableWindows.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Window"), "caption", 0.3f, false, true, SwingConstants.LEFT));
		tableWindows.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Source"), "source", 0.5f, false, true, SwingConstants.LEFT));
		tableWindows.initialise();
		// Sorting is keyed by the column title, so it must be the same message as the Monitor
		// column above.
		tableWindows.tableData.properties.sortNameColumn = Shared.getMessage("Monitor");
		tableWindows.tableData.properties.sortAscendent = true;
		tableWindows.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		tableWindows.allowEditing(false);
		tableWindows.setEditable(false);
		// Width 0 leaves the width to the parent; only the 150 pixel height is asked for.
		setPreferredSize(new Dimension(0, 150));
		setLayout(new BorderLayout());
		add(tableWindows, BorderLayout.CENTER);
		reload();
	}

	public void reload() {
		MuraConfigurationLayout layout = mura.getCurrentLayout();
		// With no current layout or no windows the table is emptied rather than kept stale.
		tableWindows.tableData.setData(layout == null || layout.lwindow == null ? new Object[0] : layout.lwindow.toArray());
		tableWindows.repaint();
	}
}

package art.client.GUI.components.devices.window.application.traces;

import art.client.GUI.components.ArticFlatPanel;
import art.client.invokes.InvokesApplication;
import art.client.models.Shared;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.model.devices.Device;
import art.library.model.transactions.traces.Trace;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

/**
 * Traces of the application as they are written: each tick asks its server for the traces since
 * the last one read, while the tab is shown. The newest 1000 are kept.
 */
public class PanelApplicationTracesRealtime extends ArticFlatPanel {

	private static final int MAXIMUM_TRACES = 1000;

	private final Device device;
	private final FlatTableVerticalFilter tableTraces = new FlatTableVerticalFilter();
	private final List<Object> lTraces = new ArrayList<>();
	private long lastTimestamp = System.currentTimeMillis();

	public PanelApplicationTracesRealtime(Device device) {
		this.device = device;
		tableTraces.tableData.addTableColumn(TableDataColumn.newTableDataColumnDateTime(Shared.getMessage("Timestamp"), "timestamp", 0.15f, false, true, SwingConstants.LEFT));
		tableTraces.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Service"), "service", 0.15f, false, true, SwingConstants.LEFT));
		tableTraces.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Action"), "action", 0.25f, false, true, SwingConstants.LEFT));
		tableTraces.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Result"), "result", 0.3f, false, true, SwingConstants.LEFT));
		tableTraces.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("User"), "username", 0.15f, false, true, SwingConstants.LEFT));
		tableTraces.initialise();
		tableTraces.tableData.properties.sortNameColumn = Shared.getMessage("Timestamp");
		tableTraces.tableData.properties.sortAscendent = false;
		tableTraces.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		tableTraces.allowEditing(false);
		tableTraces.setEditable(false);
		setCenterComponent(tableTraces);
	}

	@Override
	public void timer() {
		if (!isShowing()) {
			return;
		}
		InvokesApplication.getTracesRealtime(device, lastTimestamp).ifPresent(result -> {
			for (Trace trace : result.traces) {
				lTraces.add(trace);
				lastTimestamp = Math.max(lastTimestamp, trace.timestamp + 1);
			}
			while (lTraces.size() > MAXIMUM_TRACES) {
				lTraces.remove(0);
			}
			reload();
		});
	}

	@Override
	public void reload() {
		tableTraces.tableData.setData(lTraces.toArray());
		tableTraces.repaint();
	}
}

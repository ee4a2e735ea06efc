package art.client.GUI.components.devices.window.application.traces;

import art.client.GUI.components.ArticFlatPanel;
import art.client.invokes.InvokesApplication;
import art.client.models.ModelGUI;
import art.client.models.Shared;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.model.devices.Device;
import art.library.model.transactions.traces.TraceResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

/**
 * Traces the application wrote in the last day, read from its server page by page; "More" reads
 * the next page.
 */
public class PanelApplicationTracesHistorical extends ArticFlatPanel {

	private final Device device;
	private final FlatTableVerticalFilter tableTraces = newTableTraces();
	private final List<Object> lTraces = new ArrayList<>();
	private long from;
	private long to;
	private int offset = 0;

	public PanelApplicationTracesHistorical(Device device) {
		this.device = device;

		FlatButton buttonMore = new FlatButton(Shared.getMessage("More"));
		buttonMore.addActionListener(evt -> readPage());
		setCenterComponent(tableTraces);
		setSouthComponent(buttonMore);
		reload();
	}

	/**
	 * Table of traces, newest first; the realtime traces use it too.
	 */
	static FlatTableVerticalFilter newTableTraces() {
		FlatTableVerticalFilter tableTraces = new FlatTableVerticalFilter();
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
		return tableTraces;
	}

	/**
	 * Starts again from the first page of the last 24 hours.
	 */
	@Override
	public void reload() {
		to = System.currentTimeMillis();
		from = to - ModelGUI.DAY_MILIS;
		offset = 0;
		lTraces.clear();
		readPage();
	}

	private void readPage() {
		Optional<TraceResult> result = InvokesApplication.getTraces(device, from, to, offset);
		result.ifPresent(traces -> {
			lTraces.addAll(traces.traces);
			offset += traces.traces.size();
		});
		tableTraces.tableData.setData(lTraces.toArray());
		tableTraces.repaint();
	}
}

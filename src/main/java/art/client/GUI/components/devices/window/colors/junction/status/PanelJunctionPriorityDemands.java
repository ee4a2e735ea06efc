package art.client.GUI.components.devices.window.colors.junction.status;

import art.client.invokes.InvokesColors;
import art.client.models.ModelGUI;
import art.client.models.Shared;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatDatePicker;
import art.library.gui.flat.FlatLabel;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.table.FlatTable;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.model.devices.colors.controller.M.M_Controller;
import art.library.model.devices.colors.controller.M.types.SPTP.M_SPTP_Demand_Result;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.concurrent.CompletableFuture;

import javax.swing.SwingUtilities;

/**
 * The priority demands (buses) an M controller received between two dates: when, which demand
 * and which line.
 */
public class PanelJunctionPriorityDemands extends FlatPanel
{
	/**
	 * A search shows at most this many demands.
	 */
	private static final int LIMIT = 1000;

	private final M_Controller controller;
	private final FlatDatePicker pickerFrom;
	private final FlatDatePicker pickerTo;
	private final FlatLabel labelTotal = new FlatLabel("");
	private final FlatTable table = new FlatTable();

	public PanelJunctionPriorityDemands(M_Controller controller)
	{
		this.controller = controller;
		long now = System.currentTimeMillis();
		// The range starts as the last day up to now.
		pickerFrom = new FlatDatePicker(now - ModelGUI.DAY_MILIS, FlatDatePicker.TYPE_DATE_TIME, 2);
		pickerTo = new FlatDatePicker(now, FlatDatePicker.TYPE_DATE_TIME, 2);
		pickerFrom.setPreferredSize(new Dimension(180, 24));
		pickerTo.setPreferredSize(new Dimension(180, 24));
		FlatButton buttonSearch = new FlatButton(Shared.getMessage("Search"));
		buttonSearch.setPreferredSize(new Dimension(buttonSearch.getStringWidth(), 24));
		buttonSearch.addActionListener(evt -> search());

		FlatPanel panelFilter = new FlatPanel();
		panelFilter.setLayout(new FlowLayout(FlowLayout.LEFT));
		panelFilter.add(new FlatLabel(Shared.getMessage("From")));
		panelFilter.add(pickerFrom);
		panelFilter.add(new FlatLabel(Shared.getMessage("To")));
		panelFilter.add(pickerTo);
		panelFilter.add(buttonSearch);
		panelFilter.add(labelTotal);

		table.tableData.addTableColumn(TableDataColumn.newTableDataColumnDateTime(Shared.getMessage("Date"), "timestamp", "dd/MM/yyyy HH:mm:ss", 0.4f, false, true, 0));
		table.tableData.addTableColumn(TableDataColumn.newTableDataColumnNumeric(Shared.getMessage("Demand"), "demand", 0.3f, false, true, 0));
		table.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Line"), "line", 0.3f, false, true, 2));
		table.initialise();
		table.tableData.properties.sortNameColumn = Shared.getMessage("Date");
		// Newest demands first.
		table.tableData.properties.sortAscendent = false;

		setLayout(new BorderLayout());
		add(panelFilter, BorderLayout.NORTH);
		add(table, BorderLayout.CENTER);
	}

	/**
	 * The first LIMIT demands of the range, asked off the event thread.
	 */
	private void search()
	{
		// The dates are read on the event thread, before the work moves off it.
		long from = pickerFrom.getTimestamp(), to = pickerTo.getTimestamp();
		CompletableFuture.runAsync(() ->
		{
			M_SPTP_Demand_Result result = InvokesColors.getDemands(controller, from, to, 0, LIMIT);
			// The table and the label are touched back on the event thread.
			SwingUtilities.invokeLater(() ->
			{
				// A null result empties the table and shows a total of 0.
				table.tableData.setData(result != null ? result.demands : new ArrayList<>());
				table.dataChanged();
				labelTotal.setText(Shared.getMessage("Total") + ": " + (result != null ? result.total : 0));
			});
		});
	}
}

/*
 * Shows one table row per program of an RTZ32 controller configuration. Each row holds the trolley
 * correlation times of the program's four master entries and the timeouts of its four slave
 * entries. reload walks configuration.rtz32.programs and replaces any null entry in slots 0 to 3
 * of each program's correlationsMaster and correlationsSlave arrays with a new object. It then
 * copies the values into a private TableData row whose fields the columns name by string.
 * initialise must run before reload because reload fills the table that initialise creates, and
 * since editable does nothing, the table is never made editable here.
 */
package art.client.GUI.components.devices.window.colors.rtz.tables.trolley;

import art.client.GUI.components.devices.window.colors.rtz.tables.Table;
import art.client.models.Shared;
import art.library.gui.FlatGUI;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatSplitPane;
import art.library.gui.flat.FlatTitle;
import art.library.gui.flat.table.FlatTable;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_ControllerConfiguration;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Program_Trolley_Correlation_Master;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Program_Trolley_Correlation_Slave;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JSplitPane;
import javax.swing.ListSelectionModel;

public class Table80 extends Table {
	public Table80(RTZ32_ControllerConfiguration configuration) {
		super(configuration, "table80.html");
		initialise();
		reload(configuration);
	}

	/**
	 * Left empty, so the table keeps the read-only state set in initialise whatever value is
	 * passed.
	 */
	@Override
	public void editable(boolean value) {
	}

	@Override
	public void reload(RTZ32_ControllerConfiguration configuration) {
		super.reload(configuration);
		TableData data[];
		try {
			data = new TableData[configuration.rtz32.programs.length];
			for (int i = 0; i < configuration.rtz32.programs.length; i++) {
				// Null slots are filled in the passed configuration itself, so these default
				// objects stay there after the call. An array shorter than four throws here and
				// ends in the catch below.
				if (configuration.rtz32.programs[i].trolley.correlationsMaster[0] == null)
					configuration.rtz32.programs[i].trolley.correlationsMaster[0] = new RTZ32_Configuration_Program_Trolley_Correlation_Master();
				if (configuration.rtz32.programs[i].trolley.correlationsMaster[1] == null)
					configuration.rtz32.programs[i].trolley.correlationsMaster[1] = new RTZ32_Configuration_Program_Trolley_Correlation_Master();
				if (configuration.rtz32.programs[i].trolley.correlationsMaster[2] == null)
					configuration.rtz32.programs[i].trolley.correlationsMaster[2] = new RTZ32_Configuration_Program_Trolley_Correlation_Master();
				if (configuration.rtz32.programs[i].trolley.correlationsMaster[3] == null)
					configuration.rtz32.programs[i].trolley.correlationsMaster[3] = new RTZ32_Configuration_Program_Trolley_Correlation_Master();
				if (configuration.rtz32.programs[i].trolley.correlationsSlave[0] == null)
					configuration.rtz32.programs[i].trolley.correlationsSlave[0] = new RTZ32_Configuration_Program_Trolley_Correlation_Slave();
				if (configuration.rtz32.programs[i].trolley.correlationsSlave[1] == null)
					configuration.rtz32.programs[i].trolley.correlationsSlave[1] = new RTZ32_Configuration_Program_Trolley_Correlation_Slave();
				if (configuration.rtz32.programs[i].trolley.correlationsSlave[2] == null)
					configuration.rtz32.programs[i].trolley.correlationsSlave[2] = new RTZ32_Configuration_Program_Trolley_Correlation_Slave();
				if (configuration.rtz32.programs[i].trolley.correlationsSlave[3] == null)
					configuration.rtz32.programs[i].trolley.correlationsSlave[3] = new RTZ32_Configuration_Program_Trolley_Correlation_Slave();
				data[i] = new TableData();
				// Program numbers are one-based: with three programs the rows show 1, 2 and 3.
				data[i].program = i + 1;
				// Correlation columns take the master entries' time, and timeout columns take the
				// slave entries' timeout, slot by slot.
				data[i].correlation1 = configuration.rtz32.programs[i].trolley.correlationsMaster[0].time;
				data[i].correlation2 = configuration.rtz32.programs[i].trolley.correlationsMaster[1].time;
				data[i].correlation3 = configuration.rtz32.programs[i].trolley.correlationsMaster[2].time;
				data[i].correlation4 = configuration.rtz32.programs[i].trolley.correlationsMaster[3].time;
				data[i].timeout1 = configuration.rtz32.programs[i].trolley.correlationsSlave[0].timeout;
				data[i].timeout2 = configuration.rtz32.programs[i].trolley.correlationsSlave[1].timeout;
				data[i].timeout3 = configuration.rtz32.programs[i].trolley.correlationsSlave[2].timeout;
				data[i].timeout4 = configuration.rtz32.programs[i].trolley.correlationsSlave[3].timeout;
			}
			// setData runs only after every row is built, so a failure part-way leaves no partial
			// table. Slots already filled in earlier programs do stay in the configuration.
			table.tableData.setData(data);
		} catch (Exception exception) {
			// Any exception, such as a null rtz32 or programs reference, empties the table.
			table.tableData.clearData();
		}
	}

	private void initialise() {
		FlatPanel panel1 = new FlatPanel();
		table = new FlatTable("table");
		// The fractional arguments add up to 1.00: 0.12 here plus eight columns of 0.11 below. The
		// property strings are built as "correlation" or "timeout" plus i + 1, which gives
		// correlation1 to timeout4 to match the TableData field names.
		table.tableData.addTableColumn(TableDataColumn.newTableDataColumnNumeric(Shared.getMessage("Distribution"), "program", 0.12f, false, true, 0));
		for (int i = 0; i < 4; i++)
			table.tableData.addTableColumn(newTableDataColumn(Shared.getMessage("Correlation") + " " + (i + 1), "correlation" + (i + 1), 0.11f, true, true, 0, 0, 255));
		for (int i = 0; i < 4; i++)
			table.tableData.addTableColumn(newTableDataColumn(Shared.getMessage("Timeout") + " " + (i + 1), "timeout" + (i + 1), 0.11f, true, true, 0, 0, 255));
		table.initialise();
		table.getLook().colorBackground = FlatGUI.lookDesign.getColor("panel.color.background");
		table.revalidate();
		// The sort column and every renderer key below are the localized header texts, built
		// exactly like the headers with the space and number included. For example, for i = 1 the
		// key is the Correlation message followed by " 2".
		table.tableData.properties.sortNameColumn = Shared.getMessage("Distribution");
		table.tableData.properties.sortAscendent = true;
		table.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.allowEditing(false);
		table.setEditable(false);
		MyTableCellRenderHeader myTableCellRender1 = new MyTableCellRenderHeader(table, new Insets(0, 0, 1, 1));
		MyTableCellRenderValue myTableCellRender2 = new MyTableCellRenderValue(table, new Insets(0, 0, 1, 1));
		table.setFlatCellRender(Shared.getMessage("Distribution"), myTableCellRender1);
		for (int i = 0; i < 4; i++)
			table.setFlatCellRender(Shared.getMessage("Correlation") + " " + (i + 1), myTableCellRender2);
		for (int i = 0; i < 4; i++)
			table.setFlatCellRender(Shared.getMessage("Timeout") + " " + (i + 1), myTableCellRender2);
		panel1.setLayout(new BorderLayout());
		panel1.add(table, BorderLayout.CENTER);
		FlatSplitPane flatSplitPane1 = new FlatSplitPane();
		panel1.setMinimumSize(new Dimension(0, 0));
		panel1.setPreferredSize(new Dimension(900, 0));
		scrollpane.setMinimumSize(new Dimension(0, 0));
		scrollpane.setPreferredSize(new Dimension(0, 0));
		flatSplitPane1.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
		flatSplitPane1.setOneTouchExpandable();
		flatSplitPane1.changeDividerSize(16);
		flatSplitPane1.setLeftComponent(panel1);
		flatSplitPane1.setRightComponent(scrollpane);
		// Each resize puts the divider back at 900 pixels, the panel's preferred width, so a
		// divider the user dragged returns there on the next resize.
		flatSplitPane1.addComponentListener(new ComponentAdapter() {
			@Override
			public void componentResized(ComponentEvent e) {
				FlatSplitPane flatSplitPane1 = (FlatSplitPane) e.getSource();
				flatSplitPane1.setDividerLocation(900);
			}
		});
		setLayout(new BorderLayout());
		add(new FlatTitle(Shared.getMessage("Correlations"), 32), BorderLayout.NORTH);
		add(flatSplitPane1, BorderLayout.CENTER);
	}

	/**
	 * Holds one table row. Its field names must stay equal to the column property strings given in
	 * initialise, such as program, correlation1 and timeout4.
	 */
	private class TableData {
		public int program;
		public int correlation1;
		public int correlation2;
		public int correlation3;
		public int correlation4;
		public int timeout1;
		public int timeout2;
		public int timeout3;
		public int timeout4;
	}
}

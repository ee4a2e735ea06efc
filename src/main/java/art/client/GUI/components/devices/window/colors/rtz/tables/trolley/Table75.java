/*
 * Shows the trolley group times of an RTZ32 controller configuration as a three-column table. The
 * table sits on the left of a horizontal split pane, with the inherited scroll pane on the right.
 * The constructor calls initialise before reload, because reload writes into the table that
 * initialise creates. reload copies configuration.rtz32.trolleys.times into the table model.
 * editable switches both the table and the inherited input table between read-only and editable.
 */
package art.client.GUI.components.devices.window.colors.rtz.tables.trolley;

import art.client.GUI.components.devices.window.colors.rtz.tables.Table;
import art.client.GUI.components.devices.window.colors.rtz.tables.editor.MyFlatCellEditor;
import art.client.models.Shared;
import art.library.gui.FlatGUI;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatSplitPane;
import art.library.gui.flat.FlatTitle;
import art.library.gui.flat.table.FlatTable;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_ControllerConfiguration;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.JSplitPane;
import javax.swing.ListSelectionModel;

public class Table75 extends Table {
	public Table75(RTZ32_ControllerConfiguration configuration) {
		super(configuration, "table75.html");
		initialise();
		reload(configuration);
	}

	@Override
	public void editable(boolean value) {
		// Both tables are null-checked: tableinput is never set in this class, and table exists
		// only after initialise has run.
		if (tableinput != null) {
			tableinput.setEditable(value);
		}
		if (table != null) {
			table.setEditable(value);
		}
	}

	@Override
	public void reload(RTZ32_ControllerConfiguration configuration) {
		super.reload(configuration);
		// Any exception, such as a null rtz32 or trolleys reference, empties the table instead of
		// keeping the rows of an earlier configuration.
		try {
			table.tableData.setData(configuration.rtz32.trolleys.times);
		} catch (Exception exception) {
			table.tableData.clearData();
		}
	}

	private void initialise() {
		FlatPanel panel1 = new FlatPanel();

		table = new FlatTable("table");
		table.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Table"), "number", 0.39f, false, true, 0));
		table.tableData.addTableColumn(newTableDataColumn(Shared.getMessage("Tolerance time"), "toleranceTime", 0.40f, true, true, 0, 0, 255));
		table.tableData.addTableColumn(newTableDataColumn(Shared.getMessage("Inhibition time"), "inhibitionTime", 0.40f, true, true, 0, 0, 255));
		table.setFlatCellEditor(new MyFlatCellEditor(table));
		table.initialise();
		table.getLook().colorBackground = FlatGUI.lookDesign.getColor("panel.color.background");
		table.revalidate();
		// The sort column and the renderer keys below are the localized header texts, so they must
		// be built from the same Shared.getMessage keys as the columns above.
		table.tableData.properties.sortNameColumn = Shared.getMessage("Table");
		table.tableData.properties.sortAscendent = true;
		table.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// The table starts read-only, and only a later call to editable(true) opens it for edits.
		table.allowEditing(false);
		table.setEditable(false);
		// This standard Swing client property stops a cell edit when the table loses focus, so a
		// typed value is not left pending in the editor.
		table.table.putClientProperty("terminateEditOnFocusLost",true);
		table.table.setCellSelectionEnabled(true);

		MyTableCellRenderHeader myTableCellRender1 = new MyTableCellRenderHeader(table, new Insets(0, 0, 1, 1));
		MyTableCellRenderValue myTableCellRender2 = new MyTableCellRenderValue(table, new Insets(0, 0, 1, 1));

		table.setFlatCellRender(Shared.getMessage("Table"), myTableCellRender1);
		table.setFlatCellRender(Shared.getMessage("Tolerance time"), myTableCellRender2);
		table.setFlatCellRender(Shared.getMessage("Inhibition time"), myTableCellRender2);

		panel1.setLayout(new BorderLayout());
		panel1.add(table, BorderLayout.CENTER);

		FlatSplitPane flatSplitPane1 = new FlatSplitPane();
		panel1.setMinimumSize(new Dimension(0, 0));
		panel1.setPreferredSize(new Dimension(400, 0));
		scrollpane.setMinimumSize(new Dimension(0, 0));
		scrollpane.setPreferredSize(new Dimension(0, 0));

		flatSplitPane1.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
		flatSplitPane1.setOneTouchExpandable();
		flatSplitPane1.changeDividerSize(16);

		flatSplitPane1.setLeftComponent(panel1);
		flatSplitPane1.setRightComponent(scrollpane);
		// Each resize moves the divider back to 400 pixels, the panel's preferred width, so a
		// divider the user dragged returns there on the next resize.
		flatSplitPane1.addComponentListener(new java.awt.event.ComponentAdapter() {
			@Override
			public void componentResized(java.awt.event.ComponentEvent e) {
				FlatSplitPane flatSplitPane1 = (FlatSplitPane) e.getSource();
				flatSplitPane1.setDividerLocation(400);
			}
		});

		setLayout(new BorderLayout());
		add(new FlatTitle(Shared.getMessage("Trolley groups times"), 32), BorderLayout.NORTH);
		add(flatSplitPane1, BorderLayout.CENTER);
	}
}

package art.client.GUI.components.devices.window.colors.junction.configuration;

import art.client.models.Shared;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.model.devices.colors.controller.M.M_ControllerConfiguration;
import art.library.model.devices.colors.controller.M.M_SubcontrollerConfiguration;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

/**
 * The timetable of a subcontroller (table M) as the controller sent it, one row a word; it is
 * shown, not edited.
 */
public class PanelConfigurationSubcontrollerTimetable extends PanelConfigurationGeneric {

	/**
	 * A word of the timetable and its position.
	 */
	public static class Row {
		/**
		 * The field names must match the column fields "position" and "value", which the table
		 * reads by name.
		 */
		public int position = 0;
		public int value = 0;
	}

	private final M_SubcontrollerConfiguration m_subcontrollerConfiguration;
	private final FlatTableVerticalFilter table = new FlatTableVerticalFilter();

	public PanelConfigurationSubcontrollerTimetable(M_ControllerConfiguration m_controllerConfiguration, M_SubcontrollerConfiguration m_subcontrollerConfiguration) {
		this.m_subcontrollerConfiguration = m_subcontrollerConfiguration;
		// The table reads this column from Row.position.
		table.tableData.addTableColumn(TableDataColumn.newTableDataColumnNumeric(Shared.getMessage("Position"), "position", 0.5f, false, true, 0));
		table.tableData.addTableColumn(TableDataColumn.newTableDataColumnNumeric(Shared.getMessage("Value"), "value", 0.5f, false, true, 0));
		table.initialise();
		table.tableData.properties.sortNameColumn = Shared.getMessage("Position");
		table.setEditable(false);
		table.allowEditing(false);
		setLayout(new BorderLayout());
		add(table, BorderLayout.CENTER);
	}

	/**
	 * The rows are rebuilt from the current timetable each time the tab is chosen. A null
	 * timetable shows an empty table.
	 */
	@Override
	public void selection() {
		List<Row> rows = new ArrayList<>();
		if (m_subcontrollerConfiguration.timetable != null) {
			for (int i = 0; i < m_subcontrollerConfiguration.timetable.length; i++) {
				Row row = new Row();
				// Positions start at 1: the word at index 0 is row 1.
				row.position = i + 1;
				row.value = m_subcontrollerConfiguration.timetable[i];
				rows.add(row);
			}
		}
		table.tableData.setData(rows);
		table.dataChanged();
	}
}

package art.client.GUI.components.devices.window.colors.junction.configuration.components;

import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatScrollPane;
import art.library.model.devices.colors.controller.M.M_ControllerConfiguration;
import art.library.model.devices.colors.controller.M.configuration.M_TrafficGroup;

import java.awt.BorderLayout;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * The incompatibilities of the traffic groups of a controller as a matrix: a mark where the group
 * of the row may not be green with the group of the column.
 */
public class DiagramConflictsIncompatibilities extends FlatPanel
{
	private M_ControllerConfiguration m_controllerConfiguration;
	private final MyTableModel model = new MyTableModel();

	public DiagramConflictsIncompatibilities(M_ControllerConfiguration m_controllerConfiguration)
	{
		this.m_controllerConfiguration = m_controllerConfiguration;
		JTable table = new JTable(model);
		table.getTableHeader().setReorderingAllowed(false);
		// Without auto-resize, many groups make the table scroll sideways instead of squeezing the
		// columns.
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		setLayout(new BorderLayout());
		add(new FlatScrollPane(table), BorderLayout.CENTER);
	}

	public void setConfiguration(M_ControllerConfiguration m_controllerConfiguration)
	{
		this.m_controllerConfiguration = m_controllerConfiguration;
		// A structure change is needed because the column count and the headers depend on the
		// group list.
		model.fireTableStructureChanged();
	}

	private class MyTableModel extends AbstractTableModel
	{
		@Override
		public int getRowCount()
		{
			return m_controllerConfiguration.ltrafficGroup.size();
		}

		@Override
		public int getColumnCount()
		{
			// The extra column is column 0, which holds each row's group number.
			return m_controllerConfiguration.ltrafficGroup.size() + 1;
		}

		@Override
		public String getColumnName(int column)
		{
			// Column c shows the group at c - 1; column 0 has no header.
			return (column == 0) ? "" : String.valueOf(m_controllerConfiguration.ltrafficGroup.get(column - 1).number);
		}

		@Override
		public Object getValueAt(int row, int column)
		{
			M_TrafficGroup group = m_controllerConfiguration.ltrafficGroup.get(row);
			if (column == 0) return group.number;
			// A row is marked only from its own group's list. If group 2 lists 5, row 2 gets an X
			// under column 5, whatever group 5 lists.
			return group.lincompatibility.contains(m_controllerConfiguration.ltrafficGroup.get(column - 1).number) ? "X" : "";
		}
	}
}

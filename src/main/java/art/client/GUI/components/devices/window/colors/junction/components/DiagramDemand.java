package art.client.GUI.components.devices.window.colors.junction.components;

import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatScrollPane;
import art.library.model.devices.colors.controller.M.configuration.M_Demand;

import java.awt.BorderLayout;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * The masks of a demand, one row each with its C and M values; while editing the values are typed
 * into the demand.
 */
public class DiagramDemand extends FlatPanel
{
	private static final String[] COLUMNS = { "Mask", "C", "M" };

	private M_Demand m_demand;
	private boolean editable = false;
	private final MyTableModel model = new MyTableModel();

	public DiagramDemand(M_Demand m_demand)
	{
		this.m_demand = m_demand;
		JTable table = new JTable(model);
		table.getTableHeader().setReorderingAllowed(false);
		setLayout(new BorderLayout());
		add(new FlatScrollPane(table), BorderLayout.CENTER);
	}

	public void setDemand(M_Demand m_demand)
	{
		this.m_demand = m_demand;
		// Only the data changes; the columns are fixed.
		model.fireTableDataChanged();
	}

	public void editable(boolean value)
	{
		this.editable = value;
	}

	private class MyTableModel extends AbstractTableModel
	{
		@Override
		public int getRowCount()
		{
			// Row count comes from C; M may be shorter.
			return m_demand.C.size();
		}

		@Override
		public int getColumnCount()
		{
			return COLUMNS.length;
		}

		@Override
		public String getColumnName(int column)
		{
			return COLUMNS[column];
		}

		@Override
		public Object getValueAt(int row, int column)
		{
			switch (column)
			{
				// Masks are numbered from 1.
				case 0: return row + 1;
				case 1: return m_demand.C.get(row);
				// A row with no M value shows 0.
				default: return (row < m_demand.M.size()) ? m_demand.M.get(row) : 0;
			}
		}

		@Override
		public boolean isCellEditable(int row, int column)
		{
			return editable && column > 0;
		}

		@Override
		public void setValueAt(Object value, int row, int column)
		{
			// Text that is not a number is ignored and the value is kept.
			try
			{
				int number = Integer.parseInt(String.valueOf(value).trim());
				// C is only set within rows it already has, since the row count is C's size.
				if (column == 1) m_demand.C.set(row, number);
				else
				{
					while (m_demand.M.size() <= row) m_demand.M.add(0);
					// M was padded with zeros up to the row, so set does not throw. For example,
					// with M of size 1, editing row 3 adds three zeros first.
					m_demand.M.set(row, number);
				}
			}
			catch (NumberFormatException e)
			{
			}
		}
	}
}

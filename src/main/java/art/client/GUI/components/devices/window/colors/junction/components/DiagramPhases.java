package art.client.GUI.components.devices.window.colors.junction.components;

import art.client.models.Shared;
import art.library.gui.FlatGUI;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatScrollPane;
import art.library.model.devices.colors.controller.M.M_ControllerConfiguration;
import art.library.model.devices.colors.controller.M.M_SubcontrollerConfiguration;
import art.library.model.devices.colors.controller.M.configuration.M_Phase;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * The stable phases of a subcontroller as a grid: one column a phase, one row a traffic group of
 * the subcontroller, each cell the group's colour in the phase (the colours of a phase are in the
 * order of the subcontroller's groups). While editing, a click gives a cell the colour selected.
 */
public class DiagramPhases extends FlatPanel
{
	private M_SubcontrollerConfiguration m_subcontrollerConfiguration = null;
	private List<M_Phase> lphase = new ArrayList<>();
	private boolean editable = false;
	private int selectedColor = 1;

	private final MyTableModel model = new MyTableModel();
	private final JTable table = new JTable(model);

	public DiagramPhases(M_ControllerConfiguration m_controllerConfiguration, M_SubcontrollerConfiguration m_subcontrollerConfiguration)
	{
		table.setRowHeight(22);
		table.getTableHeader().setReorderingAllowed(false);
		table.setDefaultRenderer(Object.class, new MyCellRenderer());
		table.addMouseListener(new MouseAdapter()
		{
			@Override
			public void mousePressed(MouseEvent e)
			{
				paintColor(table.rowAtPoint(e.getPoint()), table.columnAtPoint(e.getPoint()));
			}
		});
		setLayout(new BorderLayout());
		add(new FlatScrollPane(table), BorderLayout.CENTER);
		// Calls the overridable getPhases while the object is still being built.
		setConfiguration(m_controllerConfiguration, m_subcontrollerConfiguration);
	}

	/**
	 * The phases drawn; here the stable ones.
	 */
	protected List<M_Phase> getPhases(M_SubcontrollerConfiguration m_subcontrollerConfiguration)
	{
		return m_subcontrollerConfiguration.lphaseStable;
	}

	public void setConfiguration(M_ControllerConfiguration m_controllerConfiguration, M_SubcontrollerConfiguration m_subcontrollerConfiguration)
	{
		this.m_subcontrollerConfiguration = m_subcontrollerConfiguration;
		// The list is kept, not copied, so colour clicks change the subcontroller's phases.
		this.lphase = getPhases(m_subcontrollerConfiguration);
		// Structure changed, because the column count follows the phase count.
		model.fireTableStructureChanged();
	}

	public void editable(boolean value)
	{
		this.editable = value;
	}

	public void setSelectedColor(int color)
	{
		this.selectedColor = color;
	}

	private void paintColor(int row, int column)
	{
		// Skips clicks outside the rows (-1), on the label column, or when the diagram is not
		// editable.
		if (!editable || row < 0 || column < 1) return;
		List<Integer> lcolor = lphase.get(column - 1).lcolor;
		while (lcolor.size() <= row) lcolor.add(0);
		lcolor.set(row, selectedColor);
		table.repaint();
	}

	private class MyTableModel extends AbstractTableModel
	{
		@Override
		public int getRowCount()
		{
			// One row per traffic group. The colours of a phase are matched to groups by position.
			return m_subcontrollerConfiguration.ltrafficGroup.size();
		}

		@Override
		public int getColumnCount()
		{
			return lphase.size() + 1;
		}

		@Override
		public String getColumnName(int column)
		{
			return (column == 0) ? "" : String.valueOf(lphase.get(column - 1).number);
		}

		@Override
		public Object getValueAt(int row, int column)
		{
			if (column == 0) return Shared.getMessage("Group") + " " + m_subcontrollerConfiguration.ltrafficGroup.get(row);
			List<Integer> lcolor = lphase.get(column - 1).lcolor;
			// A group with no colour in the phase shows 0 (off).
			return (row < lcolor.size()) ? lcolor.get(row) : 0;
		}
	}

	private class MyCellRenderer extends DefaultTableCellRenderer
	{
		private final MyColorCell colorCell = new MyColorCell();

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
		{
			if (column > 0)
			{
				colorCell.color = (Integer) value;
				return colorCell;
			}
			// Passing false for isSelected keeps the selection highlight off the labels.
			super.getTableCellRendererComponent(table, value, false, hasFocus, row, column);
			setBackground(FlatGUI.lookDesign.getColor("table.header.color.background"));
			return this;
		}
	}

	private static class MyColorCell extends JComponent
	{
		private int color = 0;

		@Override
		protected void paintComponent(Graphics g)
		{
			DiagramColors.paint((Graphics2D) g, 1, 1, getWidth() - 2, getHeight() - 2, color);
		}
	}
}

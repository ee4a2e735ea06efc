package art.client.GUI.components.devices.window.colors.junction.components;

import art.client.models.Shared;
import art.library.gui.FlatGUI;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatScrollPane;
import art.library.model.devices.colors.controller.M.M_ControllerConfiguration;
import art.library.model.devices.colors.controller.M.M_SubcontrollerConfiguration;
import art.library.model.devices.colors.controller.M.configuration.ALUVISA_Color;
import art.library.model.devices.colors.controller.M.configuration.ALUVISA_Link;
import art.library.model.devices.colors.controller.M.configuration.ALUVISA_Phase;
import art.library.model.devices.colors.controller.M.configuration.ALUVISA_Plan;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * A sequence of phases as a grid: one column a phase; on top the fields of the phases that are
 * shown (number, maximum, minimum and extension times, type) and below one row a traffic group
 * with its colour in each phase. Fields and colours can be edited separately; a click on a colour
 * while editing gives it the colour selected. Every edit is told to the action listener.
 */
public class DiagramALUVISAPhases extends FlatPanel
{
	/**
	 * The position in this array is the field index used by visibleFields, editableFields,
	 * getField and setField.
	 */
	private static final String[] FIELDS = { "Number", "Maximum", "Minimum", "Extension", "Type" };

	private M_ControllerConfiguration m_controllerConfiguration = null;
	private M_SubcontrollerConfiguration m_subcontrollerConfiguration = null;
	private List<ALUVISA_Phase> lphase = new ArrayList<>();
	private final List<Integer> lgroup = new ArrayList<>();
	private final List<Integer> lfield = new ArrayList<>();

	/**
	 * All fields are shown by default. This array must keep the length of FIELDS.
	 */
	private boolean[] visibleFields = { true, true, true, true, true };
	/**
	 * No field is editable by default.
	 */
	private boolean[] editableFields = new boolean[FIELDS.length];
	private boolean colorEditable = false;
	private int selectedColor = 1;
	private ActionListener actionListener = null;

	/**
	 * Stays -1 until timer is called.
	 */
	private int currentPhase = -1;
	private int currentTime = 0;
	private final List<ALUVISA_Phase> lselected = new ArrayList<>();

	private final MyTableModel model = new MyTableModel();
	private final JTable table = new JTable(model);

	public DiagramALUVISAPhases(M_ControllerConfiguration m_controllerConfiguration, M_SubcontrollerConfiguration m_subcontrollerConfiguration, List<ALUVISA_Phase> lphase)
	{
		table.setRowHeight(22);
		table.getTableHeader().setReorderingAllowed(false);
		table.setDefaultRenderer(Object.class, new MyCellRenderer());
		table.addMouseListener(new MouseAdapter()
		{
			@Override
			public void mousePressed(MouseEvent e)
			{
				// rowAtPoint and columnAtPoint give -1 outside the table; paintColor rejects both.
				paintColor(table.rowAtPoint(e.getPoint()), table.columnAtPoint(e.getPoint()));
			}
		});
		setLayout(new BorderLayout());
		add(new FlatScrollPane(table), BorderLayout.CENTER);
		setConfiguration(m_controllerConfiguration, m_subcontrollerConfiguration, lphase);
	}

	public DiagramALUVISAPhases(M_ControllerConfiguration m_controllerConfiguration, M_SubcontrollerConfiguration m_subcontrollerConfiguration, ALUVISA_Phase phase)
	{
		// The single phase is wrapped in its own modifiable list.
		this(m_controllerConfiguration, m_subcontrollerConfiguration, new ArrayList<>(List.of(phase)));
	}

	/**
	 * The phases of a structure: the structure itself is not drawn.
	 */
	public DiagramALUVISAPhases(M_ControllerConfiguration m_controllerConfiguration, M_SubcontrollerConfiguration m_subcontrollerConfiguration, ALUVISA_Plan structure, ALUVISA_Phase phase)
	{
		// The structure is not used.
		this(m_controllerConfiguration, m_subcontrollerConfiguration, phase);
	}

	public DiagramALUVISAPhases(M_ControllerConfiguration m_controllerConfiguration, M_SubcontrollerConfiguration m_subcontrollerConfiguration, ALUVISA_Plan structure, List<ALUVISA_Phase> lphase)
	{
		this(m_controllerConfiguration, m_subcontrollerConfiguration, lphase);
	}

	public void setConfiguration(M_ControllerConfiguration m_controllerConfiguration, M_SubcontrollerConfiguration m_subcontrollerConfiguration, List<ALUVISA_Phase> lphase)
	{
		this.m_controllerConfiguration = m_controllerConfiguration;
		this.m_subcontrollerConfiguration = m_subcontrollerConfiguration;
		// The list is kept, not copied, so field and colour edits change the caller's phases. A
		// null list shows an empty grid.
		this.lphase = (lphase != null) ? lphase : new ArrayList<>();
		reload();
	}

	/**
	 * The transitions of a link.
	 */
	public void setConfiguration(M_ControllerConfiguration m_controllerConfiguration, M_SubcontrollerConfiguration m_subcontrollerConfiguration, ALUVISA_Link link)
	{
		setConfiguration(m_controllerConfiguration, m_subcontrollerConfiguration, link.lTransition);
	}

	/**
	 * Which fields are shown, in the order number, maximum, minimum, extension, type.
	 */
	public void showFields(boolean[] fields)
	{
		// Missing entries hide their field and extra ones are ignored. For example, {true, false}
		// shows only the number row.
		for (int i = 0; i < visibleFields.length; i++) visibleFields[i] = i < fields.length && fields[i];
		// Rows depend on the visible fields, so the grid is rebuilt.
		reload();
	}

	public void editable(boolean value)
	{
		// No reload is needed, because isCellEditable reads these flags on each edit.
		for (int i = 0; i < editableFields.length; i++) editableFields[i] = value;
	}

	/**
	 * Which fields may be edited, in the same order as showFields; those not given may not.
	 */
	public void editable(boolean[] fields)
	{
		for (int i = 0; i < editableFields.length; i++) editableFields[i] = i < fields.length && fields[i];
	}

	public void colorEditable(boolean value)
	{
		this.colorEditable = value;
	}

	/**
	 * The colour a click gives to a group while colours are edited.
	 */
	public void setSelectedColor(int color)
	{
		this.selectedColor = color;
	}

	public void setActionListener(ActionListener actionListener)
	{
		this.actionListener = actionListener;
	}

	/**
	 * Marks the phase (by number) that runs and the second it is in.
	 */
	public void timer(int phase, int time)
	{
		this.currentPhase = phase;
		this.currentTime = time;
		// Column titles are kept in the column model, so they are rewritten here to show the
		// running second, e.g. "4 (17)".
		updateHeader();
		table.repaint();
	}

	/**
	 * Reads the phases again: their groups and fields may have changed.
	 */
	public void reload()
	{
		lfield.clear();
		// Rows are the visible fields first, then every group found in any phase, sorted and
		// without repeats. For example, 5 fields and groups {1, 2, 4} give 8 rows.
		for (int i = 0; i < visibleFields.length; i++) if (visibleFields[i]) lfield.add(i);
		TreeSet<Integer> groups = new TreeSet<>();
		for (ALUVISA_Phase phase : lphase) for (ALUVISA_Color color : phase.lColor) groups.add(color.group);
		lgroup.clear();
		lgroup.addAll(groups);
		// Structure changed, because both the row and column counts may change.
		model.fireTableStructureChanged();
		repaint();
	}

	public void selectPhase(ALUVISA_Phase phase)
	{
		selectPhase(List.of(phase));
	}

	public void selectPhase(List<ALUVISA_Phase> lphase)
	{
		lselected.clear();
		// The given phases are copied, so later changes to the caller's list do not alter the
		// marks. They are matched with contains, that is, by equals.
		lselected.addAll(lphase);
		table.repaint();
	}

	public void selectPhase()
	{
		lselected.clear();
		table.repaint();
	}

	private void changed()
	{
		if (actionListener != null) actionListener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "changed"));
	}

	private void updateHeader()
	{
		// Headers are looked up by model index, not view position.
		for (int i = 0; i < table.getColumnCount(); i++) table.getColumnModel().getColumn(i).setHeaderValue(model.getColumnName(table.getColumnModel().getColumn(i).getModelIndex()));
		table.getTableHeader().repaint();
	}

	private void paintColor(int row, int column)
	{
		// Only colour cells take a colour: rows below the fields and columns after the label
		// column.
		if (!colorEditable || row < lfield.size() || column < 1) return;
		// The group is found by subtracting the field rows. With 2 visible fields, row 3 is lgroup
		// index 1.
		lphase.get(column - 1).updateColor(lgroup.get(row - lfield.size()), selectedColor);
		table.repaint();
		changed();
	}

	private int getField(ALUVISA_Phase phase, int field)
	{
		switch (field)
		{
			case 0: return phase.number;
			case 1: return phase.maximumTime;
			case 2: return phase.minimumTime;
			case 3: return phase.extensionTime;
			default: return phase.type;
		}
	}

	private void setField(ALUVISA_Phase phase, int field, int value)
	{
		switch (field)
		{
			case 0: phase.number = value; break;
			case 1: phase.maximumTime = value; break;
			case 2: phase.minimumTime = value; break;
			case 3: phase.extensionTime = value; break;
			default: phase.type = value;
		}
	}

	private class MyTableModel extends AbstractTableModel
	{
		@Override
		public int getRowCount()
		{
			return lfield.size() + lgroup.size();
		}

		@Override
		public int getColumnCount()
		{
			return lphase.size() + 1;
		}

		@Override
		public String getColumnName(int column)
		{
			if (column == 0) return "";
			ALUVISA_Phase phase = lphase.get(column - 1);
			return (phase.number == currentPhase) ? phase.number + " (" + currentTime + ")" : String.valueOf(phase.number);
		}

		@Override
		public Object getValueAt(int row, int column)
		{
			// Column 0 holds the row labels: the field names, then "Group n".
			if (column == 0) return (row < lfield.size()) ? Shared.getMessage(FIELDS[lfield.get(row)]) : Shared.getMessage("Group") + " " + lgroup.get(row - lfield.size());
			ALUVISA_Phase phase = lphase.get(column - 1);
			if (row < lfield.size()) return getField(phase, lfield.get(row));
			return phase.getColorGroup(lgroup.get(row - lfield.size()));
		}

		@Override
		public boolean isCellEditable(int row, int column)
		{
			// The label column and the group rows are never edited through the table.
			return column > 0 && row < lfield.size() && editableFields[lfield.get(row)];
		}

		@Override
		public void setValueAt(Object value, int row, int column)
		{
			try
			{
				// Text that is not a number is ignored and the old value stays. The header is
				// refreshed because the number field is also the column title.
				setField(lphase.get(column - 1), lfield.get(row), Integer.parseInt(String.valueOf(value).trim()));
				updateHeader();
				changed();
			}
			catch (NumberFormatException e)
			{
			}
		}
	}

	private class MyCellRenderer extends DefaultTableCellRenderer
	{
		private final MyColorCell colorCell = new MyColorCell();

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
		{
			if (column > 0 && row >= lfield.size())
			{
				colorCell.color = (Integer) value;
				// A cell is outlined when its phase is selected or is the one running.
				colorCell.marked = lselected.contains(lphase.get(column - 1)) || lphase.get(column - 1).number == currentPhase;
				return colorCell;
			}
			// Passing false for isSelected keeps the table's selection highlight off the cells.
			super.getTableCellRendererComponent(table, value, false, hasFocus, row, column);
			setBackground(column == 0 ? FlatGUI.lookDesign.getColor("table.header.color.background") : Color.white);
			return this;
		}
	}

	private static class MyColorCell extends JComponent
	{
		private int color = 0;
		private boolean marked = false;

		@Override
		protected void paintComponent(Graphics g)
		{
			Graphics2D g2 = (Graphics2D) g;
			// The 1-pixel inset leaves room for the outline drawn on the cell's edge.
			DiagramColors.paint(g2, 1, 1, getWidth() - 2, getHeight() - 2, color);
			if (marked)
			{
				g2.setColor(Color.blue);
				g2.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
			}
		}
	}
}

package art.library.gui.flat.table;

import art.library.gui.FlatGUI;
import art.library.gui.flat.FlatLabel;
import art.library.gui.flat.FlatMenuItemCheck;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatPopupMenu;
import art.library.gui.flat.FlatScrollPane;
import art.library.gui.flat.table.Model.TableData;
import art.library.gui.flat.table.Model.TableDataColumn;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Table of row objects: the columns (TableDataColumn) read each cell from the row object by field
 * name or function. Columns are added to tableData first, then initialise() builds the table.
 * Clicking a header sorts by that column; selection, double click, delete and edits are reported
 * to the FlatTableListeners.
 */
public class FlatTable extends FlatPanel {

	public JTable table;
	public TableData tableData = new TableData(this);
	public FlatTableModel tableModel;
	public FlatCellEditor tableCellEditor;
	public HeaderRenderer tableHeaderRenderer;
	public List<FlatTableListener> listFlatTableListener = new ArrayList<>();

	private String configPath;
	private Look look;
	private boolean allowEditing = true;
	private boolean newable = true;
	private boolean ignoreSelection = false;
	private Object[] lastSelected = new Object[0];

	public FlatTable() {
	}

	/**
	 * configPath names the table (it is kept as the component name).
	 */
	public FlatTable(String configPath) {
		this.configPath = configPath;
		setName(configPath);
	}

	@Override
	public Look getLook() {
		// Created on first use. Until then the look is null, and revalidate skips styling the
		// table.
		if (look == null) look = new Look();
		return look;
	}

	/**
	 * Builds the table for the columns added so far.
	 */
	public void initialise() {
		tableModel = new FlatTableModel(this);
		table = new JTable(tableModel) {
			@Override
			public void setValueAt(Object value, int row, int column) {
				super.setValueAt(value, row, column);
				// Without a row sorter, a view row is the index into dataFiltered. Sorting
				// reorders dataFiltered itself.
				if (row < 0 || row >= tableData.dataFiltered.size()) return;
				Object object = tableData.dataFiltered.get(row);
				// The listeners are iterated over a copy, so a listener may add or remove
				// listeners during the call.
				new ArrayList<>(listFlatTableListener).forEach(listener -> listener.modified(object));
				repaint();
			}
		};
		table.setFillsViewportHeight(true);
		table.setShowGrid(false);
		table.setRowHeight(24);
		table.getTableHeader().setReorderingAllowed(false);
		table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

		tableCellEditor = new FlatCellEditor(this);
		tableHeaderRenderer = new HeaderRenderer();
		FlatCellRender render = new FlatCellRender(this);
		table.getTableHeader().setDefaultRenderer(tableHeaderRenderer);
		// Assumes the model has one column for each entry of tableData.columns, in the same order.
		// Columns must be added before initialise.
		for (int i = 0; i < tableData.columns.size(); i++) {
			TableColumn column = table.getColumnModel().getColumn(i);
			column.setCellRenderer(render);
			column.setCellEditor(tableCellEditor);
			TableDataColumn data = tableData.columns.get(i);
			if (!data.visibility) {
				hide(column);
			} else {
				if (data.minWidth > 0) column.setMinWidth(data.minWidth);
				if (data.maxWidth > 0) column.setMaxWidth(data.maxWidth);
				// Widths act as relative weights: 0.25 and 0.75 give preferred widths of 250 and
				// 750, which the table scales to a quarter and three quarters.
				if (data.widht > 0) column.setPreferredWidth((int) (data.widht * 1000));
			}
		}

		table.getSelectionModel().addListSelectionListener(e -> {
			// Adjusting events are skipped so that a drag reports once. ignoreSelection hides the
			// clear and reselect that the code does itself.
			if (!e.getValueIsAdjusting() && !ignoreSelection) {
				Object[] selected = getSelectedData();
				// Remembered so that dataChanged can reselect the same objects after the rows are
				// rebuilt.
				lastSelected = selected;
				new ArrayList<>(listFlatTableListener).forEach(listener -> listener.selection(selected));
			}
		});
		table.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseReleased(MouseEvent e) {
				// The menu toggles tableData.properties.editable, and it only appears when
				// allowEditing is on.
				if (!allowEditing || !javax.swing.SwingUtilities.isRightMouseButton(e)) return;
				FlatPopupMenu menu = new FlatPopupMenu();
				FlatMenuItemCheck item = new FlatMenuItemCheck(FlatGUI.configuration.getMessage("Edit"));
				item.setSelected(tableData.properties.editable);
				item.addActionListener(event -> setEditable(item.isSelected()));
				menu.add(item);
				menu.show(table, e.getX(), e.getY());
			}

			@Override
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 2) {
					Object[] selected = getSelectedData();
					new ArrayList<>(listFlatTableListener).forEach(listener -> listener.doubleClick(selected));
				}
			}
		});
		table.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				// The table only reports the delete; the listeners remove the rows.
				if (e.getKeyCode() == KeyEvent.VK_DELETE && tableData.properties.editable) {
					Object[] selected = getSelectedData();
					new ArrayList<>(listFlatTableListener).forEach(listener -> listener.delete(selected, e));
				}
			}
		});
		table.getTableHeader().addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				int column = table.columnAtPoint(e.getPoint());
				// columnAtPoint gives -1 outside every column. Clicking the sorted column flips
				// its direction, and a new column starts ascending.
				if (column < 0 || !tableHeaderRenderer.sorting) return;
				String name = tableData.columns.get(column).name;
				if (name.equals(tableData.properties.sortNameColumn)) {
					tableData.properties.sortAscendent = !tableData.properties.sortAscendent;
				} else {
					tableData.properties.sortNameColumn = name;
					tableData.properties.sortAscendent = true;
				}
				// The selection is taken before the sort because the rows move; it is restored by
				// object afterwards.
				Object[] selected = getSelectedData();
				tableData.sort();
				dataChanged();
				setSelectedObjects(selected);
			}
		});

		// Clears the old content so that calling initialise again does not stack a second scroll
		// pane.
		removeAll();
		architecture();
		revalidate();
	}

	/**
	 * Lays the table out; subclasses add their own parts around it.
	 */
	protected void architecture() {
		FlatScrollPane scrollPane = new FlatScrollPane();
		scrollPane.getViewport().add(table);
		scrollPane.setBorder(new EmptyBorder(0, 0, 0, 0));
		setLayout(new BorderLayout());
		add(scrollPane, BorderLayout.CENTER);
	}

	@Override
	public void revalidate() {
		// table and look stay null until initialise and getLook, and revalidate can run before
		// either.
		if (table != null && look != null) {
			table.setBackground(look.colorBackground);
			table.setForeground(look.cellColorForeground);
			table.setFont(look.cellFont);
			table.setSelectionBackground(look.cellColorBackgroundSelected);
			table.setSelectionForeground(look.cellColorForegroundSelected);
			if (table.getParent() != null) table.getParent().setBackground(look.colorBackground);
		}
		super.revalidate();
	}

	/**
	 * Tells the table that the rows changed, keeping the selected objects selected.
	 */
	public void dataChanged() {
		if (tableModel == null) return;
		// The objects last selected, while the rows still hold them; rows rebuilt as new objects
		// keep the selected places.
		Object[] selected = Arrays.stream(lastSelected).anyMatch(tableData.data::contains) ? lastSelected : getSelectedData();
		// fireTableDataChanged clears the selection. Muting those events keeps listeners from
		// seeing an empty selection before it is restored.
		ignoreSelection = true;
		tableModel.fireTableDataChanged();
		ignoreSelection = false;
		setSelectedObjects(selected);
	}

	/**
	 * The base filter keeps every row. TableData.refresh calls it before the sort and the row
	 * limit, so any narrowing belongs in dataFiltered here.
	 */
	public void applyFilterTable() {
		tableData.dataFiltered.clear();
		tableData.dataFiltered.addAll(tableData.data);
	}

	public void addFlatTableListener(FlatTableListener listener) {
		listFlatTableListener.add(listener);
	}

	public Object[] getSelectedData() {
		if (table == null) return new Object[0];
		List<Object> selected = new ArrayList<>();
		for (int row : table.getSelectedRows()) {
			// Skips rows past dataFiltered, which the table may still report while it has not yet
			// been told that the data shrank.
			if (row < tableData.dataFiltered.size()) selected.add(tableData.dataFiltered.get(row));
		}
		return selected.toArray();
	}

	@SafeVarargs
	public final <T> T[] getData(T... type) {
		return tableData.getData(type);
	}

	/**
	 * Selects the rows of these objects and tells the listeners once of those selected, if any: a
	 * selection the program clears is not the user's deselection.
	 */
	public void setSelectedObjects(Object[] objects) {
		if (table == null) return;
		// contains uses equals, so every row equal to a given object is selected, duplicates
		// included.
		List<Object> list = Arrays.asList(objects);
		ignoreSelection = true;
		table.clearSelection();
		for (int row = 0; row < tableData.dataFiltered.size(); row++) {
			if (list.contains(tableData.dataFiltered.get(row))) table.addRowSelectionInterval(row, row);
		}
		ignoreSelection = false;
		Object[] selected = getSelectedData();
		lastSelected = selected;
		if (selected.length > 0) new ArrayList<>(listFlatTableListener).forEach(listener -> listener.selection(selected));
	}

	public void setSelectedRow(int row) {
		if (table == null || row < 0 || row >= table.getRowCount()) return;
		table.setRowSelectionInterval(row, row);
		scrollRectToSelected();
	}

	public void clearSelection() {
		if (table != null) table.clearSelection();
	}

	public void scrollRectToSelected() {
		if (table == null || table.getSelectedRow() < 0) return;
		Rectangle rectangle = table.getCellRect(table.getSelectedRow(), 0, true);
		table.scrollRectToVisible(rectangle);
	}

	public void setEditable(boolean editable) {
		tableData.properties.editable = editable;
		// Cancels an open edit so that no value is committed after editing is switched off.
		if (table != null && table.isEditing() && !editable) table.getCellEditor().cancelCellEditing();
		repaint();
	}

	/**
	 * Whether the user may switch editing on and off himself (right click menu on the table).
	 */
	public void allowEditing(boolean allowEditing) {
		this.allowEditing = allowEditing;
	}

	/**
	 * Whether rows may be added from the table (editor type "add" columns).
	 */
	public void setNewable(boolean newable) {
		this.newable = newable;
	}

	/**
	 * The renderer for every column.
	 */
	public void setFlatCellRender(TableCellRenderer render) {
		if (table == null) return;
		for (int i = 0; i < table.getColumnCount(); i++) table.getColumnModel().getColumn(i).setCellRenderer(render);
	}

	public void setFlatCellRender(String columnName, TableCellRenderer render) {
		// An unknown name gives a null column, and indexOf(null) is -1, so nothing changes.
		int index = tableData.columns.indexOf(tableData.getTableDataColumn(columnName));
		if (index >= 0 && table != null) table.getColumnModel().getColumn(index).setCellRenderer(render);
	}

	public void setFlatCellEditor(FlatCellEditor editor) {
		tableCellEditor = editor;
		if (table == null) return;
		for (int i = 0; i < table.getColumnCount(); i++) table.getColumnModel().getColumn(i).setCellEditor(editor);
	}

	/**
	 * A cell button (or other editor) acted on the given rows.
	 */
	public void actionButton(Object source, Object[] objects) {
		new ArrayList<>(listFlatTableListener).forEach(listener -> listener.button(source, objects));
	}

	public void addRow(int index) {
		if (!newable) return;
		// The table adds no row itself. Listeners insert into the data at the index.
		new ArrayList<>(listFlatTableListener).forEach(listener -> listener.add(index));
	}

	public void removeRow(int index) {
		if (index < 0 || index >= tableData.dataFiltered.size()) return;
		Object[] objects = new Object[] { tableData.dataFiltered.get(index) };
		// A null event tells listeners that the delete did not come from the Delete key.
		new ArrayList<>(listFlatTableListener).forEach(listener -> listener.delete(objects, null));
	}

	/**
	 * At zero width the column stays in the model, so indices still match tableData.columns, but
	 * it cannot be seen or dragged open.
	 */
	private static void hide(TableColumn column) {
		column.setMinWidth(0);
		column.setMaxWidth(0);
		column.setPreferredWidth(0);
	}

	/**
	 * Header cells: the column name, with an arrow on the sorted column.
	 */
	public class HeaderRenderer implements TableCellRenderer {
		private final FlatLabel label = new FlatLabel();
		private boolean sorting = true;

		public void enableSorting(boolean sorting) {
			this.sorting = sorting;
		}

		public void setVisible(int index, boolean visible) {
			TableColumn column = table.getColumnModel().getColumn(index);
			TableDataColumn data = tableData.columns.get(index);
			if (!visible) {
				hide(column);
			} else {
				column.setMinWidth(data.minWidth);
				// A maxWidth of 0 means unbounded. 75 is the default preferred width of a
				// TableColumn.
				column.setMaxWidth(data.maxWidth > 0 ? data.maxWidth : Integer.MAX_VALUE);
				column.setPreferredWidth(data.widht > 0 ? (int) (data.widht * 1000) : 75);
			}
		}

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			String name = value == null ? "" : value.toString();
			// The name is compared before the arrow is appended, so sortNameColumn must equal the
			// header value.
			if (sorting && name.equals(tableData.properties.sortNameColumn)) name += tableData.properties.sortAscendent ? "  \u25B2" : "  \u25BC";
			label.getLook().opaque = true;
			label.getLook().font = getLook().headerFont;
			label.getLook().colorBackground = getLook().headerColorBackground;
			label.getLook().colorForeground = getLook().headerColorForeground;
			label.getLook().horizontalAlignment = SwingConstants.CENTER;
			label.setText(name);
			// An empty tooltip is passed as null, which removes the tooltip instead of showing an
			// empty box.
			label.setToolTipText(tableModel.getColumnToolTip(column).isEmpty() ? null : tableModel.getColumnToolTip(column));
			// Only the right and bottom edges are drawn, so neighbouring headers share a single
			// line.
			label.setBorder(new MatteBorder(0, 0, 1, 1, getLook().headerColorBorder));
			label.revalidate();
			return label;
		}
	}

	public class Look extends FlatPanel.Look {
		public Font headerFont = FlatGUI.lookDesign.getFont("label.font").deriveFont(Font.BOLD);
		public Color headerColorBackground = FlatGUI.lookDesign.getColor("table.header.color.background");
		public Color headerColorForeground = FlatGUI.lookDesign.getColor("table.header.color.foreground");
		public Color headerColorBorder = FlatGUI.lookDesign.getColor("table.header.color.border");
		public Font cellFont = FlatGUI.lookDesign.getFont("label.font");
		/**
		 * By default selected cells use the same font as normal cells.
		 */
		public Font cellFontSelected = FlatGUI.lookDesign.getFont("label.font");
		public boolean cellOpaque = true;
		public boolean cellOpaqueSelected = true;
		public Color cellColorBackground = FlatGUI.lookDesign.getColor("table.color.background");
		public Color cellColorForeground = FlatGUI.lookDesign.getColor("table.color.foreground");
		public Color cellColorBackgroundSelected = FlatGUI.lookDesign.getColor("table.color.selected.background");
		public Color cellColorForegroundSelected = FlatGUI.lookDesign.getColor("table.color.selected.foreground");
		public Color colorBackground = FlatGUI.lookDesign.getColor("table.color.background");
	}
}

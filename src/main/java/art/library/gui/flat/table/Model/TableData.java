package art.library.gui.flat.table.Model;

import art.library.gui.flat.table.FlatTable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Rows and columns of a FlatTable: data holds every row object, dataFiltered the rows shown (after
 * the table's filter, the sort and the row limit).
 */
public class TableData {

	public List<TableDataColumn> columns = new ArrayList<>();
	public List<Object> data = new ArrayList<>();
	public List<Object> dataFiltered = new ArrayList<>();
	public Properties properties = new Properties();

	private final FlatTable flatTable;
	private List<?> reference = null;
	private int maximumRows = 0;

	public TableData(FlatTable flatTable) {
		this.flatTable = flatTable;
	}

	public void addTableColumn(TableDataColumn column) {
		columns.add(column);
	}

	public TableDataColumn getTableDataColumn(String name) {
		for (TableDataColumn column : columns) {
			if (column.name.equals(name)) return column;
		}
		return null;
	}

	public TableDataColumn getTableDataColumn(int index) {
		return columns.get(index);
	}

	public void setData(Object[] objects) {
		// A null array is treated as an empty list.
		setData(objects == null ? new ArrayList<>() : Arrays.asList(objects));
	}

	public void setData(List<?> objects) {
		reference = null;
		// Copied, so later changes to the caller's list reach the table only through
		// setDataReference and updateReferenceChanges.
		data = new ArrayList<>(objects == null ? new ArrayList<>() : objects);
		refresh();
	}

	/**
	 * The table follows the given list: when its size changes the rows are read again.
	 */
	public void setDataReference(List<?> objects) {
		setData(objects);
		// Set after setData, because setData clears the reference.
		reference = objects;
	}

	public void updateReferenceChanges() {
		// Only a change in size is noticed. Elements replaced at the same size need setData.
		if (reference != null && reference.size() != data.size()) {
			data = new ArrayList<>(reference);
			refresh();
		}
	}

	public void addData(Object object) {
		data.add(object);
		refresh();
	}

	public void addData(Object[] objects) {
		data.addAll(Arrays.asList(objects));
		refresh();
	}

	public void addData(List<?> objects) {
		data.addAll(objects);
		refresh();
	}

	public void removeData(Object object) {
		data.remove(object);
		refresh();
	}

	public void clearData() {
		data.clear();
		refresh();
	}

	/**
	 * Every row object, in an array of the type the caller expects (the empty varargs array the
	 * compiler passes carries that type).
	 */
	@SafeVarargs
	public final <T> T[] getData(T... type) {
		// copyOf(type, 0) is an empty array of the caller's runtime type, which toArray then fills
		// or grows.
		return data.toArray(Arrays.copyOf(type, 0));
	}

	public Object getData(int row) {
		return dataFiltered.get(row);
	}

	public Object[] getData(int[] rows) {
		Object[] objects = new Object[rows.length];
		for (int i = 0; i < rows.length; i++) objects[i] = dataFiltered.get(rows[i]);
		return objects;
	}

	/**
	 * Shows at most the given number of rows; 0 shows them all.
	 */
	public void setMaximumRows(int rows) {
		maximumRows = rows;
		refresh();
	}

	public void sort(String sortNameColumn, boolean sortAscendent) {
		properties.sortNameColumn = sortNameColumn;
		properties.sortAscendent = sortAscendent;
		sort();
		flatTable.dataChanged();
	}

	public void sort() {
		if (properties.sortNameColumn != null && getTableDataColumn(properties.sortNameColumn) != null && flatTable.tableModel != null) {
			// The table model is the comparator, so no sort happens before initialise.
			dataFiltered.sort(flatTable.tableModel);
		}
	}

	/**
	 * Filters, sorts and limits the rows again and repaints the table.
	 */
	private void refresh() {
		// Filter, then sort, then limit. With a limit of 100 and 250 rows, the first 100 in sort
		// order are shown.
		dataFiltered = new ArrayList<>(data);
		// The table's filter only runs once the table has been built.
		if (flatTable.table != null) flatTable.applyFilterTable();
		sort();
		if (maximumRows > 0 && dataFiltered.size() > maximumRows) dataFiltered = new ArrayList<>(dataFiltered.subList(0, maximumRows));
		flatTable.dataChanged();
	}

	public class Properties {
		public boolean editable = false;
		public String sortNameColumn = null;
		public boolean sortAscendent = true;
	}
}

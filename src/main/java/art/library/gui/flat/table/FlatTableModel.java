/*
 * Adapts a FlatTable's tableData to the Swing table model, and also acts as a Comparator that
 * orders row objects by a sort column. Reads and writes use the filtered row list dataFiltered.
 * Each column's value comes from its function, else from its object plus field, else from a field
 * read on the row itself, in that order. getValueAt and setValueAt record the last cell touched in
 * currentRow and currentColumn. Sorting uses properties.sortNameColumn and
 * properties.sortAscendent, and falls back to reflective method calls when reading a value fails.
 */
package art.library.gui.flat.table;

import art.library.gui.FlatGUI;
import art.library.gui.flat.table.Model.TableDataColumn;

import java.lang.reflect.Method;
import java.util.Comparator;
import java.util.function.Function;

import javax.swing.table.AbstractTableModel;

public class FlatTableModel extends AbstractTableModel implements Comparator
{
    public FlatTable flatTable = null;
    /**
     * Both start at -1, meaning no cell has been read or written yet.
     */
    public int currentRow = -1;
    public int currentColumn = -1;

    public FlatTableModel(FlatTable flatTable1)
    {
        flatTable = flatTable1;
    }

    @Override
    public int getColumnCount()
    {
        return flatTable.tableData.columns.size();
    }

    @Override
    public String getColumnName(int columnIndex)
    {
        return flatTable.tableData.columns.get(columnIndex).name;
    }

    public String getColumnToolTip(int columnIndex)
    {
        return flatTable.tableData.columns.get(columnIndex).tooltip;
    }

    public void setEditable(boolean editable)
    {
        flatTable.tableData.properties.editable = editable;
    }

    public boolean isEditable()
    {
        return flatTable.tableData.properties.editable;
    }

    @Override
    public int getRowCount()
    {
        return flatTable.tableData.dataFiltered.size();
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex)
    {
        // These are set before updateReferenceChanges and the column function run, so code reading
        // them during those calls sees the cell being fetched.
        currentRow = rowIndex;
        currentColumn = columnIndex;
        flatTable.tableData.updateReferenceChanges();
        try
        {
            TableDataColumn tableDataColumn1 = flatTable.tableData.columns.get(columnIndex);
            // A function takes priority over object and field; the function receives the filtered
            // row object itself.
            if (tableDataColumn1.function != null)
            {
                // Instance object data is raw, with declared function apply for custom value based on raw.
                return tableDataColumn1.function.apply(flatTable.tableData.dataFiltered.get(rowIndex));
            }
            else if (tableDataColumn1.object != null)
            {
                // Instance object and field is declared to read content,
                return FlatGUI.getValue(tableDataColumn1.object, flatTable.tableData.columns.get(columnIndex).field, flatTable.tableData.getData(rowIndex));
            }
            else
            {
                Object o = flatTable.tableData.dataFiltered.get(rowIndex);
                return FlatGUI.getValue(o, flatTable.tableData.columns.get(columnIndex).field);
            }
        }
        catch (Exception e)
        {
            // Any failure, such as a missing field or a function throwing, shows the column's text
            // instead of a value.
            return flatTable.tableData.columns.get(columnIndex).text;
        }
    }

    @Override
    public Class getColumnClass(int columnIndex)
    {
        // The class is taken from row 0, and this call also moves currentRow to 0. With no
        // filtered rows, get(0) throws inside getValueAt, so the column text comes back and the
        // class is String, or Object if that text is null.
        Object value = getValueAt(0, columnIndex);
        return value != null ? value.getClass() : Object.class;
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex)
    {
        // Because && binds tighter than ||, alwaysEditable overrides both flags: with editable
        // false and alwaysEditable true, the cell is still editable.
        return flatTable.tableData.properties.editable && flatTable.tableData.columns.get(columnIndex).editable || flatTable.tableData.columns.get(columnIndex).alwaysEditable;
    }

    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex)
    {
        currentRow = rowIndex;
        currentColumn = columnIndex;
        // Writes happen only when the cell is editable, under the same rule as isCellEditable.
        if (isCellEditable(rowIndex, columnIndex))
        {
            try
            {
                // setField, when present, is used for writes in place of field, which stays the
                // read path.
                if (flatTable.tableData.columns.get(columnIndex).setField != null)
                {
                    // The target is the filtered row, so the index must be a view index into
                    // dataFiltered.
                    FlatGUI.setValue(flatTable.tableData.columns.get(columnIndex).setField, aValue, flatTable.tableData.dataFiltered.get(rowIndex));
                }
                else
                {
                    FlatGUI.setValue(flatTable.tableData.columns.get(columnIndex).field, aValue, flatTable.tableData.dataFiltered.get(rowIndex));
                }
            }
            catch (Exception e)
            {
            }
        }
    }

    @Override
    public int compare(Object o1, Object o2)
    {
        // rs stays 0, so the rows count as equal, when both the column read and the reflective
        // fallback fail.
        int rs = 0;
        try
        {
            String s1 = flatTable.tableData.getTableDataColumn(flatTable.tableData.properties.sortNameColumn).field;
            Object object1 = flatTable.tableData.getTableDataColumn(flatTable.tableData.properties.sortNameColumn).object;
            Function<Object, Object> f1 = flatTable.tableData.getTableDataColumn(flatTable.tableData.properties.sortNameColumn).function;

            // The second set reads the same column again, so both rows are read the same way.
            String s2 = flatTable.tableData.getTableDataColumn(flatTable.tableData.properties.sortNameColumn).field;
            Object object2 = flatTable.tableData.getTableDataColumn(flatTable.tableData.properties.sortNameColumn).object;
            Function<Object, Object> f2 = flatTable.tableData.getTableDataColumn(flatTable.tableData.properties.sortNameColumn).function;

            Object object1_value = null;
            if (f1 != null)
            {
                object1_value = f1.apply(o1);
            }
            else
            {
                if (object1 != null)
                {
                    object1_value = FlatGUI.getValue(object1, s1, o1);
                }
                else
                {
                    object1_value = FlatGUI.getValue(o1, s1);
                }
            }

            Object object2_value = null;
            if (f2 != null)
            {
                object2_value = f2.apply(o2);
            }
            else
            {
                if (object2 != null)
                {
                    object2_value = FlatGUI.getValue(object2, s2, o2);
                }
                else
                {
                    object2_value = FlatGUI.getValue(o2, s2);
                }
            }

            // The type is chosen from the first value only. A null value, or a second value of
            // another type, throws here and goes to compareMetod. Byte through Float widen into
            // compare(double, double).
            if (object1_value instanceof Byte)
            {
                rs = compare(((Byte) object1_value).byteValue(), ((Byte) object2_value).byteValue());
            }
            else if (object1_value instanceof Short)
            {
                rs = compare(((Short) object1_value).shortValue(), ((Short) object2_value).shortValue());
            }
            else if (object1_value instanceof Integer)
            {
                rs = compare(((Integer) object1_value).intValue(), ((Integer) object2_value).intValue());
            }
            else if (object1_value instanceof Long)
            {
                rs = compare(((Long) object1_value).longValue(), ((Long) object2_value).longValue());
            }
            else if (object1_value instanceof Float)
            {
                rs = compare(((Float) object1_value).floatValue(), ((Float) object2_value).floatValue());
            }
            else if (object1_value instanceof Double)
            {
                rs = compare(((Double) object1_value).doubleValue(), ((Double) object2_value).doubleValue());
            }
            else if (object1_value instanceof Boolean)
            {
                rs = compare(((Boolean) object1_value).booleanValue(), ((Boolean) object2_value).booleanValue());
            }
            else
            {
                rs = compare(object1_value.toString(), object2_value.toString());
            }

        }
        catch (Exception e)
        {
            try
            {
                rs = compareMetod(o1, o2);
            }
            catch (Exception e1)
            {
            }
        }

        // In descending order the sign flips, so 1 becomes -1 and equal stays 0.
        if (flatTable.tableData.properties.sortAscendent)
        {
            return rs;
        }

        return rs * -1;
    }

    /**
     * Calls a no-argument method named after the sort column's field. getDeclaredMethod finds only
     * methods declared on the row's own class, not inherited ones.
     */
    private int compareMetod(Object o1, Object o2) throws Exception
    {
        String s1 = flatTable.tableData.getTableDataColumn(flatTable.tableData.properties.sortNameColumn).field;
        Method metodo1 = o1.getClass().getDeclaredMethod(s1);
        metodo1.setAccessible(true);
        Object objeto1 = metodo1.invoke(o1);

        Method metodo2 = o2.getClass().getDeclaredMethod(s1);
        metodo2.setAccessible(true);
        Object objeto2 = metodo2.invoke(o2);

        try
        {
            // Numeric parsing is tried first, so "10" versus "9" gives 1, whereas comparing them
            // as strings would give a negative result.
            double number1 = Double.parseDouble(objeto1.toString());
            double number2 = Double.parseDouble(objeto2.toString());
            return compare(number1, number2);
        }
        catch (Exception e)
        {
        }
        return compare(objeto1.toString(), objeto2.toString());
    }

    /**
     * If either value is NaN, neither test holds, so the result is 0.
     */
    public int compare(double x, double y)
    {
        if (x < y)
        {
            return -1;
        }
        else if (x > y)
        {
            return 1;
        }
        return 0;
    }

    /**
     * false sorts before true.
     */
    public int compare(boolean x, boolean y)
    {
        if (x && !y)
        {
            return 1;
        }
        else if (!x && y)
        {
            return -1;
        }
        return 0;
    }

    public int compare(String string1, String string2)
    {
        // Lexicographic and case-sensitive, so "Z" sorts before "a"; a null first string throws.
        return string1.compareTo(string2);
    }

}

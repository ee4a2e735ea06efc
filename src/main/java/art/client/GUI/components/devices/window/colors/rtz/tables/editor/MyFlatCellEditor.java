/*
 * Cell editor for FlatTable grids: mouse clicks follow the base rules, while any other editing
 * trigger depends on the table's editable property. Each time an editor component is handed out,
 * its key listeners are swapped for a Tab handler. That handler moves editing to the next or
 * previous editable, visible column, wrapping across rows and back to the first or last row. The
 * owning FlatTable is read from the field named flatTable through ArticSwingUtils.Reflection, and
 * get() is called on it without a presence check.
 */
package art.client.GUI.components.devices.window.colors.rtz.tables.editor;

import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.FlatTextField;
import art.library.gui.flat.table.FlatCellEditor;
import art.library.gui.flat.table.FlatTable;
import art.library.gui.flat.table.Model.TableDataColumn;

import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.EventObject;
import java.util.Optional;

import javax.swing.JTable;

public class MyFlatCellEditor extends FlatCellEditor
{
    public MyFlatCellEditor(FlatTable flatTable)
    {
        super(flatTable);
    }
    
    /**
     * Non-mouse events, such as a key press, skip the base check and depend only on
     * tableData.properties.editable.
     */
    @Override public boolean isCellEditable(EventObject event)
    {
        if (event instanceof MouseEvent)
            return super.isCellEditable(event);
        Optional<FlatTable> table = ArticSwingUtils.Reflection.getValueOpt("flatTable", this);
        return table.get().tableData.properties.editable;
    }
    
    @Override
    public Component getTableCellEditorComponent(final JTable table, Object value, boolean isSelected, final int rowIndex, final int vColIndex)
    {
        Component component = super.getTableCellEditorComponent(table, value, isSelected, rowIndex, vColIndex);

        final FlatTextField textField = FlatTextField.class.cast(component);
        // All existing key listeners are removed first, so the Tab handler below is the only one
        // on the field.
        KeyListener keyListeners[] = textField.getKeyListeners();
        for (KeyListener l : keyListeners)
        {
            textField.removeKeyListener(l);
        }

        textField.addKeyListener(new KeyAdapter()
        {
            @Override public void keyPressed(KeyEvent e)
            {
                if (e.getKeyChar() == KeyEvent.VK_TAB)
                {
                    int nextColumn = vColIndex;
                    int nextRow = rowIndex;
                    
                    // Shift+Tab moves left, wrapping from column 0 to the last column of the row
                    // above, and from row 0 to the last cell of the table. With 3 rows and 7
                    // columns, (0, 0) becomes (2, 6).
                    if (e.isShiftDown())
                    {
                        if (--nextColumn < 0)
                        {
                            nextColumn = table.getColumnCount()-1;
                            nextRow--;
                        }
                        if (nextRow < 0)
                        {
                            nextRow = table.getRowCount()-1;
                            nextColumn = table.getColumnCount()-1;
                        }
                        // Keeps stepping back with the same wrapping until it reaches a column
                        // that is editable and visible.
                        while (!isColumnEditable(nextColumn))
                        {
                            if (--nextColumn < 0)
                            {
                                nextColumn = table.getColumnCount()-1;
                                nextRow--;
                            }
                            if (nextRow < 0)
                            {
                                nextRow = table.getRowCount()-1;
                                nextColumn = table.getColumnCount()-1;
                            }
                        }
                    }
                    else
                    {
                        // Tab moves right; past the last column it goes to column 0 of the next
                        // row, and past the last row to (0, 0). With 3 rows and 7 columns, (1, 6)
                        // becomes (2, 0).
                        nextColumn++;
                        if (table.getColumnCount() == vColIndex+1)
                        {
                            nextColumn = 0;
                            nextRow++;
                        }
                        if (nextRow == table.getRowCount())
                        {
                            nextRow = 0;
                            nextColumn = 0;
                        }
                        // Skips non-editable or hidden columns going forward, with the same
                        // wrapping.
                        while (!isColumnEditable(nextColumn))
                        {
                            nextColumn++;
                            if (table.getColumnCount() == nextColumn)
                            {
                                nextColumn = 0;
                                nextRow++;
                            }
                            if (nextRow == table.getRowCount())
                            {
                                nextRow = 0;
                                nextColumn = 0;
                            }
                        }
                    }
                    
                    // Selection and focus move only when the target cell actually enters editing.
                    boolean success = table.editCellAt(nextRow, nextColumn);
                    if (success)
                    {
                        boolean toggle = false;
                        boolean extend = false;
                        // With toggle and extend both false, the selection becomes just the new
                        // cell.
                        table.changeSelection(nextRow, nextColumn, toggle, extend);

                        table.transferFocus();
                    }
                }                
            }
        });

        textField.addPropertyChangeListener(new PropertyChangeListener()
        {
            @Override public void propertyChange(PropertyChangeEvent event)
            {
                // When the field's foreground property changes, all text is selected, so typing
                // replaces the current value.
                if (event.getPropertyName().equals("foreground"))
                {
                    textField.selectAll();
                }
            }
        });

        return component;
    }

    /**
     * Looks the column up by its position in tableData.columns and requires both its editable and
     * visibility flags.
     */
    private boolean isColumnEditable(int column)
    {
        Optional<FlatTable> table = ArticSwingUtils.Reflection.getValueOpt("flatTable", this);
        TableDataColumn tableColumn = table.get().tableData.columns.get(column);
        return tableColumn.editable && tableColumn.visibility;
    }
}

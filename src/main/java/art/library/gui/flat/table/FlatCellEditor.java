/*
 * Builds the component a FlatTable shows when a cell starts editing, choosing it by the editorType
 * of that column's TableDataColumn. Text and formatted fields hand back their text when editing
 * ends. Buttons, combo boxes and the date picker act at once instead: they pass the selected rows'
 * data objects to flatTable.actionButton, write the new value into those objects, or add or remove
 * a row. The column and row of the last edit started are kept in fields for the row buttons.
 */
package art.library.gui.flat.table;

import art.library.gui.FlatGUI;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatDatePicker;
import art.library.gui.flat.FlatFormattedTextField;
import art.library.gui.flat.FlatTextField;
import art.library.gui.flat.combobox.FlatComboBox;
import art.library.gui.flat.table.Model.TableDataColumn;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;

public class FlatCellEditor extends AbstractCellEditor implements TableCellEditor {

	private FlatTable flatTable;

	public FlatCellEditor(FlatTable flatTable){
		this.flatTable=flatTable;
	}
	
	/**
	 * Set on every start of editing; internalActionPerformed reads them when a row button is
	 * pressed.
	 */
	private TableDataColumn column=null;
	private int rowIndex=-1;
	
	/**
	 * Any other editorType falls through both checks and does nothing.
	 */
	private void internalActionPerformed(){
		if(column.editorType==TableDataColumn.CELL_EDITOR_INTERNAL_REMOVE){
			flatTable.removeRow(rowIndex);
		}else if(column.editorType==TableDataColumn.CELL_EDITOR_INTERNAL_ADD){
			flatTable.addRow(rowIndex);
		}
	}	
	

    /**
     * Editing starts only on a double click or F2. Single clicks, other keys and other event types
     * return false.
     */
    @Override
    public boolean isCellEditable(EventObject e) {
    	if (super.isCellEditable(e)) {
            if (e instanceof MouseEvent) {
            	MouseEvent me = ((MouseEvent)e);
                return me.getClickCount() >= 2;
            } else if (e instanceof KeyEvent) {
            	KeyEvent ke = ((KeyEvent)e);
            	return (ke.getKeyCode() == KeyEvent.VK_F2);
            }
        }
        return false;
    }	
    
	// This method is called when the editing of a cell starts.
	
	JComponent editorComponent=null;
	
	public Component getTableCellEditorComponent(JTable table, Object value,
            boolean isSelected, int rowIndex, int vColIndex) {
		
		// The view column index is turned into a header name, and the column metadata is looked up
		// by that name.
		String columnName = flatTable.table.getColumnName(vColIndex);
		final TableDataColumn column = flatTable.tableData.getTableDataColumn(columnName);
		this.column=column;
		this.rowIndex=rowIndex;
		
		// An editorType not listed here leaves editorComponent as it was, so the previous editor
		// is returned.
		switch(column.editorType){
	
			//TEXT
			case TableDataColumn.CELL_EDITOR_NUMERIC:
				FlatTextField textField = new FlatTextField();
				// Numeric limits and change marking are set only when the cell has a value.
				if (value != null) {
					textField.setDefaultText(value.toString());
					textField.setNumeric(column.numeric,column.minValue,column.maxValue);
					textField.markChanges(column.markChanges);
				}
	        	editorComponent=textField;
				break;
	        
			//TEXT without numeric limits
			case TableDataColumn.CELL_EDITOR_TEXT:
				textField = new FlatTextField();
				if (value != null) {
					textField.setDefaultText(value.toString());
					textField.markChanges(column.markChanges);
				}
	        	editorComponent=textField;
	        	break;
	        	
			//DATE
			case TableDataColumn.CELL_EDITOR_TIME:
				FlatFormattedTextField textFieldDate = new FlatFormattedTextField(column.formatMask);
				if (value != null) {
					// The value is formatted with the column's date format, so it must be a type
					// that format accepts.
					textFieldDate.setText(column.formatDate.format(value));
				}
				// Setting the border flag changes only the Look; revalidate applies it.
				textFieldDate.getLook().border=true;
				textFieldDate.revalidate();
	        	editorComponent=textFieldDate;
	        	break;
	        	
			//NUMBER
			case TableDataColumn.CELL_EDITOR_MASK:
				FlatFormattedTextField textFieldNumber = new FlatFormattedTextField(column.formatMask);
				textFieldNumber.setNumeric(column.numeric,column.minValue,column.maxValue);
				textFieldNumber.getLook().border=true;
				textFieldNumber.revalidate();
				if (value != null) {
					textFieldNumber.setNumeric(column.numeric,column.minValue,column.maxValue);
					textFieldNumber.markChanges(column.markChanges);
				}
	        	editorComponent=textFieldNumber;
	        	break;
	        
			//BUTTON
			case TableDataColumn.CELL_EDITOR_BUTTON:
				FlatButton buttonEditCategory = new FlatButton();
	        	buttonEditCategory.setName(columnName);
	        	buttonEditCategory.getLook().horizontalAlignment=column.horizontalAlingment;
	        	buttonEditCategory.getLook().focus=false;
				buttonEditCategory.setIcon(flatTable.tableData.getTableDataColumn(vColIndex).getIconURL());

	        	buttonEditCategory.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent arg0) {
						// Sends the data objects of every selected row, not only the edited one.
						flatTable.actionButton(arg0.getSource(), flatTable.tableData.getData(flatTable.table.getSelectedRows()));
					}
	        	});
	        	editorComponent=buttonEditCategory;
				break;
				
			//ADDROW
			case TableDataColumn.CELL_EDITOR_INTERNAL_ADD:
			//REMOVEROW
			case TableDataColumn.CELL_EDITOR_INTERNAL_REMOVE:
				// Add and remove share one button, and internalActionPerformed picks the action
				// from the cached column.
				FlatButton buttonAddRow = new FlatButton();
	        	buttonAddRow.getLook().horizontalAlignment=column.horizontalAlingment;
	        	buttonAddRow.getLook().focus=false;
				buttonAddRow.setIcon(flatTable.tableData.getTableDataColumn(vColIndex).getIconURL());

				buttonAddRow.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent arg0) {
						internalActionPerformed();
					}
	        	});
	        	editorComponent=buttonAddRow;
				break;
			
			//BOOLEAN combobox
			case TableDataColumn.CELL_EDITOR_BOOLEAN:
				final FlatComboBox comboBoolean = new FlatComboBox();
				// Items are set and the start value selected before the listener is added, so
				// opening the editor writes nothing.
				comboBoolean.setItems(new Boolean[]{false,true});
	        	comboBoolean.setName(columnName);
	        	// A null value and strings other than "true" select false.
	        	comboBoolean.setSelectedItem(Boolean.valueOf(String.valueOf(value)));
	        	
		    	// Runs for both the deselect and the select event of one change. Each run writes
		    	// the current selection into every selected row's object through column.field,
		    	// skipping rows that throw, then calls actionButton.
		    	comboBoolean.addItemListener(new ItemListener() {
					public void itemStateChanged(ItemEvent e) {
						for (Object object: flatTable.tableData.getData(flatTable.table.getSelectedRows())){	
							try {
								FlatGUI.setValue(column.field,comboBoolean.getSelectedItem(),object);
							} catch (Exception e1) {
							}							
						}
						flatTable.actionButton(e.getSource(), flatTable.tableData.getData(flatTable.table.getSelectedRows()));
					}
		    	});	
		    	
	        	editorComponent=comboBoolean;
				break;
	        
			//COMBOBOX
			case TableDataColumn.CELL_EDITOR_SELECTION:
				// Built without items; each action event forwards the selected rows' data to
				// actionButton.
				FlatComboBox combobox = new FlatComboBox();
	        	combobox.setName(columnName);
	        	combobox.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent arg0) {
						flatTable.actionButton(arg0.getSource(), flatTable.tableData.getData(flatTable.table.getSelectedRows()));
					}
	        	});	
	        	editorComponent=combobox;
				break;
	        
			//DATEPICKER
			case TableDataColumn.CELL_EDITOR_DATE_PICKER:
				// Value must be a timestamp in milliseconds as text; an empty cell opens at the
				// current time and non-numeric values throw.
				final FlatDatePicker datePicker = new FlatDatePicker(value == null ? System.currentTimeMillis() : Long.valueOf(value.toString()),FlatDatePicker.TYPE_DATE_TIME,2);
				// Only time forwards to actionButton; timeChanged and search do nothing.
				datePicker.addListener(datePicker.new DatePickerListener(){
					public void time(long timestamp) {
						flatTable.actionButton(datePicker, flatTable.tableData.getData(flatTable.table.getSelectedRows()));
					}

					@Override
					public void timeChanged(long timestamp) {
					}

					@Override
					public void search(long timestamp) {
					}					
				});	
				
	        	editorComponent=datePicker;
				break;

			//COMBOBOX with the column values
			case TableDataColumn.CELL_EDITOR_COMBOBOX:
				// column.values are loaded before the listener exists, so filling the box writes
				// nothing.
				final FlatComboBox combobox2 = new FlatComboBox();
				combobox2.setItems(column.values);
	        	combobox2.setName(columnName);
	        	combobox2.addItemListener(new ItemListener() {
					@Override
					public void itemStateChanged(ItemEvent arg0) {
						for (Object object: flatTable.tableData.getData(flatTable.table.getSelectedRows())){
							// When present, column.functionSet replaces the field write.
							// Exceptions are ignored row by row on both paths.
							if(column.functionSet!=null){
								try {
									column.functionSet.apply(object,combobox2.getSelectedItem());
								} catch (Exception e) {
								}								
							}else{
								try {
									FlatGUI.setValue(column.field,combobox2.getSelectedItem(),object);
								} catch (Exception e) {
								}
							}
						}
					}
	        	});	
	        	editorComponent=combobox2;
				break;
		}
		return editorComponent;
	}

	// This method is called when editing is completed.
	// It must return the new value to be stored in the cell.
	public Object getCellEditorValue() {
		// Only text editors report a value. Buttons, combo boxes and the date picker return null,
		// since their listeners have already applied any change.
		if(editorComponent instanceof FlatTextField){
			return ((JTextField)editorComponent).getText();
		}else if(editorComponent instanceof FlatFormattedTextField){
			return ((JFormattedTextField)editorComponent).getText();
		}else{
			return null;
		}
	}	
}

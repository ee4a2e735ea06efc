package art.library.gui.flat.table;

import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.table.Model.TableData;

import javax.swing.JTable;

public class FlatTable extends FlatPanel {
    public JTable table;
    public TableData tableData;

    public FlatTable() {
    }

    public FlatTable(String configPath) {
    }

    public void allowEditing(boolean allowEditing) {
    }

    protected void architecture() {
    }

    public void applyFilterTable() {
    }

    public void setEditable(boolean editable) {
    }
}

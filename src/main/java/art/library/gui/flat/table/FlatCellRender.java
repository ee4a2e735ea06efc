package art.library.gui.flat.table;

import javax.swing.table.DefaultTableCellRenderer;

public class FlatCellRender extends DefaultTableCellRenderer {
    public FlatCellRender(FlatTable table) {
    }
}

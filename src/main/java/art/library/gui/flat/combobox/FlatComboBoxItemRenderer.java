package art.library.gui.flat.combobox;

import art.library.gui.flat.FlatLabel;

import java.awt.Component;

import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class FlatComboBoxItemRenderer extends FlatLabel implements ListCellRenderer {
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        return this;
    }
}

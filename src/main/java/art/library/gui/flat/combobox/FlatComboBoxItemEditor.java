package art.library.gui.flat.combobox;

import art.library.gui.flat.FlatTextField;

import javax.swing.plaf.basic.BasicComboBoxEditor;

public class FlatComboBoxItemEditor extends BasicComboBoxEditor {
    public FlatTextField textfield;
}

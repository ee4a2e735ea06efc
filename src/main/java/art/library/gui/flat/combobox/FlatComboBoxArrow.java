package art.library.gui.flat.combobox;

import javax.swing.plaf.basic.BasicComboBoxUI;

public class FlatComboBoxArrow extends BasicComboBoxUI {
    public FlatComboBoxArrow(FlatComboBox comboBox) {
    }
}

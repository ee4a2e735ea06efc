package art.library.gui.flat;

import javax.swing.JTextField;

public class FlatTextField extends JTextField {
    public FlatTextField() {
        super();
    }

}

package art.library.gui.flat;

import javax.swing.JFormattedTextField;

public class FlatFormattedTextField extends JFormattedTextField {
    public FlatFormattedTextField() {
        super();
    }

    public FlatFormattedTextField(JFormattedTextField.AbstractFormatter formatter) {
        super(formatter);
    }

}

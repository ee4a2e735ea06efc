package art.library.gui.flat;

import javax.swing.JRadioButton;

public class FlatRadioButton extends JRadioButton {
    public FlatRadioButton() {
        super();
    }

    public FlatRadioButton(String text) {
        super(text);
    }

}

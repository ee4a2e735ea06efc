package art.library.gui.flat;

import javax.swing.JButton;

public class FlatButton extends JButton {
    public FlatButton() {
        super();
    }

    public FlatButton(String text) {
        super(text);
    }

}

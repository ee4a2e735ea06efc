package art.library.gui.flat;

import javax.swing.JToggleButton;

public class FlatToggleButton extends JToggleButton {
    public FlatToggleButton() {
        super();
    }

    public FlatToggleButton(String text) {
        super(text);
    }

}

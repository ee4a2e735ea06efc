package art.library.gui.flat;

import javax.swing.JCheckBox;

public class FlatCheckBox extends JCheckBox {
    public FlatCheckBox() {
        super();
    }

    public FlatCheckBox(String text) {
        super(text);
    }

}

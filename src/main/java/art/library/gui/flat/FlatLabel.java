package art.library.gui.flat;

import javax.swing.JLabel;

public class FlatLabel extends JLabel {
    public FlatLabel() {
        super();
    }

    public FlatLabel(String text) {
        super(text);
    }

}

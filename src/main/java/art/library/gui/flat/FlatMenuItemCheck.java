package art.library.gui.flat;

import javax.swing.JCheckBoxMenuItem;

public class FlatMenuItemCheck extends JCheckBoxMenuItem {
    public FlatMenuItemCheck() {
        super();
    }

    public FlatMenuItemCheck(String text) {
        super(text);
    }

}

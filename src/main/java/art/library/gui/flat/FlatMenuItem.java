package art.library.gui.flat;

import javax.swing.JMenuItem;

public class FlatMenuItem extends JMenuItem {
    public FlatMenuItem() {
        super();
    }

    public FlatMenuItem(String text) {
        super(text);
    }

}

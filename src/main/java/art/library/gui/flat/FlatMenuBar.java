package art.library.gui.flat;

import javax.swing.JMenuBar;

public class FlatMenuBar extends JMenuBar {
    public FlatMenuBar() {
        super();
    }

}

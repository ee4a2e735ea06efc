package art.library.gui.flat;

import javax.swing.JToolBar;

public class FlatToolBar extends JToolBar {
    public FlatToolBar() {
        super();
    }

}

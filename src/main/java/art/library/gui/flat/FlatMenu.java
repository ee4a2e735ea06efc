package art.library.gui.flat;

import javax.swing.JMenu;

public class FlatMenu extends JMenu {
    public FlatMenu() {
        super();
    }

}

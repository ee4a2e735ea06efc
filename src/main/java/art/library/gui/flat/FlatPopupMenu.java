package art.library.gui.flat;

import javax.swing.JPopupMenu;

public class FlatPopupMenu extends JPopupMenu {
    public FlatPopupMenu() {
        super();
    }

}

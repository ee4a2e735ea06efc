package art.library.gui.flat;

import javax.swing.JWindow;

public class FlatPopup extends JWindow {
    public FlatPopup() {
        super();
    }

}

package art.library.gui.flat;

import javax.swing.JWindow;

public class FlatPopupMessage extends JWindow {
    public FlatPopupMessage(javax.swing.JPanel panel) {
        super(panel);
    }

}

package art.library.gui.flat;

import javax.swing.JWindow;

public class FlatMaximizeEventPreview extends JWindow {
    public FlatMaximizeEventPreview() {
        super();
    }

}

package art.library.gui.flat;

import javax.swing.JProgressBar;

public class FlatProgressBar extends JProgressBar {
    public FlatProgressBar() {
        super();
    }

}

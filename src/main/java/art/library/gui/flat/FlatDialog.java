package art.library.gui.flat;

import javax.swing.JDialog;

public class FlatDialog extends JDialog {
    public FlatDialog() {
        super();
    }

}

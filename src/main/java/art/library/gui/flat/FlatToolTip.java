package art.library.gui.flat;

import javax.swing.JToolTip;

public class FlatToolTip extends JToolTip {
    public FlatToolTip() {
        super();
    }

}

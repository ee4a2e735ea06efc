package art.library.gui.flat;

import javax.swing.JComponent;

public class FlatSpinner extends JComponent {
    public FlatSpinner() {
        super();
    }

}

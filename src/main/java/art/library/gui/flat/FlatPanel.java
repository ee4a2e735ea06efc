package art.library.gui.flat;

import javax.swing.JPanel;

public class FlatPanel extends JPanel {
    public FlatPanel() {
    }
}

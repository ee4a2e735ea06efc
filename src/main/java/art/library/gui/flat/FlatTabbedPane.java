package art.library.gui.flat;

import javax.swing.JTabbedPane;

public class FlatTabbedPane extends JTabbedPane {
    public FlatTabbedPane() {
        super();
    }

}

package art.library.gui.flat;

import javax.swing.JScrollPane;

public class FlatScrollPane extends JScrollPane {
    public FlatScrollPane() {
        super();
    }

    public FlatScrollPane(java.awt.Component view) {
        super(view);
    }

}

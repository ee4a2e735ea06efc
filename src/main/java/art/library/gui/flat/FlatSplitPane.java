package art.library.gui.flat;

import javax.swing.JSplitPane;

public class FlatSplitPane extends JSplitPane {
    public FlatSplitPane() {
        super();
    }

    public FlatSplitPane(int orientation) {
        super(orientation);
    }

}

package art.library.gui.flat;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;

/**
 * Popup under a component that shows a tree to pick from.
 */
public class FlatTreePicker extends FlatPopup {

    public FlatTreePicker(Component tree) {
        super();
        setLayout(new BorderLayout());
        add(tree, BorderLayout.CENTER);
    }

    /**
     * Shows the tree below the invoker, with the given width.
     */
    public void showPopup(Component invoker, int width) {
        // The height is fixed at 320 pixels. The popup opens at the invoker's lower left corner,
        // right under it.
        setPreferredSize(new Dimension(width, 320));
        show(invoker, 0, invoker.getHeight());
    }

    public void hidePopup() {
        setVisible(false);
    }
}

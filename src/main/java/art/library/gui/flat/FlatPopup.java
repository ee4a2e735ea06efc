package art.library.gui.flat;

import art.library.gui.FlatGUI;

import javax.swing.BorderFactory;
import javax.swing.JPopupMenu;

/**
 * Popup that holds any content (set its layout and add components), shown with show(invoker, x, y).
 */
public class FlatPopup extends JPopupMenu {

    public FlatPopup() {
        super();
        // Border in the window's enabled border colour, the accent also used by the progress bar
        // and the selected tab.
        setBackground(FlatGUI.lookDesign.getColor("panel.color.background"));
        setBorder(BorderFactory.createLineBorder(FlatGUI.lookDesign.getColor("window.color.border.enabled")));
    }
}

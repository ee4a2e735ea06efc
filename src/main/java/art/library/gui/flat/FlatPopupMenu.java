package art.library.gui.flat;

import art.library.gui.FlatGUI;

import javax.swing.BorderFactory;
import javax.swing.JPopupMenu;

/**
 * Popup menu with a thin border in the look colours.
 */
public class FlatPopupMenu extends JPopupMenu {

    public FlatPopupMenu() {
        super();
        // Background and border both come from the menu entries of the look design.
        setBackground(FlatGUI.lookDesign.getColor("menu.color.background"));
        setBorder(BorderFactory.createLineBorder(FlatGUI.lookDesign.getColor("menu.color.border")));
    }
}

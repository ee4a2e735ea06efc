package art.library.gui.flat;

import art.library.gui.FlatGUI;

import javax.swing.BorderFactory;
import javax.swing.JMenuBar;

/**
 * Menu bar without the raised edge, in the window menu colour.
 */
public class FlatMenuBar extends JMenuBar {

    public FlatMenuBar() {
        super();
        setBackground(FlatGUI.lookDesign.getColor("window.menu.color.background"));
        // The empty border replaces the default edge under the bar.
        setBorder(BorderFactory.createEmptyBorder());
    }
}

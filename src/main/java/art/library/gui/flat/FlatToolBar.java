package art.library.gui.flat;

import java.awt.Dimension;

import javax.swing.JToolBar;

/**
 * Fixed tool bar of flat buttons, 32 pixels high, with line or blank separators.
 */
public class FlatToolBar extends JToolBar {

    public FlatToolBar() {
        super();
        setFloatable(false);
        setBorder(javax.swing.BorderFactory.createEmptyBorder());
        // Taking the background from a new FlatPanel's look makes the bar match the panels around
        // it.
        setBackground(new FlatPanel().getLook().background);
    }

    /**
     * The button shows a border only on rollover or when selected, on the bar's own background. It
     * keeps its own preferred width, is forced to 32 pixels high, and may grow by at most 8
     * pixels.
     */
    public void addButtonMenu(FlatButton button) {
        button.getLook().border = false;
        button.getLook().borderRollover = true;
        button.getLook().borderSelected = true;
        button.getLook().colorBackground = getBackground();
        button.revalidate();
        button.setPreferredSize(new Dimension(button.getPreferredSize().width, 32));
        button.setMaximumSize(new Dimension(button.getPreferredSize().width + 8, 32));
        add(button);
    }

    public void addButtonMenu(FlatToggleButton button) {
        button.getLook().border = false;
        button.getLook().borderRollover = true;
        button.getLook().borderSelected = true;
        button.getLook().colorBackground = getBackground();
        button.revalidate();
        button.setPreferredSize(new Dimension(button.getPreferredSize().width, 32));
        button.setMaximumSize(new Dimension(button.getPreferredSize().width + 8, 32));
        add(button);
    }

    /**
     * A vertical line between groups of buttons.
     */
    public void addButtonSeparator() {
        // This is a 9 by 24 panel whose raised border on its right side draws the line.
        FlatPanel separator = new FlatPanel();
        separator.setRaisedBorder(0, 0, 0, 1);
        separator.setPreferredSize(new Dimension(9, 24));
        separator.setMaximumSize(new Dimension(9, 24));
        add(separator);
    }

    /**
     * A gap of the given width that is not painted, so the bar's background shows through.
     */
    public void addTransparentSeparator(int width) {
        FlatPanel separator = new FlatPanel();
        separator.setOpaque(false);
        separator.setPreferredSize(new Dimension(width, 24));
        separator.setMaximumSize(new Dimension(width, 24));
        add(separator);
    }
}

package art.library.gui.flat;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.BorderFactory;
import javax.swing.JDialog;

/**
 * Translucent frame that shows where a window dragged to a screen edge will be placed when the
 * mouse is released: the whole screen or its left or right half.
 */
public class FlatMaximizeEventPreview extends JDialog {

    public FlatMaximizeEventPreview() {
        super();
        // Undecorated before the translucent background is set, since a decorated window does not
        // take a background with alpha.
        setUndecorated(true);
        // Showing the preview never takes the focus from the window being dragged.
        setFocusableWindowState(false);
        setAlwaysOnTop(true);
        setBackground(new Color(72, 129, 211, 60));
        getRootPane().setBorder(BorderFactory.createLineBorder(new Color(72, 129, 211), 2));
    }

    public void PreviewFullMaximize() {
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        preview(0, screen.width, screen.height);
    }

    public void PreviewLeftMaximize() {
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        preview(0, screen.width / 2, screen.height);
    }

    public void PreviewRightMaximize() {
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        // The right half starts at the middle: on 1366 pixels, x is 683 and the width is 683.
        preview(screen.width / 2, screen.width / 2, screen.height);
    }

    private void preview(int x, int width, int height) {
        setBounds(x, 0, width, height);
        try {
            setVisible(true);
        } catch (Exception e) {
        }
    }
}

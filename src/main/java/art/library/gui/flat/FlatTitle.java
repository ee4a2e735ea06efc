package art.library.gui.flat;

import art.library.gui.FlatGUI;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;

/**
 * Title bar of a section: bold text over the panel colour with a line below, of the given height.
 */
public class FlatTitle extends FlatPanel {

    public FlatLabel label;

    public FlatTitle(String title, int height) {
        label = new FlatLabel(title);
        label.getLook().font = FlatGUI.lookDesign.getFont("label.font").deriveFont(Font.BOLD);
        // The font in the Look was replaced in place, so the label is revalidated afterwards.
        label.revalidate();
        setLayout(new BorderLayout());
        add(label, BorderLayout.CENTER);
        setRaisedBorder(0, 0, 1, 0);
        // Only the height is given here; the width is left to the parent's layout.
        setPreferredSize(new Dimension(0, height));
    }

    public void setTitle(String title) {
        label.setText(title);
    }
}

package art.library.gui.flat;

import java.awt.BorderLayout;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * Popup showing the given panel, with the margin of its Look around it.
 */
public class FlatPopupMessage extends FlatPopup {

    private final Look look = new Look();

    public FlatPopupMessage(JPanel panel) {
        super();
        setLayout(new BorderLayout());
        add(panel, BorderLayout.CENTER);
        revalidate();
    }

    public Look getLook() {
        return look;
    }

    @Override
    public void revalidate() {
        // look is still null while the superclass constructors run, since field initialisers come
        // after them. The margin replaces any border the panel had.
        if (look != null && getComponentCount() > 0) ((JPanel) getComponent(0)).setBorder(new EmptyBorder(look.margin));
        super.revalidate();
    }

    public class Look {
        /**
         * 8 pixels on every side by default.
         */
        public Insets margin = new Insets(8, 8, 8, 8);
    }
}

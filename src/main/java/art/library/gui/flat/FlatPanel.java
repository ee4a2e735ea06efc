package art.library.gui.flat;

import art.library.gui.FlatGUI;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.util.Arrays;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * Panel painted with the look design background; borders are drawn as raised or matte lines on the
 * chosen sides.
 */
public class FlatPanel extends JPanel {

    private Look look;
    /**
     * Background and opacity last pushed to the component. Null until the first revalidate, so
     * that first call always applies the look.
     */
    private List<Object> applied;

    public FlatPanel() {
        super();
        // Revalidate creates the default Look and applies its background and opacity.
        revalidate();
    }

    public FlatPanel(LayoutManager layout) {
        super(layout);
        revalidate();
    }

    public Look getLook() {
        // The Look is created on demand by revalidate, so this never returns null.
        if (look == null) revalidate();
        return look;
    }

    public void setLook(Look look) {
        this.look = look;
        revalidate();
    }

    /**
     * Called when the panel becomes the visible tab of a FlatTabbedPane; panels that refresh only
     * while shown override it.
     */
    public void selection() {
    }

    /**
     * Called when the panel stops being the visible tab of a FlatTabbedPane.
     */
    public void deselection() {
    }

    /**
     * Called every second by the window showing the panel; a plain panel passes the tick on to the
     * panels it holds, and panels that refresh on their own override it.
     */
    public void timer() {
        timerPanels(this);
    }

    /**
     * Switches editing on or off. Panels with editable values override it (public in the client's
     * panels, protected in those that only call it themselves); a plain panel has none to switch.
     */
    protected void edit(boolean value) {
    }

    // ticks the nearest FlatPanels inside, looking through the plain containers between
    private static void timerPanels(Container container) {
        // Only the nearest FlatPanels are ticked, and each passes the tick on in its own timer().
        // A panel nested in another is reached once, through its parent.
        for (Component component : container.getComponents()) {
            if (component instanceof FlatPanel) {
                ((FlatPanel) component).timer();
            } else if (component instanceof Container) {
                timerPanels((Container) component);
            }
        }
    }

    /**
     * Lines of the border colour on the given sides (thickness in pixels), like a raised edge.
     */
    public void setRaisedBorder(int top, int left, int bottom, int right) {
        setBorder(BorderFactory.createMatteBorder(top, left, bottom, right, getLook().colorBorder));
    }

    public void setMatteBorder(int top, int left, int bottom, int right) {
        // Same lines as the raised border, in a darker shade of the border colour.
        setBorder(BorderFactory.createMatteBorder(top, left, bottom, right, getLook().colorBorder.darker()));
    }

    public static FlatPanel getSeparator(int width, int height) {
        FlatPanel separator = new FlatPanel();
        separator.setPreferredSize(new Dimension(width, height));
        return separator;
    }

    @Override
    public void revalidate() {
        // setLook(null) falls back to a fresh default Look.
        if (look == null) look = new Look();
        // Applied only when the look changed, so setBackground or setOpaque called directly
        // survive later revalidates.
        List<Object> state = Arrays.asList(look.background, look.opaque);
        if (!state.equals(applied)) {
            applied = state;
            setBackground(look.background);
            setOpaque(look.opaque);
        }
        super.revalidate();
    }

    public static class Look {
        /**
         * The defaults are read from the look design when a Look is created, so only Looks made
         * later see a changed design.
         */
        public Color background = FlatGUI.lookDesign.getColor("panel.color.background");
        public Color colorBorder = FlatGUI.lookDesign.getColor("panel.color.border");
        public boolean opaque = true;
    }
}

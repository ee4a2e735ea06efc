package art.library.gui.flat;

import art.library.gui.FlatGUI;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.ScrollBarUI;
import javax.swing.plaf.basic.BasicScrollBarUI;

/**
 * Scroll pane without border and with thin flat scroll bars (no arrow buttons).
 */
public class FlatScrollPane extends JScrollPane {

    public FlatScrollPane() {
        super();
        initialise();
    }

    public FlatScrollPane(Component view) {
        super(view);
        initialise();
    }

    private void initialise() {
        // Zero empty border, so the pane draws no frame of its own.
        setBorder(new EmptyBorder(0, 0, 0, 0));
        getViewport().setBackground(FlatGUI.lookDesign.getColor("scrollpane.color.background"));
        getVerticalScrollBar().setUI(getVerticalScrollBarUI());
        getHorizontalScrollBar().setUI(getHorizontalScrollBarUI());
        // A fixed 16 pixels per unit step, in place of what the view would report.
        getVerticalScrollBar().setUnitIncrement(16);
        getHorizontalScrollBar().setUnitIncrement(16);
    }

    /**
     * Public so that a subclass can supply other bars. It is called during construction, from
     * initialise.
     */
    public ScrollBarUI getVerticalScrollBarUI() {
        return new FlatScrollBarUI();
    }

    public ScrollBarUI getHorizontalScrollBarUI() {
        return new FlatScrollBarUI();
    }

    private static class FlatScrollBarUI extends BasicScrollBarUI {

        @Override
        protected void configureScrollBarColors() {
            thumbColor = new Color(190, 195, 202);
            trackColor = FlatGUI.lookDesign.getColor("scrollpane.color.background");
        }

        @Override
        public Dimension getPreferredSize(JComponent c) {
            // Both bars are 10 pixels thick, whatever their orientation.
            return new Dimension(10, 10);
        }

        @Override
        protected JButton createDecreaseButton(int orientation) {
            // Zero-size buttons give the track the whole length of the bar. The UI still expects a
            // button here.
            return emptyButton();
        }

        @Override
        protected JButton createIncreaseButton(int orientation) {
            return emptyButton();
        }

        @Override
        protected void paintThumb(Graphics g, JComponent c, Rectangle bounds) {
            // Nothing is drawn for an empty thumb or on a disabled bar.
            if (bounds.isEmpty() || !scrollbar.isEnabled()) return;
            // Darker while dragged or under the mouse.
            g.setColor(isDragging || isThumbRollover() ? thumbColor.darker() : thumbColor);
            // Inset by 2 pixels on every side, so in a 10 pixel bar the thumb is 6 pixels thick.
            g.fillRect(bounds.x + 2, bounds.y + 2, bounds.width - 4, bounds.height - 4);
        }

        private JButton emptyButton() {
            JButton button = new JButton();
            button.setPreferredSize(new Dimension(0, 0));
            button.setMinimumSize(new Dimension(0, 0));
            button.setMaximumSize(new Dimension(0, 0));
            return button;
        }
    }
}

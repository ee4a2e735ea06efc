package art.library.gui.flat;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;

/**
 * Glass pane of a root pane that sees the mouse presses and releases over the whole window: they
 * reach the mouse listeners added to it, while the components below still get them (the pane stays
 * hidden, so nothing is intercepted).
 */
public class FlatGlassPane extends JComponent {

    public FlatGlassPane(JRootPane rootPane) {
        setOpaque(false);
        rootPane.setGlassPane(this);
        setVisible(false);
        Toolkit.getDefaultToolkit().addAWTEventListener(event -> {
            MouseEvent e = (MouseEvent) event;
            if (e.getID() != MouseEvent.MOUSE_PRESSED && e.getID() != MouseEvent.MOUSE_RELEASED) return;
            Component source = e.getComponent();
            if (source == null || !SwingUtilities.isDescendingFrom(source, rootPane)) return;
            Point point = SwingUtilities.convertPoint(source, e.getPoint(), this);
            processMouseEvent(new MouseEvent(this, e.getID(), e.getWhen(), e.getModifiersEx(), point.x, point.y, e.getClickCount(), e.isPopupTrigger(), e.getButton()));
        }, AWTEvent.MOUSE_EVENT_MASK);
    }
}

package art.library.gui.flat;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;

/**
 * Glass pane of a root pane that sees the mouse presses and releases over the whole window: they
 * reach the mouse listeners added to it, while the components below still get them (the pane stays
 * hidden, so nothing is intercepted). It listens only while its window is displayable.
 */
public class FlatGlassPane extends JComponent {

    private final JRootPane rootPane;
    private final AWTEventListener listener;

    public FlatGlassPane(JRootPane rootPane) {
        this.rootPane = rootPane;
        listener = event -> {
            // Only mouse events arrive, given the mask used when registering, so the cast holds.
            MouseEvent e = (MouseEvent) event;
            if (e.getID() != MouseEvent.MOUSE_PRESSED && e.getID() != MouseEvent.MOUSE_RELEASED) return;
            Component source = e.getComponent();
            // The toolkit listener sees every window; events from components outside this root
            // pane are dropped.
            if (source == null || !SwingUtilities.isDescendingFrom(source, this.rootPane)) return;
            Point point = SwingUtilities.convertPoint(source, e.getPoint(), this);
            // Passed straight to processMouseEvent in pane coordinates, so its listeners hear the
            // event while the pane stays hidden and the event still goes on to its own component.
            processMouseEvent(new MouseEvent(this, e.getID(), e.getWhen(), e.getModifiersEx(), point.x, point.y, e.getClickCount(), e.isPopupTrigger(), e.getButton()));
        };
        setOpaque(false);
        rootPane.setGlassPane(this);
        setVisible(false);
    }

    @Override
    public void addNotify() {
        super.addNotify();
        // The toolkit holds the listener, and through it this pane, so it is added here and
        // removed on removeNotify.
        Toolkit.getDefaultToolkit().addAWTEventListener(listener, AWTEvent.MOUSE_EVENT_MASK);
    }

    @Override
    public void removeNotify() {
        Toolkit.getDefaultToolkit().removeAWTEventListener(listener);
        super.removeNotify();
    }
}

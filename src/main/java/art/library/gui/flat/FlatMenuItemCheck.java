package art.library.gui.flat;

import art.library.gui.FlatGUI;

import java.awt.event.MouseEvent;

import javax.swing.JCheckBoxMenuItem;

/**
 * Check menu item that can carry an object; with setStayOpen(true) a click toggles it and leaves
 * the menu open.
 */
public class FlatMenuItemCheck extends JCheckBoxMenuItem {

    @Override
    public void setText(String text) {
        super.setText(FlatGUI.withoutMnemonic(text));
        setMnemonic(FlatGUI.getMnemonic(text));
    }

    private final FlatMenuItem.Look look = new FlatMenuItem.Look();
    private boolean stayOpen = false;
    /**
     * Any object the caller attaches to the item; this class only holds it.
     */
    private Object object;

    public FlatMenuItemCheck() {
        this("");
    }

    public FlatMenuItemCheck(String text) {
        super(text);
        // The look is applied only here; this class applies no later change to it.
        look.apply(this);
    }

    public FlatMenuItem.Look getLook() {
        return look;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public void setStayOpen(boolean stayOpen) {
        this.stayOpen = stayOpen;
    }

    @Override
    protected void processMouseEvent(MouseEvent e) {
        if (stayOpen && e.getID() == MouseEvent.MOUSE_RELEASED && contains(e.getPoint())) {
            // doClick toggles the check and fires the action without the default release handling,
            // so the menu stays open.
            doClick(0);
            return;
        }
        super.processMouseEvent(e);
    }
}

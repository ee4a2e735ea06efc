package art.library.gui.flat;

import art.library.gui.FlatGUI;
import art.library.gui.flat.listeners.FlatTreeListener;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * Tree that reports selection, double click, keys, right click and hovering to its
 * FlatTreeListeners, with the user objects of the nodes.
 */
public class FlatTree extends JTree {

    private final List<FlatTreeListener> listeners = new ArrayList<>();
    private JPopupMenu popupLeaf;
    private Class<?> popupClass;
    private boolean dragging = false;

    public FlatTree() {
        // The tree starts with an empty root until a caller sets a model.
        super(new DefaultTreeModel(new DefaultMutableTreeNode()));
        setFont(FlatGUI.lookDesign.getFont("label.font"));
        setBackground(FlatGUI.lookDesign.getColor("table.color.background"));
        setRowHeight(22);
        addTreeSelectionListener(e -> {
            List<Object> selected = getSelectedObjects();
            // The listeners are copied first, so a listener may add listeners while being told.
            new ArrayList<>(listeners).forEach(listener -> listener.selected(selected));
        });
        addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                new ArrayList<>(listeners).forEach(listener -> listener.keyPressed(e));
            }
        });
        MouseAdapter mouse = new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2 && SwingUtilities.isLeftMouseButton(e)) {
                    Object object = getObjectAt(e);
                    if (object != null) new ArrayList<>(listeners).forEach(listener -> listener.doubleClick(object));
                }
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                // A drop is reported on the release that ends a drag, with the object under the
                // pointer. That object is null when the release is off every node.
                if (dragging) {
                    dragging = false;
                    Object object = getObjectAt(e);
                    new ArrayList<>(listeners).forEach(listener -> listener.dragDrop(object));
                }
                if (!SwingUtilities.isRightMouseButton(e)) return;
                TreePath path = getPathForLocation(e.getX(), e.getY());
                if (path == null) return;
                // A right click on an unselected node selects only that node. On an already
                // selected node it keeps a multiple selection for the popup.
                if (!isPathSelected(path)) setSelectionPath(path);
                Object object = ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject();
                // With a popup class set, a right click on a node of any other object gives no
                // popup.
                if (popupClass != null && !popupClass.isInstance(object)) return;
                List<Object> selected = getSelectedObjects();
                new ArrayList<>(listeners).forEach(listener -> listener.popup(selected, FlatTree.this, e));
            }

            @Override
            public void mouseDragged(MouseEvent e) {
                // A drag reports the last selected node's object, not the node under the pointer.
                // With nothing selected, no drag starts.
                Object object = getLastSelectedPathComponent() == null ? null : ((DefaultMutableTreeNode) getLastSelectedPathComponent()).getUserObject();
                if (object == null) return;
                dragging = true;
                new ArrayList<>(listeners).forEach(listener -> listener.dragging(object));
            }

            @Override
            public void mouseMoved(MouseEvent e) {
                Object object = getObjectAt(e);
                if (object != null) new ArrayList<>(listeners).forEach(listener -> listener.tooltip(object, FlatTree.this, e));
            }
        };
        addMouseListener(mouse);
        addMouseMotionListener(mouse);
    }

    public void addListener(FlatTreeListener listener) {
        listeners.add(listener);
    }

    public List<FlatTreeListener> getListeners() {
        // This is the live list, not a copy.
        return listeners;
    }

    /**
     * Popup of the right click on nodes whose object is of the given class (shown by the listener
     * that receives popup).
     */
    public void setPopupLeaf(JPopupMenu popup, Class<?> clazz) {
        popupLeaf = popup;
        popupClass = clazz;
    }

    public JPopupMenu getPopupLeaf() {
        return popupLeaf;
    }

    public void expandAll() {
        // getRowCount grows as rows open, so the loop also reaches rows shown by earlier
        // expansions and opens the whole tree.
        for (int row = 0; row < getRowCount(); row++) expandRow(row);
    }

    public List<Object> getSelectedObjects() {
        List<Object> selected = new ArrayList<>();
        TreePath[] paths = getSelectionPaths();
        // getSelectionPaths gives null when nothing is selected, and an empty list is returned
        // then.
        if (paths == null) return selected;
        for (TreePath path : paths) selected.add(((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject());
        return selected;
    }

    private Object getObjectAt(MouseEvent e) {
        TreePath path = getPathForLocation(e.getX(), e.getY());
        return path == null ? null : ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject();
    }
}

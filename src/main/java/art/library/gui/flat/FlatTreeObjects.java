package art.library.gui.flat;

import art.library.gui.flat.listeners.FlatTreeListener;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import javax.swing.JCheckBox;
import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * Tree of FlatTreeObjects placed under their folder path ("a/b" makes folders a and a/b), with a
 * filter field above it that keeps the objects whose name contains the text. Folder nodes hold a
 * FlatTreeObject too (its object is the folder path). With TREE_TYPE.CHECK every node has a check
 * box.
 */
public class FlatTreeObjects extends FlatPanel {

    public enum TREE_TYPE {
        NORMAL, CHECK
    }

    public FlatTree tree = new FlatTree();

    private final String rootName;
    private final Function<String, String> translator;
    private final FlatPanel panel1 = new FlatPanel();
    private final FlatTableInput table1;
    private final List<NodeCheckedChangedListener> lNodeCheckedChangedListener = new ArrayList<>();
    private List<FlatTreeObject> lObjects = new ArrayList<>();
    private TREE_TYPE treeType = TREE_TYPE.NORMAL;
    private boolean bold = false;

    public FlatTreeObjects(String rootName) {
        this(rootName, text -> text);
    }

    /**
     * translator gives the text shown for a folder name (for example a translation).
     */
    public FlatTreeObjects(String rootName, Function<String, String> translator) {
        this.rootName = rootName;
        this.translator = translator;
        table1 = new FlatTableInput(100);
        table1.addTextField(rootName);
        table1.setEditable(true);
        ((FlatTextField) table1.getComponentValue(rootName)).getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
                reload();
            }

            public void removeUpdate(DocumentEvent e) {
                reload();
            }

            public void changedUpdate(DocumentEvent e) {
                reload();
            }
        });
        panel1.setLayout(new BorderLayout());
        panel1.add(table1, BorderLayout.CENTER);
        panel1.setPreferredSize(new Dimension(0, table1.getDimensionHeight() + 1));
        panel1.setRaisedBorder(0, 0, 1, 0);

        tree.setCellRenderer(new Renderer());
        tree.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                if (treeType != TREE_TYPE.CHECK) return;
                TreePath path = tree.getPathForLocation(e.getX(), e.getY());
                if (path == null) return;
                java.awt.Rectangle bounds = tree.getPathBounds(path);
                if (bounds == null || e.getX() > bounds.x + 20) return;
                DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
                FlatTreeObject object = (FlatTreeObject) node.getUserObject();
                setChecked(node, !object.checked);
                tree.repaint();
                new ArrayList<>(tree.getListeners()).forEach(FlatTreeListener::checked);
            }
        });

        setLayout(new BorderLayout());
        add(panel1, BorderLayout.NORTH);
        add(new FlatScrollPane(tree), BorderLayout.CENTER);
        reload();
    }

    public void addListener(FlatTreeListener listener) {
        tree.addListener(listener);
    }

    public void addNodeCheckedChangedListener(NodeCheckedChangedListener listener) {
        lNodeCheckedChangedListener.add(listener);
    }

    public void setTreeType(TREE_TYPE treeType) {
        this.treeType = treeType;
        tree.repaint();
    }

    /**
     * Whether node names may be edited in place.
     */
    public void enableEditOptions(boolean value) {
        tree.setEditable(value);
    }

    public void enableTooltip(boolean value) {
        if (value) {
            ToolTipManager.sharedInstance().registerComponent(tree);
        } else {
            ToolTipManager.sharedInstance().unregisterComponent(tree);
        }
    }

    /**
     * Rows take the height their labels need (for labels of several lines) instead of a fixed one.
     */
    public void enableDynamicLabelResize(boolean value) {
        tree.setRowHeight(value ? 0 : 22);
    }

    /**
     * Folder names in bold.
     */
    public void setBold(boolean bold) {
        this.bold = bold;
        tree.repaint();
    }

    public void expandFirstNode() {
        tree.expandRow(0);
        if (tree.getRowCount() > 1) tree.expandRow(1);
    }

    /**
     * Every object of the tree, folders included.
     */
    public FlatTreeObject[] getFolders() {
        List<FlatTreeObject> list = new ArrayList<>();
        java.util.Enumeration<?> nodes = ((DefaultMutableTreeNode) tree.getModel().getRoot()).depthFirstEnumeration();
        while (nodes.hasMoreElements()) {
            Object object = ((DefaultMutableTreeNode) nodes.nextElement()).getUserObject();
            if (object instanceof FlatTreeObject) list.add((FlatTreeObject) object);
        }
        return list.toArray(new FlatTreeObject[0]);
    }

    /**
     * Shows the objects (a list or an array of FlatTreeObject).
     */
    public void reload(Object objects) {
        if (objects instanceof FlatTreeObject[]) {
            lObjects = new ArrayList<>(Arrays.asList((FlatTreeObject[]) objects));
        } else if (objects instanceof List) {
            lObjects = new ArrayList<>();
            for (Object object : (List<?>) objects) lObjects.add((FlatTreeObject) object);
        }
        reload();
    }

    /**
     * Builds the tree again from the objects, keeping those that pass the filter.
     */
    public void reload() {
        String filter = getFilter();
        DefaultMutableTreeNode root = new DefaultMutableTreeNode(new FlatTreeObject("", "", rootName));
        Map<String, DefaultMutableTreeNode> mFolders = new LinkedHashMap<>();
        mFolders.put("", root);
        for (FlatTreeObject object : lObjects) {
            if (!filter.isEmpty() && !String.valueOf(object.getName()).toLowerCase().contains(filter)) continue;
            getFolder(object.getFolder(), mFolders).add(new DefaultMutableTreeNode(object, false));
        }
        tree.setModel(new DefaultTreeModel(root) {
            // A name edited in place renames the node's object, which stays in the node.
            @Override
            public void valueForPathChanged(TreePath path, Object newValue) {
                DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
                ((FlatTreeObject) node.getUserObject()).name = String.valueOf(newValue);
                nodeChanged(node);
            }
        });
        if (!filter.isEmpty()) tree.expandAll();
    }

    /**
     * The filter field's text in lower case, "" when empty.
     */
    protected String getFilter() {
        Object text = table1 == null ? null : table1.getValue(rootName);
        return text == null ? "" : text.toString().toLowerCase();
    }

    private DefaultMutableTreeNode getFolder(String path, Map<String, DefaultMutableTreeNode> mFolders) {
        if (path == null) path = "";
        DefaultMutableTreeNode node = mFolders.get(path);
        if (node != null) return node;
        int index = path.lastIndexOf('/');
        DefaultMutableTreeNode parent = getFolder(index < 0 ? "" : path.substring(0, index), mFolders);
        String name = index < 0 ? path : path.substring(index + 1);
        node = new DefaultMutableTreeNode(new FlatTreeObject(path, index < 0 ? "" : path.substring(0, index), translator.apply(name)));
        parent.add(node);
        mFolders.put(path, node);
        return node;
    }

    private void setChecked(DefaultMutableTreeNode node, boolean checked) {
        FlatTreeObject object = (FlatTreeObject) node.getUserObject();
        if (object.checked != checked) {
            object.checked = checked;
            lNodeCheckedChangedListener.forEach(listener -> listener.nodeCheckedChanged(object, checked));
        }
        for (int i = 0; i < node.getChildCount(); i++) setChecked((DefaultMutableTreeNode) node.getChildAt(i), checked);
    }

    /**
     * Object shown in the tree, under its folder and with its own name.
     */
    public static class FlatTreeObject {
        private final Object object;
        private final String folder;
        private String name;
        private boolean checked = false;

        /**
         * Object shown at the top of the tree, in no folder.
         */
        public FlatTreeObject(Object object, String name) {
            this(object, "", name);
        }

        public FlatTreeObject(Object object, String folder, String name) {
            this.object = object;
            this.folder = folder;
            this.name = name;
        }

        public Object getObject() {
            return object;
        }

        public String getFolder() {
            return folder;
        }

        public String getName() {
            return name;
        }

        public boolean isChecked() {
            return checked;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    public interface NodeCheckedChangedListener {
        void nodeCheckedChanged(FlatTreeObject object, boolean checked);
    }

    private class Renderer extends DefaultTreeCellRenderer {
        private final JCheckBox checkBox = new JCheckBox();
        private final FlatPanel panel = new FlatPanel();

        Renderer() {
            checkBox.setOpaque(false);
            panel.setOpaque(false);
            panel.setLayout(new BorderLayout());
            panel.add(checkBox, BorderLayout.WEST);
        }

        @Override
        public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
            super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
            setFont(bold && !leaf ? tree.getFont().deriveFont(Font.BOLD) : tree.getFont());
            Object object = ((DefaultMutableTreeNode) value).getUserObject();
            if (object instanceof FlatTreeObject) setToolTipText(((FlatTreeObject) object).getName());
            if (treeType != TREE_TYPE.CHECK || !(object instanceof FlatTreeObject)) return this;
            checkBox.setSelected(((FlatTreeObject) object).checked);
            panel.add(this, BorderLayout.CENTER);
            panel.setPreferredSize(new Dimension(getPreferredSize().width + 20, getPreferredSize().height));
            return panel;
        }
    }
}

package art.library.gui.flat;

import art.library.gui.FlatGUI;
import art.library.gui.flat.combobox.FlatComboBox;
import art.library.gui.flat.listeners.FlatTreeListener;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * Tree of objects grouped into folders by the values of some of their methods (the sort criteria
 * chosen in a combo), with a text filter on the object names. Leaves hold the objects themselves,
 * folders the value (a String) they group.
 */
public class FlatTreeFilter extends FlatPanel {

    public FlatTree tree = new FlatTree();

    private final String rootName;
    private final FlatTableInput table = new FlatTableInput(100);
    private final List<String[]> lCriteria = new ArrayList<>();
    private final List<Runnable> lSortListeners = new ArrayList<>();
    private List<Object> lObjects = new ArrayList<>();
    private DefaultMutableTreeNode root;
    /**
     * These row names are configured messages and are also the keys of the table's components.
     */
    private final String rowFilter = FlatGUI.configuration.getMessage("Filter");
    private final String rowSort = FlatGUI.configuration.getMessage("Sort");

    public FlatTreeFilter(String headerName, String rootName) {
        this.rootName = rootName;
        this.root = new DefaultMutableTreeNode(rootName);
        table.addComboBox(rowSort, new Object[0]);
        table.addTextField(rowFilter);
        table.setEditable(true);
        ((FlatComboBox) table.getComponentValue(rowSort)).addActionListener(e -> {
            group();
            new ArrayList<>(lSortListeners).forEach(Runnable::run);
            reload();
        });
        ((FlatTextField) table.getComponentValue(rowFilter)).getDocument().addDocumentListener(new DocumentListener() {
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
        FlatPanel panelTable = new FlatPanel();
        panelTable.setLayout(new BorderLayout());
        panelTable.add(table, BorderLayout.CENTER);
        panelTable.setPreferredSize(new Dimension(0, table.getDimensionHeight() + 1));
        panelTable.setRaisedBorder(0, 0, 1, 0);

        setLayout(new BorderLayout());
        if (headerName != null && !headerName.isEmpty()) {
            FlatPanel panelNorth = new FlatPanel();
            panelNorth.setLayout(new BorderLayout());
            panelNorth.add(new FlatTitle(headerName, 26), BorderLayout.NORTH);
            panelNorth.add(panelTable, BorderLayout.CENTER);
            add(panelNorth, BorderLayout.NORTH);
        } else {
            add(panelTable, BorderLayout.NORTH);
        }
        add(new FlatScrollPane(tree), BorderLayout.CENTER);
    }

    public void addListener(FlatTreeListener listener) {
        tree.addListener(listener);
    }

    /**
     * A way of grouping: names shown in the combo, and the methods (of the objects) whose values
     * make each folder level, in order.
     */
    public void addSortCriteria(String[] names, String[] methods) {
        lCriteria.add(methods);
        ((FlatComboBox) table.getComponentValue(rowSort)).addItem(String.join(" / ", names));
    }

    /**
     * Told each time the sort combo has grouped the tree anew, while the tree shows it whole
     * (before the filter text), so that a caller adds again to its root the nodes it adds after
     * reload(objects).
     */
    public void addSortListener(Runnable listener) {
        lSortListeners.add(listener);
    }

    public void reload(List<Object> objects) {
        // The list is copied, so later changes to the caller's list show only at the next reload.
        lObjects = new ArrayList<>(objects);
        group();
        reload();
    }

    /**
     * Builds the tree again with the chosen grouping and shows it whole.
     */
    private void group() {
        int index = ((FlatComboBox) table.getComponentValue(rowSort)).getSelectedIndex();
        // With no selection (-1) or no matching criterion, there are no folder levels and the
        // objects sit directly under the root.
        String[] methods = index >= 0 && index < lCriteria.size() ? lCriteria.get(index) : new String[0];

        root = new DefaultMutableTreeNode(rootName);
        Map<String, DefaultMutableTreeNode> mFolders = new LinkedHashMap<>();
        for (Object object : lObjects) {
            DefaultMutableTreeNode parent = root;
            String path = "";
            for (String method : methods) {
                String value;
                try {
                    // An object whose method fails goes into folder "". A null value becomes
                    // folder "null".
                    value = String.valueOf(FlatGUI.getValue(object, method));
                } catch (Exception e) {
                    value = "";
                }
                // Folders are keyed by their whole path from the root, so the same value under
                // different parents makes different folders: "/A/x" and "/B/x".
                path += "/" + value;
                DefaultMutableTreeNode folder = mFolders.get(path);
                if (folder == null) {
                    folder = new DefaultMutableTreeNode(value);
                    parent.add(folder);
                    mFolders.put(path, folder);
                }
                parent = folder;
            }
            // Leaves cannot take children.
            parent.add(new DefaultMutableTreeNode(object, false));
        }
        tree.setModel(new DefaultTreeModel(root));
    }

    /**
     * Shows the tree again through the filter text: without it the whole tree, with the nodes a
     * caller adds to its root after reload(objects) or a sort; with it, a copy of the leaves whose
     * text holds it, and of their folders.
     */
    public void reload() {
        Object text = table.getValue(rowFilter);
        String filter = text == null ? "" : text.toString().toLowerCase();
        // The filtered tree is a copy, so nodes later added to root do not show while filter text
        // is present.
        tree.setModel(new DefaultTreeModel(filter.isEmpty() ? root : filtered(root, filter)));
        // Opening row 0 shows the first level. With a filter, the whole tree is opened so every
        // match is visible.
        tree.expandRow(0);
        if (!filter.isEmpty()) tree.expandAll();
    }

    /**
     * filter must already be lower case, since only the node text is lowered here.
     */
    public static DefaultMutableTreeNode filtered(DefaultMutableTreeNode node, String filter) {
        DefaultMutableTreeNode copy = new DefaultMutableTreeNode(node.getUserObject(), node.getAllowsChildren());
        for (int i = 0; i < node.getChildCount(); i++) {
            DefaultMutableTreeNode child = (DefaultMutableTreeNode) node.getChildAt(i);
            DefaultMutableTreeNode kept = filtered(child, filter);
            // A child is kept when something below it matched, or when it is a childless node
            // whose text contains the filter. With "ab", leaf "Tab" and its folders are kept, and
            // a folder "Lab" with no matching leaves is dropped.
            if (kept.getChildCount() > 0 || child.isLeaf() && String.valueOf(child.getUserObject()).toLowerCase().contains(filter)) copy.add(kept);
        }
        return copy;
    }
}

package art.client.GUI.components;

import art.client.models.Shared;
import art.library.gui.flat.FlatMenuItem;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatPopupMenu;
import art.library.gui.flat.FlatScrollPane;
import art.library.gui.flat.FlatTree;
import art.library.gui.flat.listeners.FlatTreeListener;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * Tree of folder paths only ("a/b/c"), used to pick a folder. Every node holds a MyFolder. Its
 * popup makes a new folder under the folder clicked; it stays in the tree until it is reloaded, and
 * what is saved into it makes it stored.
 */
public class PanelTreeFolders extends FlatPanel {

	public final FlatTree tree = new FlatTree();

	private final String rootName;
	private final Map<String, MyFolder> mFolders = new LinkedHashMap<>();
	/**
	 * Nodes by full path, used to select a new folder after the rebuild.
	 */
	private final Map<String, DefaultMutableTreeNode> mNodes = new LinkedHashMap<>();

	public PanelTreeFolders(String rootName) {
		this.rootName = rootName;
		setLayout(new BorderLayout());
		add(new FlatScrollPane(tree), BorderLayout.CENTER);
		// Starts with only the root, before the listener is added.
		reload(new String[0]);
		tree.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseReleased(MouseEvent e) {
				TreePath path = tree.getPathForLocation(e.getX(), e.getY());
				// in a folder picker (itself a popup) a menu would close the picker: folders are
				// made in the tree beside it
				if (SwingUtilities.isRightMouseButton(e) && path != null && SwingUtilities.getAncestorOfClass(JPopupMenu.class, tree) == null) {
					// Every node holds a MyFolder, the root included.
					MyFolder parent = (MyFolder) ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject();
					FlatPopupMenu popup = new FlatPopupMenu();
					FlatMenuItem item = new FlatMenuItem();
					item.setText(Shared.getMessage("New folder"));
					item.addActionListener(evt -> newFolder(parent));
					popup.add(item);
					popup.show(tree, e.getX(), e.getY());
				}
			}
		});
	}

	/**
	 * The path of a new folder under the parent path, named by the user; null when no name is
	 * given.
	 */
	public static String askFolderPath(Component component, String parentPath) {
		String name = JOptionPane.showInputDialog(SwingUtilities.getWindowAncestor(component), Shared.getMessage("Folder name"));
		if (name == null || name.trim().isEmpty()) {
			return null;
		}
		// Only the name is trimmed, and under the root there is no leading "/": parent "a" and
		// name " b " give "a/b".
		return parentPath.isEmpty() ? name.trim() : parentPath + "/" + name.trim();
	}

	// the new folder is selected, so what is made next goes into it
	private void newFolder(MyFolder parent) {
		String path = askFolderPath(this, parent.getPath());
		if (path == null) {
			return;
		}
		// Rebuilt from every known path plus the new one; the root key "" gives no segment and
		// adds nothing.
		List<String> lPaths = new ArrayList<>(mFolders.keySet());
		lPaths.add(path);
		reload(lPaths.toArray(new String[0]));
		// After the reload mNodes holds the new path.
		tree.setSelectionPath(new TreePath(mNodes.get(path).getPath()));
	}

	public void reload(String[] lPaths) {
		mFolders.clear();
		MyFolder rootFolder = new MyFolder(rootName, "");
		mFolders.put("", rootFolder);
		DefaultMutableTreeNode root = new DefaultMutableTreeNode(rootFolder);
		mNodes.clear();
		mNodes.put("", root);

		for (String path : lPaths) {
			// the root comes back in getFolders under its own name
			if (path == null || path.equals(rootName)) {
				continue;
			}
			String current = "";
			DefaultMutableTreeNode parent = root;
			// Empty segments are skipped and each prefix makes one folder: "a/b" gives "a" and
			// "a/b".
			for (String segment : path.split("/")) {
				if (segment.isEmpty()) {
					continue;
				}
				current = current.isEmpty() ? segment : current + "/" + segment;
				DefaultMutableTreeNode node = mNodes.get(current);
				if (node == null) {
					MyFolder folder = new MyFolder(segment, current);
					mFolders.put(current, folder);
					node = new DefaultMutableTreeNode(folder);
					parent.add(node);
					mNodes.put(current, node);
				}
				parent = node;
			}
		}
		tree.setModel(new DefaultTreeModel(root));
		tree.expandAll();
	}

	// the listeners get the MyFolder of the node
	public void addListener(FlatTreeListener listener) {
		tree.addListener(listener);
	}

	public String getRootName() {
		return rootName;
	}

	// every folder path, the root first under its own name
	public String[] getFolders() {
		// The root comes out under rootName, which reload skips, so this list can be given back to
		// reload.
		return mFolders.keySet().stream().map(path -> path.isEmpty() ? rootName : path).toArray(String[]::new);
	}

	/**
	 * Name and path are fixed; toString is what the tree shows.
	 */
	public static class MyFolder {
		private final String name;
		private final String path;

		public MyFolder(String name, String path) {
			this.name = name;
			this.path = path;
		}

		public String getPath() {
			return path;
		}

		@Override
		public String toString() {
			return name;
		}
	}
}

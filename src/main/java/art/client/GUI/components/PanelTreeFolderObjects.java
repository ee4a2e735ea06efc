package art.client.GUI.components;

import art.client.models.Shared;
import art.library.gui.flat.FlatMenuItem;
import art.library.gui.flat.FlatPopupMenu;
import art.library.gui.flat.FlatTreeFilter;
import art.library.gui.flat.FlatTreeObjects;
import art.library.gui.flat.FlatTreeObjects.FlatTreeObject;
import art.library.interop.serialization.Serialization;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * Tree of objects stored in folders ("a/b/c" paths). Every node holds a MyTreePathObject; folder
 * nodes wrap a MyFolder, so selecting a folder also hands a MyTreePathObject to the listeners.
 * With edit options on, the folder popup offers new folder and rename.
 */
public class PanelTreeFolderObjects extends FlatTreeObjects {

	private final String rootName;
	private final List<NodeRenamedListener> lNodeRenamedListener = new ArrayList<>();
	private final Map<String, MyFolder> mFolders = new LinkedHashMap<>();
	private boolean editOptions = false;
	/**
	 * Null until the first reload with objects; reload() does nothing before then.
	 */
	private MyTreePathObject[] lastPathObjects = null;

	public PanelTreeFolderObjects(String rootName) {
		super(rootName);
		this.rootName = rootName;
		tree.addMouseListener(new MyMouseAdapter());
		// Starts with only the root folder.
		reload(new MyTreePathObject[0]);
	}

	/**
	 * The tree of the base class is rebuilt from the objects last given here; before the first
	 * reload (while the base class is built) there is nothing to show.
	 */
	@Override
	public void reload() {
		if (lastPathObjects != null) {
			reload(lastPathObjects);
		}
	}

	public void reload(List<MyTreePathObject> lPathObjects) {
		reload(lPathObjects.toArray(new MyTreePathObject[0]));
	}

	/**
	 * Rebuilds the tree: one folder node per path segment, the objects under their folder. With
	 * text in the filter field it shows only the objects whose name holds it, with their folders
	 * (the folders of every object are still known to getFolders and getPaths).
	 */
	public void reload(MyTreePathObject[] lPathObjects) {
		// Kept so reload() can rebuild from the same objects.
		lastPathObjects = lPathObjects;
		// Folders come back only from the paths of the objects, so a folder made with New folder
		// that holds no object is gone after the next reload.
		mFolders.clear();
		MyFolder rootFolder = new MyFolder(rootName, "");
		mFolders.put("", rootFolder);
		// The root holds the root folder, with path "", like any other folder node.
		DefaultMutableTreeNode root = new DefaultMutableTreeNode(new MyTreePathObject(rootFolder, "", rootName));
		Map<String, DefaultMutableTreeNode> mNodes = new LinkedHashMap<>();
		mNodes.put("", root);

		for (MyTreePathObject pathObject : lPathObjects) {
			DefaultMutableTreeNode folderNode = getFolderNode(pathObject.getPath(), root, mNodes);
			// Object nodes are leaves: they take no children.
			folderNode.add(new DefaultMutableTreeNode(pathObject, false));
		}
		String filter = getFilter();
		// The filter only narrows what is shown; mFolders keeps every folder.
		tree.setModel(new DefaultTreeModel(filter.isEmpty() ? root : FlatTreeFilter.filtered(root, filter)));
		// expanded as its callers show it, also when the filter is typed or cleared
		tree.expandAll();
	}

	private DefaultMutableTreeNode getFolderNode(String path, DefaultMutableTreeNode root, Map<String, DefaultMutableTreeNode> mNodes) {
		// An object with a null or empty path goes under the root.
		if (path == null || path.isEmpty()) {
			return root;
		}
		String current = "";
		DefaultMutableTreeNode parent = root;
		// Empty segments are skipped: "/a//b/" builds the same folders "a" and "a/b" as "a/b".
		for (String segment : path.split("/")) {
			if (segment.isEmpty()) {
				continue;
			}
			// Keys are full paths, so two folders "x" under different parents stay apart as "a/x"
			// and "b/x".
			current = current.isEmpty() ? segment : current + "/" + segment;
			DefaultMutableTreeNode node = mNodes.get(current);
			if (node == null) {
				MyFolder folder = new MyFolder(segment, current);
				mFolders.put(current, folder);
				node = new DefaultMutableTreeNode(new MyTreePathObject(folder, current, segment));
				parent.add(node);
				mNodes.put(current, node);
			}
			parent = node;
		}
		return parent;
	}

	public String getRootName() {
		return rootName;
	}

	// every folder of the tree, the root first
	@Override
	public MyFolder[] getFolders() {
		// Insertion order of the LinkedHashMap: the root, then folders as first met.
		return mFolders.values().toArray(new MyFolder[0]);
	}

	// the paths of every folder but the root
	public String[] getPaths() {
		return mFolders.keySet().stream().filter(path -> !path.isEmpty()).toArray(String[]::new);
	}

	public MyTreePathObject getSelected() {
		TreePath path = tree.getSelectionPath();
		if (path == null) {
			return null;
		}
		// Null when nothing is selected.
		return (MyTreePathObject) ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject();
	}

	/**
	 * The objects (not folders) selected, or held under a selected folder.
	 */
	public List<Object> getSelectedInnerObjects() {
		List<Object> lObjects = new ArrayList<>();
		TreePath[] paths = tree.getSelectionPaths();
		if (paths == null) {
			return lObjects;
		}
		for (TreePath path : paths) {
			// The enumeration includes the node itself, so a selected object counts, and folders
			// are walked to any depth.
			Enumeration<?> nodes = ((DefaultMutableTreeNode) path.getLastPathComponent()).depthFirstEnumeration();
			while (nodes.hasMoreElements()) {
				MyTreePathObject pathObject = (MyTreePathObject) ((DefaultMutableTreeNode) nodes.nextElement()).getUserObject();
				// An object met twice, selected and also under a selected folder, is listed once,
				// in first-met order.
				if (!(pathObject.getObject() instanceof MyFolder) && !lObjects.contains(pathObject.getObject())) {
					lObjects.add(pathObject.getObject());
				}
			}
		}
		return lObjects;
	}

	@Override
	public void enableEditOptions(boolean value) {
		this.editOptions = value;
	}

	// the objects are not made in the tree: editing keeps only the folder options, new and rename
	public void removeNewOptions() {
		this.editOptions = true;
	}

	public void addNodeRenamedListener(NodeRenamedListener listener) {
		lNodeRenamedListener.add(listener);
	}

	private void newFolder(DefaultMutableTreeNode node, MyFolder parent) {
		// Null when the user cancels or gives a blank name.
		String path = PanelTreeFolders.askFolderPath(this, parent.getPath());
		if (path == null) {
			return;
		}
		// The name is the last segment: path "a/b/c" gives "c".
		MyFolder folder = new MyFolder(path.substring(path.lastIndexOf('/') + 1), path);
		mFolders.put(path, folder);
		// The folder is added only to the shown tree and to mFolders, not to the objects last
		// loaded.
		node.add(new DefaultMutableTreeNode(new MyTreePathObject(folder, path, folder.getName())));
		((DefaultTreeModel) tree.getModel()).nodeStructureChanged(node);
	}

	private void renameFolder(DefaultMutableTreeNode node, MyFolder folder) {
		String name = JOptionPane.showInputDialog(SwingUtilities.getWindowAncestor(this), Shared.getMessage("New name"), folder.getName());
		// Cancel, a blank name or the same name leaves everything as it was.
		if (name == null || name.trim().isEmpty() || name.trim().equals(folder.getName())) {
			return;
		}
		String oldPath = folder.getPath();
		int index = oldPath.lastIndexOf('/');
		folder.name = name.trim();
		// Only the last segment changes: "a/b" renamed to "c" becomes "a/c"; a top-level "b"
		// becomes "c".
		folder.path = (index < 0 ? "" : oldPath.substring(0, index + 1)) + folder.name;
		Map<String, MyFolder> mRenamed = new LinkedHashMap<>();
		// The map is rebuilt because its keys change; order is kept. The folder and every folder
		// below it get the new prefix: "a/b/x" becomes "a/c/x".
		for (Map.Entry<String, MyFolder> entry : mFolders.entrySet()) {
			String key = entry.getKey();
			MyFolder current = entry.getValue();
			// The "/" keeps a sibling such as "a/bc" out of the rename of "a/b".
			if (key.equals(oldPath) || key.startsWith(oldPath + "/")) {
				current.path = folder.path + key.substring(oldPath.length());
				mRenamed.put(current.path, current);
			} else {
				mRenamed.put(key, current);
			}
		}
		mFolders.clear();
		mFolders.putAll(mRenamed);
		((DefaultTreeModel) tree.getModel()).nodeChanged(node);
		for (NodeRenamedListener listener : lNodeRenamedListener) {
			// Listeners get the folder with its new name and path already set.
			listener.nodeRenamed(folder);
		}
	}

	private class MyMouseAdapter extends MouseAdapter {
		@Override
		public void mouseReleased(MouseEvent e) {
			// Popup only with edit options on and on a right click.
			if (!editOptions || !SwingUtilities.isRightMouseButton(e)) {
				return;
			}
			TreePath path = tree.getPathForLocation(e.getX(), e.getY());
			if (path == null) {
				return;
			}
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
			MyTreePathObject pathObject = (MyTreePathObject) node.getUserObject();
			// Object nodes get no popup.
			if (!(pathObject.getObject() instanceof MyFolder)) {
				return;
			}
			MyFolder folder = (MyFolder) pathObject.getObject();
			FlatPopupMenu popup = new FlatPopupMenu();
			FlatMenuItem itemNew = new FlatMenuItem();
			itemNew.setText(Shared.getMessage("New folder"));
			itemNew.addActionListener(evt -> newFolder(node, folder));
			popup.add(itemNew);
			// the root cannot be renamed
			if (!folder.getPath().isEmpty()) {
				FlatMenuItem itemRename = new FlatMenuItem();
				itemRename.setText(Shared.getMessage("Rename folder"));
				itemRename.addActionListener(evt -> renameFolder(node, folder));
				popup.add(itemRename);
			}
			popup.show(tree, e.getX(), e.getY());
		}
	}

	public interface NodeRenamedListener {
		void nodeRenamed(Object object);
	}

	/**
	 * Folder node: its own name and its full path from the root ("" for the root).
	 */
	public static class MyFolder extends FlatTreeObject {
		private String name;
		private String path;

		public MyFolder(String name, String path) {
			// The base object is null; the path stands as its folder.
			super(null, path, name);
			this.name = name;
			this.path = path;
		}

		@Override
		public String getName() {
			return name;
		}

		public String getPath() {
			return path;
		}

		@Override
		public String toString() {
			return name;
		}
	}

	/**
	 * An object with its folder path and display name. It keeps a copy of the object as it was
	 * loaded, so edits on the object show as changes until equalizeObjects is called.
	 */
	public static class MyTreePathObject extends FlatTreeObject {
		/**
		 * Snapshot of the object as loaded; null when it could not be serialised.
		 */
		private String original;

		public MyTreePathObject(Object object, String path, String name) {
			super(object, path, name);
			// The snapshot is taken at once, so a new object shows no changes.
			equalizeObjects();
		}

		public String getPath() {
			return getFolder();
		}

		// a folder shows its name after a rename
		@Override
		public String getName() {
			return getObject() instanceof MyFolder ? ((MyFolder) getObject()).getName() : super.getName();
		}

		@Override
		public String toString() {
			return getName();
		}

		public boolean hasChanges() {
			// String.valueOf turns a null snapshot into "null", so two failed serialisations
			// compare equal. A folder compares its path, so a rename shows as a change.
			return !String.valueOf(serialize()).equals(String.valueOf(original));
		}

		public void equalizeObjects() {
			original = serialize();
		}

		private String serialize() {
			if (getObject() instanceof MyFolder) {
				return ((MyFolder) getObject()).getPath();
			}
			try {
				return Serialization.toPrettyString(getObject());
			} catch (Exception e) {
				// An object that cannot be serialised gives null.
				return null;
			}
		}

	}
}

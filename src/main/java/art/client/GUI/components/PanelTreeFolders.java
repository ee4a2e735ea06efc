package art.client.GUI.components;

import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatScrollPane;
import art.library.gui.flat.FlatTree;
import art.library.gui.flat.listeners.FlatTreeListener;

import java.awt.BorderLayout;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * Tree of folder paths only ("a/b/c"), used to pick a folder. Every node holds a MyFolder.
 */
public class PanelTreeFolders extends FlatPanel {

	public final FlatTree tree = new FlatTree();

	private final String rootName;
	private final Map<String, MyFolder> mFolders = new LinkedHashMap<>();

	public PanelTreeFolders(String rootName) {
		this.rootName = rootName;
		setLayout(new BorderLayout());
		add(new FlatScrollPane(tree), BorderLayout.CENTER);
		reload(new String[0]);
	}

	public void reload(String[] lPaths) {
		mFolders.clear();
		MyFolder rootFolder = new MyFolder(rootName, "");
		mFolders.put("", rootFolder);
		DefaultMutableTreeNode root = new DefaultMutableTreeNode(rootFolder);
		Map<String, DefaultMutableTreeNode> mNodes = new LinkedHashMap<>();
		mNodes.put("", root);

		for (String path : lPaths) {
			// the root comes back in getFolders under its own name
			if (path == null || path.equals(rootName)) {
				continue;
			}
			String current = "";
			DefaultMutableTreeNode parent = root;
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
		return mFolders.keySet().stream().map(path -> path.isEmpty() ? rootName : path).toArray(String[]::new);
	}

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

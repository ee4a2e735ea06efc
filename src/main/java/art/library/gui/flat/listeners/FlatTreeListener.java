package art.library.gui.flat.listeners;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.List;

/**
 * Events of a FlatTree (the objects are the user objects of the nodes); each listener overrides
 * the ones it needs.
 */
public abstract class FlatTreeListener {

	/** Nodes selected. */
	public void selected(List<Object> listObjects) {
	}

	/** Double click on a node. */
	public void doubleClick(Object object) {
	}

	/** Key pressed on the tree. */
	public void keyPressed(KeyEvent event) {
	}

	/** Right click on the selected nodes. */
	public void popup(List<Object> listObjects, Component component, MouseEvent event) {
	}

	/** The mouse rests over a node. */
	public void tooltip(Object object, Component component, MouseEvent event) {
	}

	/** A check box of a node changed. */
	public void checked() {
	}

	/** A node is being dragged. */
	public void dragging(Object object) {
	}

	/** A dragged node was dropped. */
	public void dragDrop(Object object) {
	}
}

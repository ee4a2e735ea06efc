package art.client.GUI.components;

import art.client.GUI.components.window.ArticWindow;
import art.library.gui.flat.FlatPanel;

import java.awt.Component;
import java.awt.Window;

import javax.swing.SwingUtilities;

/**
 * Base of every panel shown inside an ArticWindow. The window forwards its reload, edit, timer and
 * selection changes to the panel it is showing.
 */
public abstract class ArticPanel extends FlatPanel {

	// window holding the panel, whose toolbar the panel fills; null when not given
	protected ArticWindow window = null;

	/**
	 * Without a window the field stays null.
	 */
	public ArticPanel() {
	}

	public ArticPanel(ArticWindow window) {
		this.window = window;
	}

	public abstract void reload();

	public abstract void edit(boolean value);

	// called when the panel becomes the visible one (tab selected)
	public abstract void selection();

	// called when the panel stops being the visible one
	public abstract void deselection();

	/**
	 * The hooks below do nothing unless a panel overrides them.
	 */
	public void timer() {
	}

	public void help() {
	}

	public void print() {
	}

	public void grants() {
	}

	// window holding the panel, for dialogs and toasts
	protected Window getWindow() {
		return getWindow(this);
	}

	// window holding the component, for dialogs and toasts
	protected Window getWindow(Component component) {
		// Null while the component is in no window.
		return SwingUtilities.getWindowAncestor(component);
	}

	/**
	 * Called when the device shown by the panel has new data; by default the panel reloads.
	 */
	public void reloadChanges() {
		reload();
	}
}

package art.library.gui.flat.listeners;

import art.library.gui.flat.FlatTabbedPane;

import java.awt.Component;

/**
 * Events of the tabs of a FlatTabbedPane; each listener overrides the ones it needs.
 */
public abstract class FlatTabbedPaneListener {

	/** The open button of the tab was pressed. */
	public void open(FlatTabbedPane flatTabbedPane, int index, Component component) {
	}

	/** The user renamed the tab. */
	public void name(FlatTabbedPane flatTabbedPane, int index, Component component, String name) {
	}

	/** The close button of the tab was pressed; the listener removes the tab. */
	public void close(FlatTabbedPane flatTabbedPane, int index, Component component) {
	}
}

package art.client.gost.components.panels;

import art.library.gui.flat.FlatPanel;

/**
 * A tab that shows a component shared with other tabs: a Swing component has one parent, so the
 * tab takes it back each time it is selected.
 */
public abstract class SharedComponentPanel extends FlatPanel
{
	/**
	 * Called on selection, to take the shared component back into this panel.
	 */
	public abstract void selected();
}

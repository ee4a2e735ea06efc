package art.client.GUI.components;

import art.client.GUI.components.window.IActionsButton;
import art.library.gui.flat.FlatMenu;

/**
 * Menu whose items send actions to a device; historical device windows remove it.
 */
public class FlatActionMenu extends FlatMenu implements IActionsButton {

	/**
	 * Only the IActionsButton type sets it apart from FlatMenu.
	 */
	public FlatActionMenu() {
		super();
	}
}

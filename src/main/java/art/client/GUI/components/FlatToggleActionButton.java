package art.client.GUI.components;

import art.client.GUI.components.window.IActionsButton;
import art.library.gui.flat.FlatToggleButton;

/**
 * Toggle button that sends actions to a device; historical device windows remove it.
 */
public class FlatToggleActionButton extends FlatToggleButton implements IActionsButton {

	public FlatToggleActionButton() {
		super();
	}

	public FlatToggleActionButton(String text) {
		super(text);
	}
}

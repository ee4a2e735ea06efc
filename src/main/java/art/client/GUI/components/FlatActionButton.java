package art.client.GUI.components;

import art.client.GUI.components.window.IActionsButton;
import art.library.gui.flat.FlatButton;

/**
 * Button that sends actions to a device; historical device windows remove it.
 */
public class FlatActionButton extends FlatButton implements IActionsButton {

	/**
	 * No behaviour of its own; the IActionsButton type is what marks it.
	 */
	public FlatActionButton() {
		super();
	}

	public FlatActionButton(String text) {
		super(text);
	}
}

package art.client.GUI.components.devices.window.vms.general.actions.messages.board.popups;

import art.client.GUI.components.devices.window.vms.general.actions.messages.board.model.BoardModel;

import java.awt.Component;

/**
 * Line width, 1 to 8 pixels, for new figures and the selected ones.
 */
public class PopupThickness extends PopupPixels {

	/**
	 * Offers 1 to 8 inclusive, with the current grosor checked.
	 */
	public PopupThickness(BoardModel modelo, Component invoker, int x, int y) {
		super(invoker, x, y, 1, 8, modelo.grosor, modelo::setGrosor);
	}
}

package art.client.GUI.components.devices.window.vms.general.actions.messages.board.popups;

import art.client.GUI.components.devices.window.vms.general.actions.messages.board.model.BoardModel;

import java.awt.Component;

/**
 * Pixels between characters, 0 to 6, for new texts and the selected ones.
 */
public class PopupLeading extends PopupPixels {

	/**
	 * Offers 0 to 6 inclusive, with the current espaciado checked.
	 */
	public PopupLeading(BoardModel modelo, Component invoker, int x, int y) {
		super(invoker, x, y, 0, 6, modelo.espaciado, modelo::setEspaciado);
	}
}

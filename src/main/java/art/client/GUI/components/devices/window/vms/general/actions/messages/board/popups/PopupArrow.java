package art.client.GUI.components.devices.window.vms.general.actions.messages.board.popups;

import art.client.GUI.components.devices.window.vms.general.actions.messages.board.model.BoardModel;
import art.client.GUI.components.devices.window.vms.general.actions.messages.board.views.PanelBoard;
import art.client.models.Shared;
import art.library.gui.flat.FlatMenuItem;
import art.library.gui.flat.FlatPopupMenu;

import java.awt.Component;

/**
 * Picks an arrow with one head or with a head at each end, then arrows are drawn by dragging.
 */
public class PopupArrow extends FlatPopupMenu {

	/**
	 * The menu shows itself on construction. Nothing changes in the model until an item is picked.
	 */
	public PopupArrow(PanelBoard panelBoard, Component invoker, int x, int y) {
		String[] names = { "Arrow", "Double arrow" };
		for (int i = 0; i < names.length; i++) {
			// flechas is 1 for "Arrow" and 2 for "Double arrow", so the order of names matters.
			final int flechas = i + 1;
			FlatMenuItem item = new FlatMenuItem(Shared.getMessage(names[i]));
			item.addActionListener(e -> {
				panelBoard.modelo.flechas = flechas;
				panelBoard.modelo.setOperacion(BoardModel.FLECHA);
			});
			add(item);
		}
		show(invoker, x, y);
	}
}

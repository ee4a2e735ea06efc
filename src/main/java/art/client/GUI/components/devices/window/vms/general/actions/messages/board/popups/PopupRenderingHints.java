package art.client.GUI.components.devices.window.vms.general.actions.messages.board.popups;

import art.client.GUI.components.devices.window.vms.general.actions.messages.board.views.PanelBoard;
import art.client.models.Shared;
import art.library.gui.flat.FlatMenuItemCheck;
import art.library.gui.flat.FlatPopupMenu;
import art.library.vmsboard.BoardDocument;

import java.awt.Component;

/**
 * Picks how the board is smoothed: not at all, everything, or texts only.
 */
public class PopupRenderingHints extends FlatPopupMenu {

	public PopupRenderingHints(PanelBoard panelBoard, Component invoker, int x, int y) {
		String[] names = { "No antialiasing", "Antialiasing", "Text antialiasing" };
		// values runs parallel to names. Reordering one without the other mislabels the items.
		int[] values = { BoardDocument.ANTIALIASING_NONE, BoardDocument.ANTIALIASING_ALL, BoardDocument.ANTIALIASING_TEXT };
		for (int i = 0; i < names.length; i++) {
			final int value = values[i];
			FlatMenuItemCheck item = new FlatMenuItemCheck(Shared.getMessage(names[i]));
			item.setSelected(panelBoard.modelo.document.antialiasing == value);
			item.addActionListener(e -> {
				panelBoard.modelo.document.antialiasing = value;
				// The setting is stored in the document rather than in the panel, so it stays with
				// the message.
				panelBoard.repaint();
			});
			add(item);
		}
		show(invoker, x, y);
	}
}

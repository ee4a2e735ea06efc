package art.client.GUI.components.devices.window.vms.general.actions.messages.board.popups;

import art.library.gui.flat.FlatMenuItemCheck;
import art.library.gui.flat.FlatPopupMenu;

import java.awt.Component;
import java.util.function.IntConsumer;

import javax.swing.SwingUtilities;

/**
 * One item a pixel count, from first to last with the current one checked; the one picked is
 * applied and the window repainted.
 */
public class PopupPixels extends FlatPopupMenu {

	/**
	 * first and last are inclusive. If current falls outside them, nothing is checked.
	 */
	public PopupPixels(Component invoker, int x, int y, int first, int last, int current, IntConsumer apply) {
		for (int i = first; i <= last; i++) {
			final int pixels = i;
			FlatMenuItemCheck item = new FlatMenuItemCheck(i + " px");
			item.setSelected(current == i);
			item.addActionListener(e -> {
				apply.accept(pixels);
				// The whole window is repainted, not only the invoker.
				SwingUtilities.getRoot(invoker).repaint();
			});
			add(item);
		}
		show(invoker, x, y);
	}
}

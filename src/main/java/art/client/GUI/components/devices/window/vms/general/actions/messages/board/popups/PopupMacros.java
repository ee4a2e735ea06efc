package art.client.GUI.components.devices.window.vms.general.actions.messages.board.popups;

import art.client.GUI.components.devices.window.vms.general.actions.messages.board.PanelVmsEditorBoard;
import art.library.gui.flat.FlatMenuItemCheck;
import art.library.gui.flat.FlatPopupMenu;
import art.library.model.transactions.vms.macro.VmsMacro;

import java.awt.Component;

/**
 * One check a macro: unchecking hides on the board the objects linked to it, to see the message as
 * it shows without that macro.
 */
public class PopupMacros extends FlatPopupMenu {

	public PopupMacros(PanelVmsEditorBoard editor, Component invoker, int x, int y) {
		for (VmsMacro macro : editor.getMacroList()) {
			FlatMenuItemCheck item = new FlatMenuItemCheck(macro.identifier);
			// Each check starts from the model's current visibility, not from the last time the
			// menu was open.
			item.setSelected(editor.panelBoard.modelo.isMacroVisible(macro.identifier));
			// The menu stays open so several macros can be toggled in one visit.
			item.setStayOpen(true);
			item.addActionListener(e -> editor.setMacroVisible(macro, item.isSelected()));
			add(item);
		}
		show(invoker, x, y);
	}
}

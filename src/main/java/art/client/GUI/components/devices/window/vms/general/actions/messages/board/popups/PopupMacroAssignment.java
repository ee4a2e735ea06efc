package art.client.GUI.components.devices.window.vms.general.actions.messages.board.popups;

import art.client.GUI.components.devices.window.vms.general.actions.messages.board.PanelVmsEditorBoard;
import art.client.models.Shared;
import art.library.gui.flat.FlatMenuItem;
import art.library.gui.flat.FlatPopupMenu;
import art.library.model.transactions.vms.macro.VmsMacro;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * Links the selected objects to one of the macros of the board, to a new one typed in, or to none.
 */
public class PopupMacroAssignment extends FlatPopupMenu {

	public PopupMacroAssignment(PanelVmsEditorBoard editor, Component invoker, int x, int y) {
		// One item for each macro, labelled by identifier. Picking one links the selection to that
		// macro.
		for (VmsMacro macro : editor.getMacroList()) {
			FlatMenuItem item = new FlatMenuItem(macro.identifier);
			item.addActionListener(e -> editor.asignarMacro(macro));
			add(item);
		}

		FlatMenuItem itemNew = new FlatMenuItem(Shared.getMessage("New macro") + "...");
		itemNew.addActionListener(e -> {
			String identifier = JOptionPane.showInputDialog(editor, Shared.getMessage("Identifier"));
			// Cancel gives null. A null or blank identifier assigns nothing.
			if (identifier == null || identifier.trim().isEmpty()) return;
			VmsMacro macro = new VmsMacro();
			// The identifier is stored trimmed, so spaces typed around it are lost.
			macro.identifier = identifier.trim();
			editor.asignarMacro(macro);
		});
		add(itemNew);

		// A macro without identifier unlinks the objects
		FlatMenuItem itemNone = new FlatMenuItem(Shared.getMessage("No macro"));
		itemNone.addActionListener(e -> editor.asignarMacro(new VmsMacro()));
		add(itemNone);

		show(invoker, x, y);
	}
}

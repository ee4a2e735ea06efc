package art.client.GUI.components.devices.window.vms.general.actions.messages;

import art.client.GUI.components.devices.window.Abstract.Actions.PanelButtonCommands;
import art.client.GUI.components.devices.window.vms.general.actions.messages.board.BoardListener;
import art.client.GUI.components.devices.window.vms.general.actions.messages.board.PanelVmsEditorBoard;
import art.client.invokes.InvokesTransactions;
import art.client.models.Shared;
import art.library.gui.flat.FlatToast;
import art.library.interop.serialization.Serialization;
import art.library.model.devices.vms.general.VmsGeneral;
import art.library.model.devices.vms.general.VmsGeneralCommands;
import art.library.model.devices.vms.general.VmsGeneralInformation;
import art.library.model.devices.vms.general.commands.VmsGeneralCommandsMessage;
import art.library.vmsboard.BoardDocument;

import java.awt.Dimension;
import java.util.ArrayList;

import javax.swing.SwingUtilities;

/**
 * Message of the commands: the editor draws it on the board, and the commands carry it as their
 * sequence, so what is sent is what the board shows. Saving puts a copy in the message library.
 */
public class PanelVmsMessages extends PanelButtonCommands<VmsGeneral, VmsGeneralCommands> implements BoardListener {

	private PanelVmsEditorBoard editor = null;

	@Override
	public void initialise(VmsGeneral device, VmsGeneralCommands commands) {
		VmsGeneralInformation information = device.getDeviceInformation();

		// A sequence loaded in the commands is edited; otherwise a new message
		VmsGeneralCommandsMessage message = new VmsGeneralCommandsMessage();
		// Only the first message of a loaded sequence is edited.
		if (commands.sequence != null && !commands.sequence.isEmpty()) {
			message = commands.sequence.get(0);
		}
		// Library folder of the messages that fit this sign size
		if (message.folder == null) {
			// The folder is filled only when unset, so a loaded message keeps its own folder.
			message.folder = information.getResolutionType();
		}

		editor = new PanelVmsEditorBoard(information, true, this);
		editor.setVmsGeneralCommandsMessage(information, message);
		editor.setBoardListener(this);

		// The sequence is rebuilt to hold just the edited message, the same object the editor was
		// given, so any later messages of a loaded sequence are dropped.
		commands.sequence = new ArrayList<VmsGeneralCommandsMessage>();
		commands.sequence.add(message);

		setCenterComponent(editor);
		// Only the height of 480 pixels is asked for here.
		setPreferredSize(new Dimension(0, 480));
	}

	/** The board being drawn; its macros are those the editor offers. */
	public BoardDocument getVmsGraphic() {
		return editor.getDocument();
	}

	@Override
	public void save(String name, VmsGeneralCommandsMessage message, BoardDocument document) {
		// A null or blank name saves nothing; the name is stored trimmed.
		if (name == null || name.trim().isEmpty()) {
			FlatToast.showToast(SwingUtilities.getWindowAncestor(this), Shared.getMessage("The message needs a name"), FlatToast.WARNING_TOAST);
			return;
		}

		try {
			// The message and the board are cloned, so the saved copy no longer changes while
			// editing goes on.
			VmsGeneralCommandsMessage saved = Serialization.clone(message);
			saved.name = name.trim();
			saved.document = Serialization.clone(document);
			// The key of the stored object is the class name of the message array type.
			InvokesTransactions.addObject(VmsGeneralCommandsMessage[].class.getName(), new Object[] { saved });
			FlatToast.showToast(SwingUtilities.getWindowAncestor(this), Shared.getMessage("Message saved") + ": " + saved.folder + "/" + saved.name, FlatToast.INFORMATION_TOAST);
		} catch (Exception e) {
			FlatToast.showToast(SwingUtilities.getWindowAncestor(this), Shared.getMessage("Message cannot be saved") + ": " + e.getMessage(), FlatToast.ERROR_TOAST);
		}
	}
}

package art.client.GUI.components.devices.window.vms.general.actions.messages.board;

import art.library.model.devices.vms.general.commands.VmsGeneralCommandsMessage;
import art.library.vmsboard.BoardDocument;

/**
 * Told when the editor's save button is pressed, with the name typed, the message edited and the
 * board as drawn.
 */
public interface BoardListener {

	/**
	 * Implementations may throw. The one in PanelVmsMessages reports its own errors as toasts and
	 * throws none.
	 */
	public void save(String name, VmsGeneralCommandsMessage message, BoardDocument document) throws Exception;
}

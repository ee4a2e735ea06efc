package art.client.GUI.components.devices.window.pa.actions;

import art.client.GUI.components.ArticFlatPanel;
import art.client.invokes.Invokes;
import art.client.models.Shared;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.FlatToast;
import art.library.model.devices.Device;
import art.library.model.devices.audio.PA.PaCommands;

import javax.swing.SwingUtilities;

/**
 * Plays a recorded message on the public address at once, at the volume given.
 */
public class PanelPaLiveAudio extends ArticFlatPanel {

	private final Device device;
	private final FlatTableInput tableInput = new FlatTableInput(150);

	public PanelPaLiveAudio(Device device) {
		this.device = device;
		tableInput.addTextField(Shared.getMessage("Message"), 24);
		tableInput.addNumericTextField(Shared.getMessage("Volume"), 0, 100, 24);
		tableInput.setValue(Shared.getMessage("Volume"), 50);
		tableInput.setEditable(true);

		FlatButton buttonPlay = new FlatButton(Shared.getMessage("Play"));
		buttonPlay.addActionListener(evt -> play());
		setCenterComponent(tableInput.getScrollPane());
		setSouthComponent(buttonPlay);
	}

	/**
	 * Reads both fields into the device's empty commands and sends them. Each outcome is reported
	 * as a toast on the window that holds this panel.
	 */
	private void play() {
		PaCommands commands = (PaCommands) device.getDeviceCommandsEmpty();
		commands.message = String.valueOf(tableInput.getValue(Shared.getMessage("Message"))).trim();
		// A blank or all-space message is refused here, before the volume is read and before
		// anything is sent.
		if (commands.message.isEmpty()) {
			FlatToast.showToast(SwingUtilities.getWindowAncestor(this), Shared.getMessage("Fields cannot be empty"), FlatToast.WARNING_TOAST);
			return;
		}
		// The value goes through text and a double and is then cut to an int, so "42.7" sends 42.
		commands.volume = (int) Double.parseDouble(String.valueOf(tableInput.getValue(Shared.getMessage("Volume"))));
		// A failed send leaves the fields as they are and adds the exception message after the
		// warning text.
		try {
			Invokes.sendCommands("unknown", device, commands);
			FlatToast.showToast(SwingUtilities.getWindowAncestor(this), Shared.getMessage("Actions sent successfully"), FlatToast.INFORMATION_TOAST);
		} catch (Exception e) {
			FlatToast.showToast(SwingUtilities.getWindowAncestor(this), Shared.getMessage("Action not sended") + ". " + e.getMessage(), FlatToast.ERROR_TOAST);
		}
	}
}

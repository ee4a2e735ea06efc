package art.client.GUI.components.devices.window.vms.sos.actions;

import art.client.GUI.components.ArticFlatPanel;
import art.client.invokes.Invokes;
import art.client.models.Shared;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatLabel;
import art.library.gui.flat.FlatToast;
import art.library.model.devices.sos.Sos;
import art.library.model.devices.sos.SosCommands;

import javax.swing.SwingUtilities;

/**
 * Call of an SOS post: answers the pending call or ends the current one.
 */
public class PanelSosCall extends ArticFlatPanel {

	private final Sos device;
	private final FlatLabel labelState = new FlatLabel("");
	private final FlatLabel labelAlarms = new FlatLabel("");

	public PanelSosCall(Sos device) {
		this.device = device;
		FlatButton buttonAnswer = new FlatButton(Shared.getMessage("Answer call"));
		buttonAnswer.addActionListener(evt -> respondCall());
		FlatButton buttonHangUp = new FlatButton(Shared.getMessage("Hang up"));
		buttonHangUp.addActionListener(evt -> sendCall(false));

		ArticFlatPanel panelButtons = new ArticFlatPanel().withGridLayout(1, 2);
		panelButtons.add(buttonAnswer);
		panelButtons.add(buttonHangUp);
		setNorthComponent(labelState);
		setCenterComponent(labelAlarms);
		setSouthComponent(panelButtons);
		reload();
	}

	public void respondCall() {
		sendCall(true);
	}

	/**
	 * Answering sends call = true and hanging up sends call = false; both go through this method.
	 */
	private void sendCall(boolean answer) {
		// Starts from the device's empty commands, so only the call field is set in what is sent.
		SosCommands commands = (SosCommands) device.getDeviceCommandsEmpty();
		commands.call = answer;
		try {
			Invokes.sendCommands("unknown", device, commands);
			// The label changes only when sending raised no exception. On failure it keeps its
			// previous text and a toast shows the error message.
			labelState.setText(Shared.getMessage(answer ? "Call answered" : "Call ended"));
		} catch (Exception e) {
			FlatToast.showToast(SwingUtilities.getWindowAncestor(this), Shared.getMessage("Action not sended") + ". " + e.getMessage(), FlatToast.ERROR_TOAST);
		}
	}

	/**
	 * Shows the alarms of the post, where a pending call appears.
	 */
	@Override
	public void reload() {
		// When the device has no alarms, the label keeps its last text.
		if (device.getDeviceAlarms() != null) {
			labelAlarms.setText(Shared.getMessage(device.getDeviceAlarms().getAlarmsMessage()));
		}
	}

	@Override
	public void timer() {
		// Refreshes on every timer tick, so a new pending call appears without a manual reload.
		reload();
	}
}

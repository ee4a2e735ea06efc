package art.client.GUI.components;

import art.client.invokes.InvokesTransactions;
import art.client.models.Shared;
import art.library.gui.flat.FlatDialog;
import art.library.gui.flat.FlatToast;
import art.library.model.transactions.scheduler.ScheduledTask;

import java.awt.EventQueue;

import javax.swing.JOptionPane;

/**
 * Asks the user to accept or reject a scheduled procedure that needs manual confirmation, and
 * sends the answer while the procedure is still valid.
 */
public class ScheduledTaskPopup {

	private final ScheduledTask scheduledTask;

	public ScheduledTaskPopup(ScheduledTask scheduledTask) {
		this.scheduledTask = scheduledTask;
		// The question waits for the event thread; the constructor returns at once.
		EventQueue.invokeLater(this::ask);
	}

	private void ask() {
		int answer = FlatDialog.showDialog(null,
				Shared.getMessage("Scheduled procedure"),
				Shared.getMessage("Do you want to run the scheduled procedure") + " " + scheduledTask.name + "?",
				true,
				FlatDialog.QUESTION);
		// Any answer but yes, closing the dialog included, counts as rejection.
		boolean accepted = (answer == JOptionPane.YES_OPTION);
		// Validity is checked when the user answers, as the dialog may stay open for any time.
		try {
			// an answer given too late is not sent
			if (!InvokesTransactions.isScheduledProcedureValid(scheduledTask, System.currentTimeMillis())) {
				FlatToast.showToast(null, Shared.getMessage("The scheduled procedure has expired"), FlatToast.WARNING_TOAST);
				return;
			}
			InvokesTransactions.setScheduledProcedureState(scheduledTask, accepted);
		} catch (Exception e) {
			// A failure of either call shows as an error toast.
			FlatToast.showToast(null, Shared.getMessage("Error") + ": " + e.getMessage(), FlatToast.ERROR_TOAST);
		}
	}
}

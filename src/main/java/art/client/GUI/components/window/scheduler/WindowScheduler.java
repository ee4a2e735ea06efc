package art.client.GUI.components.window.scheduler;

import art.client.GUI.components.window.ArticWindow;
import art.client.invokes.InvokesTransactions;
import art.client.models.Shared;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatDialog;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatToast;
import art.library.gui.flat.FlatToggleButton;
import art.library.model.transactions.scheduler.ScheduledTask;
import art.library.model.transactions.scheduler.ScheduledTaskProcedure;
import art.library.model.transactions.tutor.Procedure;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import javax.swing.JOptionPane;

/**
 * Schedule editor: every scheduled task of the server. In edit mode a task is created (a
 * procedure at a date and time), deleted, or switched on and off.
 */
public class WindowScheduler extends ArticWindow {

	private final PanelScheduler panelScheduler;
	/**
	 * These three are enabled only in edit mode. The table itself is never editable.
	 */
	private final FlatButton buttonNew, buttonDelete, buttonEnable;
	private final FlatToggleButton buttonEdit;

	public WindowScheduler() {
		super(Shared.configuration.getLocale());
		setIcon(Resources.getResourceURL("data/art.client/icons/24x24/fecha.png"));
		setTitle(Shared.getMessage("Schedule editor"));

		FlatButton buttonReload = new FlatButton(Shared.getMessage("&Reload"));
		buttonReload.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/arrows.png"));
		buttonReload.addActionListener(evt -> reload());
		buttonEdit = new FlatToggleButton(Shared.getMessage("&Edit"));
		buttonEdit.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/edit45.png"));
		buttonEdit.addActionListener(evt -> edit(buttonEdit.isSelected()));
		buttonNew = new FlatButton(Shared.getMessage("&New"));
		buttonNew.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/add-alt-24.png"));
		buttonNew.addActionListener(evt -> newTask());
		buttonDelete = new FlatButton(Shared.getMessage("&Delete"));
		buttonDelete.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/001-garbage-bin.png"));
		buttonDelete.addActionListener(evt -> deleteTasks());
		buttonEnable = new FlatButton(Shared.getMessage("Enable/disable"));
		buttonEnable.addActionListener(evt -> switchTasks());
		addButtonMenu(buttonReload);
		addButtonMenu(buttonEdit);
		addButtonSeparator();
		addButtonMenu(buttonNew, buttonDelete, buttonEnable);

		panelScheduler = new PanelScheduler(this, new ArrayList<>(), Calendar.getInstance());
		FlatPanel panel = new FlatPanel();
		panel.setLayout(new BorderLayout());
		panel.add(panelScheduler, BorderLayout.CENTER);
		setContent(panel);
		// Built read-only; the Edit toggle turns the buttons on.
		edit(false);
		reload();
	}

	@Override
	public void reload() {
		// If reading fails, the empty list is still set, so the table is cleared.
		List<ScheduledTask> lTasks = new ArrayList<>();
		try {
			// the root folder's prefix takes in the tasks of every folder, each once
			lTasks.addAll(Arrays.asList(InvokesTransactions.getScheduledTasksSummary("")));
		} catch (Exception e) {
			FlatToast.showToast(this, Shared.getMessage("Scheduled tasks cannot be read") + ": " + e.getMessage(), FlatToast.ERROR_TOAST);
		}
		panelScheduler.setScheduledTasks(lTasks, Calendar.getInstance());
	}

	private void newTask() {
		try {
			List<Procedure> lProcedures = Arrays.asList(InvokesTransactions.getProceduresSummary(""));
			if (lProcedures.isEmpty()) {
				FlatToast.showToast(this, Shared.getMessage("There are no procedures"), FlatToast.WARNING_TOAST);
				return;
			}
			String name = JOptionPane.showInputDialog(this, Shared.getMessage("Name"));
			// A cancelled or blank name stops here; the name is stored trimmed.
			if (name == null || name.trim().isEmpty()) {
				return;
			}
			String[] lNames = lProcedures.stream().map(procedure -> procedure.folder + "/" + procedure.name).toArray(String[]::new);
			Object selected = JOptionPane.showInputDialog(this, Shared.getMessage("Procedure"), Shared.getMessage("New scheduled task"),
					JOptionPane.QUESTION_MESSAGE, null, lNames, lNames[0]);
			if (selected == null) {
				return;
			}
			// The default is the current time to the minute.
			String date = JOptionPane.showInputDialog(this, Shared.getMessage("Date") + " (yyyy-MM-dd HH:mm)",
					new SimpleDateFormat("yyyy-MM-dd HH:mm").format(System.currentTimeMillis()));
			if (date == null) {
				return;
			}
			Procedure summary = lProcedures.get(Arrays.asList(lNames).indexOf(selected));
			ScheduledTask task = new ScheduledTask();
			task.folder = summary.folder;
			task.name = name.trim();
			task.creationDate = System.currentTimeMillis();
			task.scheduledTask = new ScheduledTaskProcedure();
			// The task stores the procedure read in full by name and folder, not the summary
			// entry.
			task.scheduledTask.procedure = InvokesTransactions.getProcedure(summary.name, summary.folder);
			// Parsed in the default time zone. SimpleDateFormat is lenient by default, so an
			// out-of-range field such as month 13 rolls into the next year rather than failing.
			// Text not matching the pattern throws ParseException, and nothing is saved.
			task.scheduledTask.specificTimestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(date).getTime();
			if (!InvokesTransactions.addScheduledTask(task)) {
				FlatToast.showToast(this, Shared.getMessage("Scheduled task not saved"), FlatToast.ERROR_TOAST);
			}
		} catch (java.text.ParseException e) {
			FlatToast.showToast(this, Shared.getMessage("Wrong date"), FlatToast.WARNING_TOAST);
		} catch (Exception e) {
			FlatToast.showToast(this, Shared.getMessage("Error") + ": " + e.getMessage(), FlatToast.ERROR_TOAST);
		}
		// Reached after saving, after a failure or after an exception. The cancels above return
		// without a reload.
		reload();
	}

	private void deleteTasks() {
		List<ScheduledTask> lTasks = panelScheduler.getSelectedTasks();
		if (lTasks.isEmpty()) {
			return;
		}
		int answer = FlatDialog.showDialog(this, Shared.getMessage("Confirmation"), Shared.getMessage("Do you want to delete the selected tasks?"), true, FlatDialog.QUESTION);
		// Any answer other than YES_OPTION (0) leaves the tasks untouched.
		if (answer != JOptionPane.YES_OPTION) {
			return;
		}
		try {
			// All selected tasks are removed in one call.
			InvokesTransactions.removeScheduledTask(lTasks.toArray(new ScheduledTask[0]));
		} catch (Exception e) {
			FlatToast.showToast(this, Shared.getMessage("Error") + ": " + e.getMessage(), FlatToast.ERROR_TOAST);
		}
		reload();
	}

	// the summaries are read whole before they are saved again
	private void switchTasks() {
		try {
			for (ScheduledTask summary : panelScheduler.getSelectedTasks()) {
				// Each task flips on its own, so a selection with one enabled and one disabled
				// task swaps both. An exception stops the loop, and tasks already saved stay
				// changed. The result of addScheduledTask is not checked here.
				ScheduledTask task = InvokesTransactions.getScheduledTask(summary.name, summary.folder);
				task.scheduledTask.enabled = !task.scheduledTask.enabled;
				InvokesTransactions.addScheduledTask(task);
			}
		} catch (Exception e) {
			FlatToast.showToast(this, Shared.getMessage("Error") + ": " + e.getMessage(), FlatToast.ERROR_TOAST);
		}
		reload();
	}

	@Override
	public void edit(boolean editable) {
		buttonNew.setEnabled(editable);
		buttonDelete.setEnabled(editable);
		buttonEnable.setEnabled(editable);
	}

	@Override
	public void help() {
	}
}

package art.client.GUI.components.window.scheduleprocedure;

import art.client.GUI.components.window.ArticWindow;
import art.client.GUI.components.window.GuiManager;
import art.client.GUI.components.window.scheduler.PanelScheduler;
import art.client.invokes.InvokesTransactions;
import art.client.models.Shared;
import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatToast;
import art.library.model.transactions.scheduler.ScheduledTask;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

/**
 * Schedule viewer: the tasks scheduled for a day (today at first); "Previous" and "Next" change
 * the day, a double click opens the task with its macros.
 */
public class WindowScheduleProcedureView extends ArticWindow {

	private final PanelScheduler panelScheduler;
	/**
	 * The day on view. It keeps the current time of day; the buttons move it by whole days.
	 */
	private final Calendar day = Calendar.getInstance();

	public WindowScheduleProcedureView() {
		super(Shared.configuration.getLocale());
		setIcon(Resources.getResourceURL("data/art.client/icons/24x24/fecha.png"));
		setTitle(Shared.getMessage("Schedule viewer"));

		FlatButton buttonPrevious = new FlatButton(Shared.getMessage("Previous"));
		buttonPrevious.addActionListener(evt -> {
			// Calendar.add carries into month and year. For example, the first of March minus one
			// day is the last day of February.
			day.add(Calendar.DAY_OF_MONTH, -1);
			reload();
		});
		FlatButton buttonNext = new FlatButton(Shared.getMessage("Next"));
		buttonNext.addActionListener(evt -> {
			day.add(Calendar.DAY_OF_MONTH, 1);
			reload();
		});
		addButtonMenu(buttonPrevious, buttonNext);

		// Starts with no tasks; the reload at the end of the constructor fills the panel.
		panelScheduler = new PanelScheduler(this, new ArrayList<>(), day);
		panelScheduler.tableTasks.addFlatTableListener(ArticSwingUtils.getFlatTableListenerDoubleClick(objects -> {
			for (Object row : objects) {
				GuiManager.newScheduleViewerWindow(((PanelScheduler.TaskRow) row).task);
			}
		}));
		FlatPanel panel = new FlatPanel();
		panel.setLayout(new BorderLayout());
		panel.add(panelScheduler, BorderLayout.CENTER);
		setContent(panel);
		reload();
	}

	@Override
	public void reload() {
		// Cloned so that clearing the time does not move `day` itself. The range runs from local
		// midnight to the next local midnight. Over a daylight saving change that span is 23 or 25
		// hours.
		Calendar from = (Calendar) day.clone();
		from.set(Calendar.HOUR_OF_DAY, 0);
		from.set(Calendar.MINUTE, 0);
		from.set(Calendar.SECOND, 0);
		from.set(Calendar.MILLISECOND, 0);
		Calendar to = (Calendar) from.clone();
		to.add(Calendar.DAY_OF_MONTH, 1);
		try {
			ScheduledTask[] lTasks = InvokesTransactions.getScheduledTask(from.getTimeInMillis(), to.getTimeInMillis());
			panelScheduler.setScheduledTasks(new ArrayList<>(Arrays.asList(lTasks)), day);
		} catch (Exception e) {
			// On failure, the panel and its date label keep the last day that loaded.
			FlatToast.showToast(this, Shared.getMessage("Scheduled tasks cannot be read") + ": " + e.getMessage(), FlatToast.ERROR_TOAST);
		}
	}

	@Override
	public void help() {
	}

	@Override
	public void edit(boolean editable) {
	}
}

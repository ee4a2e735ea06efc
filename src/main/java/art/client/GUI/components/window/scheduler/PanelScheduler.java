package art.client.GUI.components.window.scheduler;

import art.client.GUI.components.ArticFlatPanel;
import art.client.GUI.components.window.ArticWindow;
import art.client.models.Shared;
import art.library.gui.flat.FlatLabel;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.model.devices.Device;
import art.library.model.transactions.scheduler.ScheduledTask;
import art.library.model.transactions.scheduler.ScheduledTaskProcedure;

import java.awt.BorderLayout;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

/**
 * Scheduled tasks as a table: name, procedure, whether it is enabled and when it runs, with the
 * reference day on top.
 */
public class PanelScheduler extends ArticFlatPanel {

	/**
	 * Public so windows can add their own listeners, as the schedule viewer does for double
	 * clicks.
	 */
	public final FlatTableVerticalFilter tableTasks = new FlatTableVerticalFilter();
	private final FlatLabel labelDay = new FlatLabel("");
	/**
	 * The table's data are these TaskRow objects, which getSelectedTasks casts back.
	 */
	private final List<TaskRow> lRows = new ArrayList<>();

	public PanelScheduler(ArticWindow window, ArrayList<ScheduledTask> lScheduledTasks, Calendar calendar) {
		this.window = window;
		tableTasks.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Folder"), "folder", 0.15f, false, true, SwingConstants.LEFT));
		tableTasks.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Name"), "name", 0.2f, false, true, SwingConstants.LEFT));
		tableTasks.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Procedure"), "procedure", 0.2f, false, true, SwingConstants.LEFT));
		tableTasks.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Enabled"), "enabled", 0.1f, false, true, SwingConstants.CENTER));
		tableTasks.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("When"), "when", 0.35f, false, true, SwingConstants.LEFT));
		tableTasks.initialise();
		tableTasks.table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		tableTasks.setEditable(false);
		tableTasks.allowEditing(false);

		setLayout(new BorderLayout());
		add(labelDay, BorderLayout.NORTH);
		add(tableTasks, BorderLayout.CENTER);
		setScheduledTasks(lScheduledTasks, calendar);
	}

	public void setScheduledTasks(List<ScheduledTask> lScheduledTasks, Calendar calendar) {
		// Only the date part of the calendar is shown, in the default time zone. The leading space
		// pads the label.
		labelDay.setText(" " + new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime()));
		lRows.clear();
		// Rows are rebuilt on every call; the given list is not kept.
		lScheduledTasks.forEach(task -> lRows.add(new TaskRow(task)));
		tableTasks.tableData.setData(lRows.toArray());
		tableTasks.repaint();
	}

	/**
	 * Tasks of the selected rows; empty when nothing is selected.
	 */
	public List<ScheduledTask> getSelectedTasks() {
		List<ScheduledTask> lTasks = new ArrayList<>();
		for (Object row : tableTasks.getSelectedData()) {
			lTasks.add(((TaskRow) row).task);
		}
		return lTasks;
	}

	/**
	 * A task as the table shows it.
	 */
	public static class TaskRow {
		public final ScheduledTask task;
		public final String folder;
		public final String name;
		public final String procedure;
		/**
		 * Held as text because the column is alphanumeric.
		 */
		public final String enabled;
		public final String when;

		public TaskRow(ScheduledTask task) {
			this.task = task;
			this.folder = task.folder;
			this.name = task.name;
			ScheduledTaskProcedure schedule = task.scheduledTask;
			// No schedule or no procedure gives an empty cell.
			this.procedure = (schedule == null || schedule.procedure == null) ? "" : schedule.procedure.name;
			// A task without a schedule shows as not enabled.
			this.enabled = (schedule != null && schedule.enabled) ? Shared.getMessage("Yes") : Shared.getMessage("No");
			this.when = getWhen(schedule);
		}

		/**
		 * The first kind found wins, in this order: a timestamp above 0, interval, period,
		 * non-empty weekly, monthly. If none is found the text is empty. A task with both a
		 * timestamp and a weekly plan shows only the timestamp.
		 */
		private static String getWhen(ScheduledTaskProcedure schedule) {
			if (schedule == null) {
				return "";
			}
			if (schedule.specificTimestamp > 0) {
				return Device.getDate(schedule.specificTimestamp);
			}
			if (schedule.interval != null) {
				return Device.getDate(schedule.interval.from) + " - " + Device.getDate(schedule.interval.to);
			}
			if (schedule.period != null) {
				return Device.getDate(schedule.period.from) + " - " + Device.getDate(schedule.period.to);
			}
			if (schedule.weekly != null && !schedule.weekly.isEmpty()) {
				return Shared.getMessage("Weekly");
			}
			if (schedule.monthly != null) {
				return Shared.getMessage("Monthly");
			}
			return "";
		}
	}
}

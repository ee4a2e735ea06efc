package art.library.gui.flat.schedule;

/**
 * Changes of the schedule tasks shown in a schedule view.
 */
public abstract class ScheduleListener {

	/** The view now shows the dates between the two timestamps. */
	public abstract void visibleDates(long timestampBegin, long timestampEnd);

	/**
	 * A task was selected. The overload with no arguments reports that the selection was cleared.
	 */
	public abstract void scheduleTaskSelected(ScheduleTask scheduleTask);

	/** The selection was cleared. */
	public abstract void scheduleTaskSelected();

	public abstract void scheduleTaskChanged(ScheduleTask scheduleTask);

	public abstract void scheduleTaskAdded(ScheduleTask scheduleTask);

	public abstract void scheduleTaskRemoved(ScheduleTask scheduleTask);

	/**
	 * Every task was removed at once.
	 */
	public abstract void scheduleTaskCleared();
}

package art.client.GUI.components.devices.window.colors.rtz.actions.deferred;

import art.client.GUI.components.ArticFlatPanel;
import art.library.model.transactions.scheduler.ScheduledTaskProcedure;

/**
 * Base of the tabs that say when deferred commands run: once at a given time, or weekly. Each tab
 * builds its own inputs and fills the schedule of the procedure from them.
 */
public abstract class AbstractPanelDeferredCommands extends ArticFlatPanel
{
	public enum DEFERRED_COMMAND_TYPE
	{
		SPECIFIC,
		WEEKLY;
	}

	protected final DEFERRED_COMMAND_TYPE type;

	public AbstractPanelDeferredCommands(DEFERRED_COMMAND_TYPE type)
	{
		this.type = type;
		// initialise runs inside the base constructor, before any subclass field initialisers.
		// Overrides may use type, which is already set, but not fields of their own class.
		initialise();
	}

	protected abstract void initialise();

	protected abstract void fillSpecificSchedule(ScheduledTaskProcedure scheduledTaskProcedure) throws Exception;

	protected abstract void fillWeeklySchedule(ScheduledTaskProcedure scheduledTaskProcedure) throws Exception;

	/**
	 * Fills the schedule of the procedure the way this tab's type says; an input left empty or
	 * wrong is reported as an exception with the message to show.
	 */
	public void fillSchedule(ScheduledTaskProcedure scheduledTaskProcedure) throws Exception
	{
		// Any type other than WEEKLY goes to the specific schedule, a null type included.
		if (type == DEFERRED_COMMAND_TYPE.WEEKLY) fillWeeklySchedule(scheduledTaskProcedure);
		else fillSpecificSchedule(scheduledTaskProcedure);
	}
}

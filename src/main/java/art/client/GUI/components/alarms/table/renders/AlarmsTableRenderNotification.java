package art.client.GUI.components.alarms.table.renders;

import art.client.GUI.components.alarms.table.AlarmWrapper;
import art.client.models.Shared;
import art.library.gui.flat.table.FlatTable;
import art.library.gui.flat.table.FlatTableVerticalFilter;

/**
 * Shows whether the user has the notification of the alarm switched on.
 */
public class AlarmsTableRenderNotification extends AlarmsTableRenderColor {

	public AlarmsTableRenderNotification(FlatTable table, FlatTableVerticalFilter tableVerticalFilter) {
		super(table, tableVerticalFilter);
	}

	@Override
	protected String getText(AlarmWrapper wrapper, Object value) {
		// An alarm with no user configuration shows "Off".
		return (wrapper.alarm.alarmUserConfiguration != null && wrapper.alarm.alarmUserConfiguration.notification) ? Shared.getMessage("On") : Shared.getMessage("Off");
	}
}

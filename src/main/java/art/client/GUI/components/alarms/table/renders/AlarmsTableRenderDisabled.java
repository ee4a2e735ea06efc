package art.client.GUI.components.alarms.table.renders;

import art.client.GUI.components.alarms.table.AlarmWrapper;
import art.client.models.Shared;
import art.library.gui.flat.table.FlatTable;
import art.library.gui.flat.table.FlatTableVerticalFilter;

/**
 * Shows whether the user has disabled the alarm.
 */
public class AlarmsTableRenderDisabled extends AlarmsTableRenderColor {

	public AlarmsTableRenderDisabled(FlatTable table, FlatTableVerticalFilter tableVerticalFilter) {
		super(table, tableVerticalFilter);
	}

	@Override
	protected String getText(AlarmWrapper wrapper, Object value) {
		// An alarm with no user configuration counts as not disabled and shows "No".
		return (wrapper.alarm.alarmUserConfiguration != null && wrapper.alarm.alarmUserConfiguration.disable) ? Shared.getMessage("Yes") : Shared.getMessage("No");
	}
}

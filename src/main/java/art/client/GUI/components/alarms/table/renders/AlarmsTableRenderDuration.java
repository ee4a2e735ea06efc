package art.client.GUI.components.alarms.table.renders;

import art.client.GUI.components.alarms.table.AlarmWrapper;
import art.library.gui.flat.table.FlatTable;
import art.library.gui.flat.table.FlatTableVerticalFilter;

/**
 * Shows the alarm duration (milliseconds) as hours:minutes:seconds, e.g. 3725000 gives 01:02:05.
 */
public class AlarmsTableRenderDuration extends AlarmsTableRenderColor {

	public AlarmsTableRenderDuration(FlatTable table, FlatTableVerticalFilter tableVerticalFilter) {
		super(table, tableVerticalFilter);
	}

	@Override
	protected String getText(AlarmWrapper wrapper, Object value) {
		// Null or a non-numeric value gives an empty cell.
		if (!(value instanceof Number)) {
			return "";
		}
		// Leftover milliseconds are dropped. Hours do not wrap at 24: 90000000 gives 25:00:00.
		long seconds = ((Number) value).longValue() / 1000;
		return String.format("%02d:%02d:%02d", seconds / 3600, (seconds / 60) % 60, seconds % 60);
	}
}

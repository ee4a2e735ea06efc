package art.client.GUI.components.alarms.table.renders;

import art.client.GUI.components.alarms.table.AlarmWrapper;
import art.library.gui.flat.FlatLabel;
import art.library.gui.flat.table.FlatCellRender;
import art.library.gui.flat.table.FlatTable;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.model.devices.Device;
import art.library.model.devices.DeviceGraphics;

import java.awt.Color;
import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.SwingConstants;

/**
 * Alarms cell painted with the colour of the alarm severity while the alarm is active; inactive
 * alarms keep the table colours. Timestamps are shown as dates.
 */
public class AlarmsTableRenderColor extends FlatCellRender {

	protected final FlatTableVerticalFilter tableVerticalFilter;
	protected final FlatLabel label = new FlatLabel();

	public AlarmsTableRenderColor(FlatTable table, FlatTableVerticalFilter tableVerticalFilter) {
		super(table);
		this.tableVerticalFilter = tableVerticalFilter;
		label.getLook().font = table.getLook().cellFont;
		label.getLook().horizontalAlignment = SwingConstants.LEFT;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		// The row is read from tableVerticalFilter's data, not from value, so the JTable painted
		// must list that data in the same row order.
		AlarmWrapper wrapper = (AlarmWrapper) tableVerticalFilter.tableData.getData(row);
		// Clears any icon left on the shared label by an earlier cell.
		label.setIcon((Icon) null);
		label.setText(getText(wrapper, value));
		// Always opaque, so the severity colour and the table colours are both painted.
		label.getLook().opaque = true;
		if (isSelected) {
			label.getLook().colorBackground = flatTable.getLook().cellColorBackgroundSelected;
			label.getLook().colorForeground = flatTable.getLook().cellColorForegroundSelected;
		} else if (wrapper.alarm.isActive()) {
			// Severity is clamped into COLOR_ALARM: with 5 colours, severity 7 takes index 4 and
			// -1 takes index 0.
			int severity = Math.max(0, Math.min(wrapper.alarm.severity, DeviceGraphics.COLOR_ALARM.length - 1));
			label.getLook().colorBackground = DeviceGraphics.COLOR_ALARM[severity];
			// Black text on every severity colour.
			label.getLook().colorForeground = Color.black;
		} else {
			label.getLook().colorBackground = flatTable.getLook().cellColorBackground;
			label.getLook().colorForeground = flatTable.getLook().cellColorForeground;
		}
		label.revalidate();
		return label;
	}

	protected String getText(AlarmWrapper wrapper, Object value) {
		// Every Long value is taken as a timestamp.
		if (value instanceof Long) {
			long timestamp = (Long) value;
			// Zero or a negative timestamp shows an empty cell.
			return timestamp > 0 ? Device.getDate(timestamp) : "";
		}
		// Other values are shown untranslated.
		return value == null ? "" : String.valueOf(value);
	}
}

/*
 * Lists a device's alarms, with translated name, timestamp and severity, in a filterable table
 * that shows a severity icon per row. reload fills the table from the device's alarm list: the
 * first call builds one MyAlarmBean per alarm, and later calls refresh the existing beans by
 * translated name and append any new names. Rows are never removed. A bean reports severity 0
 * whenever its timestamp is not positive. The severity renderer builds its icon set once, from the
 * alarms the device holds when the panel is created.
 */
package art.client.GUI.components.devices.window;

import art.client.models.Shared;
import art.library.gui.flat.FlatLabel;
import art.library.gui.flat.FlatTitle;
import art.library.gui.flat.table.FlatCellRender;
import art.library.gui.flat.table.FlatTable;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.model.devices.Device;
import art.library.model.devices.DeviceAlarms;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

public class PanelDeviceStatusGeneralAlarms extends PanelDeviceAlarms {
	private Device device;
	private Dimension widthDimension;
	private boolean fixTitle;
	/**
	 * Rows of this table are MyAlarmBean objects, and both reload and the renderer cast them back
	 * to that type.
	 */
	protected FlatTableVerticalFilter outputTable;

	public PanelDeviceStatusGeneralAlarms(Device device) {
		this(device, true);
	}

	public PanelDeviceStatusGeneralAlarms(Device device, boolean fixTitle) {
		this.device = device;
		this.fixTitle = fixTitle;
		initialise();
	}

	@Override
	public void timer() {
	}

	@Override
	public void edit(boolean value) {
	}

	@Override
	public void reload() {
		if (device != null) {
			List<DeviceAlarms.MyAlarm> deviceAlarms = device.getDeviceAlarms().getAlarms();
			// After the first load the existing rows are updated in place, and alarms appearing
			// later in the device list get a row of their own.
			if (outputTable.tableData.getData().length > 0) {
				// Names are compared in translated form, the same form MyAlarmBean stores.
				List<String> names = Stream.of(outputTable.tableData.getData()).map(obj -> ((MyAlarmBean) obj).alarmName).collect(Collectors.toList());
				Stream.of(outputTable.tableData.getData()).map(obj -> (MyAlarmBean) obj).forEach(alarmBean -> alarmBean.updateAlarm(deviceAlarms));
				// Two device alarms with the same new name both pass this filter in one pass,
				// because names is not updated while adding.
				deviceAlarms.stream().filter(alarm -> !names.contains(Shared.getMessage(alarm.name))).forEach(alarm -> outputTable.tableData.addData(new MyAlarmBean(alarm)));
			} else {
				List<MyAlarmBean> lAlarmBean = deviceAlarms.stream().map(alarm -> new MyAlarmBean(alarm)).collect(Collectors.toList());
				outputTable.tableData.setData(lAlarmBean.toArray());
			}
			outputTable.repaint();
		}
	}

	public class MyAlarmBean {
		public final String alarmName;
		public int severity;
		public long timestamp;

		public MyAlarmBean(DeviceAlarms.MyAlarm alarm) {
			this.alarmName = Shared.getMessage(alarm.name);
			// For example, an alarm with timestamp 0 and severity 4 gets severity 0, while the
			// same alarm with a positive timestamp keeps 4.
			this.severity = alarm.timestamp > 0 ? alarm.severity : 0;
			this.timestamp = alarm.timestamp;
		}

		public void updateAlarm(List<DeviceAlarms.MyAlarm> myAlarm) {
			// The reduce picks the last alarm whose translated name matches; if none matches, the
			// row keeps its values.
			Optional<DeviceAlarms.MyAlarm> alarm = myAlarm.stream().filter(next -> alarmName.equals(Shared.getMessage(next.name))).reduce((acc, next) -> next);
			alarm.ifPresent(al -> this.timestamp = al.timestamp);
			alarm.ifPresent(al -> this.severity = al.timestamp > 0 ? al.severity : 0);
		}
	}

	private void initialise() {
		outputTable = new FlatTableVerticalFilter();

		// The strings alarmName, timestamp and severity are the MyAlarmBean field names, and the
		// float values are the column width shares 0.5, 0.3 and 0.2.
		outputTable.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Name"), "alarmName", 0.5f, false, true, SwingConstants.LEFT));
		outputTable.tableData.addTableColumn(TableDataColumn.newTableDataColumnDateTime(Shared.getMessage("Timestamp"), "timestamp", 0.3f, false, true, SwingConstants.LEFT));
		outputTable.tableData.addTableColumn(TableDataColumn.newTableDataColumnNumeric(Shared.getMessage("Severity"), "severity", 0.2f, false, true, SwingConstants.LEFT));

		outputTable.setDoubleBuffered(true);
		outputTable.initialise();

		outputTable.tableData.properties.sortNameColumn = Shared.getMessage("timestamp");
		outputTable.tableData.properties.sortAscendent = false;
		outputTable.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		outputTable.setMinimumSize(new Dimension(0, 0));
		outputTable.setEditable(false);
		outputTable.allowEditing(false);
		// The renderer is registered under the translated Severity label, the same label the
		// column was created with.
		outputTable.setFlatCellRender(Shared.getMessage("Severity"), new MyTableCellRenderSeverityIcon(outputTable));

		setLayout(new BorderLayout());

		// The one-argument constructor always passes true, so the title is shown unless a caller
		// asks otherwise.
		if (fixTitle) {
			add(new FlatTitle(Shared.getMessage("Alarms"), 26), BorderLayout.NORTH);
		}
		add(outputTable, BorderLayout.CENTER);
		setMinimumSize(new Dimension(0, 0));
	}

	/**
	 * Preferred height of the table, used by PanelDeviceStatusGeneral to size its own panel.
	 */
	public int getTableDimensionHeight() {
		return outputTable.getPreferredSize().height;
	}

	public Dimension getTableDimensionWith() {
		if (widthDimension == null) {
			widthDimension = new Dimension(outputTable.getWidth(), 0);
		}
		return widthDimension;
	}

	private class MyTableCellRenderSeverityIcon extends FlatCellRender {
		private FlatLabel flatLabel = new FlatLabel();
		private FlatLabel flatLabelSelected = new FlatLabel();
		private ImageIcon[] alarmSeverityURL;

		public MyTableCellRenderSeverityIcon(FlatTable flatTable) {
			super(flatTable);
			flatLabel.getLook().font = flatTable.getLook().cellFont;
			flatLabel.getLook().opaque = flatTable.getLook().cellOpaque;
			flatLabel.getLook().colorBackground = flatTable.getLook().cellColorBackground;
			flatLabel.getLook().colorForeground = flatTable.getLook().cellColorForeground;
			flatLabel.getLook().horizontalAlignment = SwingConstants.CENTER;

			flatLabelSelected.getLook().font = flatTable.getLook().cellFontSelected;
			flatLabelSelected.getLook().opaque = flatTable.getLook().cellOpaqueSelected;
			flatLabelSelected.getLook().colorBackground = flatTable.getLook().cellColorBackgroundSelected;
			flatLabelSelected.getLook().colorForeground = flatTable.getLook().cellColorForegroundSelected;
			flatLabelSelected.getLook().horizontalAlignment = SwingConstants.CENTER;

			// One icon per severity level, up to the highest severity of the device's alarms
			alarmSeverityURL = new ImageIcon[device.getDeviceAlarms().getAlarms().stream().mapToInt(x -> x.severity).max().orElse(0)];
			// With alarm severities 2 and 5 the array holds five icons, alarm_1.png to
			// alarm_5.png. With no alarms it is empty, and no icon is ever drawn.
			for (int i = 0; i < alarmSeverityURL.length; i++) {
				alarmSeverityURL[i] = Resources.getResourceIcon("data/art.client/icons/16x16/" + "alarm_%n.png".replace("%n", String.valueOf(i + 1)));
			}
		}

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
				int row, int column) {
			MyAlarmBean alarm = (MyAlarmBean) ((FlatTableVerticalFilter) flatTable).tableData.getData(row);
			// A severity of 3 uses index 2, which is alarm_3.png. Severity 0 is clamped to the
			// first icon, but the next line hides the icon when the timestamp is not positive.
			ImageIcon iconUrl = !(alarmSeverityURL.length > 0) ? null : alarmSeverityURL[Math.max((int) value - 1, 0)];
			// Two shared labels are reused for every cell, one styled for selected rows and one
			// for the rest.
			FlatLabel result = isSelected ? flatLabelSelected : flatLabel;
			result.setIcon((alarm.timestamp > 0) && iconUrl != null ? iconUrl : null);

			return result;
		}
	}

	/**
	 * Expects a DeviceAlarms.MyAlarm and returns its name translated the same way the table rows
	 * are.
	 */
	public String getAlarmName(Object obj) {
		return Shared.getMessage(((DeviceAlarms.MyAlarm) obj).name);
	}
}

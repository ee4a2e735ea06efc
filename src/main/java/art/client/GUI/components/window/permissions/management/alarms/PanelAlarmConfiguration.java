package art.client.GUI.components.window.permissions.management.alarms;

import art.client.GUI.components.ArticFlatPanel;
import art.client.models.Shared;
import art.library.gui.flat.table.FlatTableListener;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.model.devices.user.UserAlarmConfiguration;

import java.awt.BorderLayout;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.ListSelectionModel;

/**
 * Quick configuration of the alarms common to the checked devices: one row per alarm name, and a
 * change on a row is copied to that alarm on every checked device.
 */
public class PanelAlarmConfiguration extends ArticFlatPanel {

	private final FlatTableVerticalFilter table = new FlatTableVerticalFilter();
	/**
	 * Maps each alarm name to every configuration that has it. Insertion order keeps the rows in
	 * the order the names first appear.
	 */
	private final Map<String, List<UserAlarmConfiguration>> mAlarms = new LinkedHashMap<>();

	public PanelAlarmConfiguration() {
		table.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Alarm name"), "alarmName", 0.3f, false, true, 2));
		table.tableData.addTableColumn(TableDataColumn.newTableDataColumnBoolean(Shared.getMessage("Validation"), "validation", 0.1f, true, true, 2));
		table.tableData.addTableColumn(TableDataColumn.newTableDataColumnBoolean(Shared.getMessage("Confirmation"), "confirmation", 0.1f, true, true, 2));
		table.tableData.addTableColumn(TableDataColumn.newTableDataColumnBoolean(Shared.getMessage("Sound"), "sound", 0.1f, true, true, 2));
		table.tableData.addTableColumn(TableDataColumn.newTableDataColumnBoolean(Shared.getMessage("Notification"), "notification", 0.1f, true, true, 2));
		table.tableData.addTableColumn(TableDataColumn.newTableDataColumnBoolean(Shared.getMessage("Email notification"), "emailNotification", 0.1f, true, true, 2));
		table.tableData.addTableColumn(TableDataColumn.newTableDataColumnBoolean(Shared.getMessage("Disable"), "disable", 0.1f, true, true, 2));
		table.initialise();
		table.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.addFlatTableListener(new MyTableListener());
		// The table starts read-only until edit(true) is called.
		edit(false);

		setLayout(new BorderLayout());
		add(table, BorderLayout.CENTER);
	}

	/**
	 * Groups the configurations by alarmName. For example, three devices that each have "Door
	 * open" give one row backed by three configurations. An empty list gives an empty table.
	 */
	public void setAlarmsConfiguration(List<UserAlarmConfiguration> lCommonAlarms) {
		mAlarms.clear();
		for (UserAlarmConfiguration configuration : lCommonAlarms) {
			mAlarms.computeIfAbsent(configuration.alarmName, name -> new ArrayList<>()).add(configuration);
		}
		List<Object> lRows = new ArrayList<>();
		// Each list holds at least one entry, because computeIfAbsent only creates a list just
		// before adding to it. The row shown is the first configuration of that name.
		mAlarms.values().forEach(list -> lRows.add(list.get(0)));
		table.tableData.setData(lRows.toArray());
		table.repaint();
	}

	@Override
	public void edit(boolean value) {
		table.setEditable(value);
		table.allowEditing(value);
	}

	private class MyTableListener extends FlatTableListener {

		// the row edited is the first configuration of its alarm; the others follow it
		@Override
		public void modified(Object object) {
			UserAlarmConfiguration edited = (UserAlarmConfiguration) object;
			// The six flags are copied to every configuration with the edited name, including the
			// edited row itself. A name that is not in the map changes nothing.
			for (UserAlarmConfiguration configuration : mAlarms.getOrDefault(edited.alarmName, new ArrayList<>())) {
				configuration.validation = edited.validation;
				configuration.confirmation = edited.confirmation;
				configuration.sound = edited.sound;
				configuration.notification = edited.notification;
				configuration.emailNotification = edited.emailNotification;
				configuration.disable = edited.disable;
			}
		}

		@Override
		public void doubleClick(Object[] objects) {
		}

		@Override
		public void selection(Object[] objects) {
		}

		@Override
		public void add(int index) {
		}

		@Override
		public void delete(Object[] objects, KeyEvent evt) {
		}

		// a pick in a cell's combo is written at once to the selected rows, before the edit ends
		@Override
		public void button(Object source, Object[] objects) {
			for (Object object : objects) {
				modified(object);
			}
		}
	}
}

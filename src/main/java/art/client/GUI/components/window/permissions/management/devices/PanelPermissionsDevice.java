package art.client.GUI.components.window.permissions.management.devices;

import art.client.GUI.components.ArticFlatPanel;
import art.client.GUI.components.window.ArticWindow;
import art.client.GUI.components.window.permissions.management.UpdatePermissionsListener;
import art.client.models.Shared;
import art.library.gui.flat.FlatDialog;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.table.FlatTableListener;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.model.devices.Device;
import art.library.model.devices.user.UserPermission;
import art.library.model.transactions.permissions.PermissionDevice;
import art.library.model.transactions.users.UserProfile;

import java.awt.BorderLayout;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ListSelectionModel;

/**
 * Devices the profile can read and write: one row per device of the model with a read and a write
 * check. Every change is reported to the listener as the new read and write lists. A second tab
 * holds the profile's alarm settings of those devices, saved on their own: pending changes are
 * offered for saving when edition ends or another profile is chosen.
 */
public class PanelPermissionsDevice extends ArticFlatPanel {

	private final FlatTableVerticalFilter table = new FlatTableVerticalFilter();
	private final List<DevicePermissionRow> lRows = new ArrayList<>();
	private final PanelAlarmsDeviceManagement panelAlarms = new PanelAlarmsDeviceManagement();
	private UpdatePermissionsListener listener;
	/**
	 * askToSaveAlarms only prompts while this is true.
	 */
	private boolean editing = false;

	public PanelPermissionsDevice(ArticWindow window) {
		this.window = window;
		table.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Type"), "type", 0.2f, false, true, 2));
		table.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Device"), "name", 0.4f, false, true, 2));
		table.tableData.addTableColumn(TableDataColumn.newTableDataColumnBoolean(Shared.getMessage("Read"), "read", 0.1f, true, true, 2));
		table.tableData.addTableColumn(TableDataColumn.newTableDataColumnBoolean(Shared.getMessage("Write"), "write", 0.1f, true, true, 2));
		table.initialise();
		table.table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		table.addFlatTableListener(new MyTableListener());
		setEditable(false);

		FlatTabbedPane tabs = new FlatTabbedPane();
		tabs.allowTitleChange(false);
		tabs.addTab(Shared.getMessage("Permissions"), table);
		tabs.addTab(Shared.getMessage("Alarms"), panelAlarms);
		setLayout(new BorderLayout());
		add(tabs, BorderLayout.CENTER);
	}

	public void setListener(UpdatePermissionsListener listener) {
		this.listener = listener;
	}

	public void setEditable(boolean value) {
		// Asks before editing becomes false, since askToSaveAlarms checks that flag and would
		// otherwise never prompt when edition ends.
		if (!value) {
			askToSaveAlarms();
		}
		editing = value;
		table.setEditable(value);
		table.allowEditing(value);
		panelAlarms.edit(value);
	}

	public void setUserProfile(UserProfile profile) {
		// Asks before the alarms panel switches, so pending changes are saved or reloaded for the
		// profile they belong to.
		askToSaveAlarms();
		panelAlarms.setUserProfile(profile);
	}

	// "No" reads the stored settings again
	private void askToSaveAlarms() {
		if (editing && panelAlarms.hasChanges()) {
			String message = Shared.getMessage("There are pending changes") + "\n" + Shared.getMessage("Do you want to save?");
			// A dialog result of 0 is taken as "Yes".
			if (FlatDialog.showDialog(window, Shared.getMessage("Alarms"), message, true, FlatDialog.QUESTION) == 0) {
				panelAlarms.saveChanges();
			} else {
				panelAlarms.reload();
			}
		}
	}

	/**
	 * One row per device returned by getDevicesListRead. A permission for a device without a row
	 * is not shown and is absent from the lists sent on the next change.
	 */
	public void setPermissionsDeviceUser(UserPermission permissions) {
		lRows.clear();
		for (Device device : Shared.model.modelDevices.getDevicesListRead()) {
			DevicePermissionRow row = new DevicePermissionRow(device);
			// Matched by device identifier. Read and write are set independently, so write does
			// not imply read.
			row.read = permissions.lPermissionDeviceRead.stream().anyMatch(permission -> row.identifier.equals(permission.device));
			row.write = permissions.lPermissionDeviceWrite.stream().anyMatch(permission -> row.identifier.equals(permission.device));
			lRows.add(row);
		}
		table.tableData.setData(lRows.toArray());
		table.repaint();
	}

	@Override
	public void edit(boolean value) {
		setEditable(value);
	}

	@Override
	public void deselection() {
		table.table.clearSelection();
	}

	/**
	 * Builds a fresh list in row order, one PermissionDevice per checked row, with only the device
	 * identifier set.
	 */
	private List<PermissionDevice> getPermissions(boolean write) {
		List<PermissionDevice> lPermission = new ArrayList<>();
		for (DevicePermissionRow row : lRows) {
			if (write ? row.write : row.read) {
				PermissionDevice permission = new PermissionDevice();
				permission.device = row.identifier;
				lPermission.add(permission);
			}
		}
		return lPermission;
	}

	// a row of the table; the columns read its public fields
	public static class DevicePermissionRow {
		public String identifier;
		public String type;
		public String name;
		public boolean read;
		public boolean write;

		public DevicePermissionRow(Device device) {
			this.identifier = device.getIdentifier();
			this.type = Shared.getMessage(device.getClassName());
			this.name = device.toString();
		}
	}

	private class MyTableListener extends FlatTableListener {

		@Override
		public void modified(Object object) {
			// Without a listener, changes stay in the rows only. Both lists are rebuilt from every
			// row, whatever row changed.
			if (listener != null) {
				listener.updateDevicePermissionsRead(getPermissions(false));
				listener.updateDevicePermissionsWrite(getPermissions(true));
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
			// null is passed because modified ignores its argument and reads all rows.
			modified(null);
		}
	}
}

package art.client.GUI.components.devices.management;

import art.client.GUI.components.ArticFlatPanel;
import art.client.GUI.components.devices.window.PanelDeviceInformationGeneral;
import art.client.GUI.listener.DeviceListener;
import art.client.invokes.Invokes;
import art.client.models.Shared;
import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatSplitPane;
import art.library.gui.flat.FlatToast;
import art.library.gui.flat.FlatWindow;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.interop.serialization.Serialization;
import art.library.model.devices.Device;
import art.library.utils.resources.Resources;

import java.awt.Dimension;
import java.awt.EventQueue;

import javax.swing.JSplitPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

/**
 * Devices of every server on the left, the general information of the selected one on the right.
 * In edit mode the information of a copy of the device is edited, and saving sends the copy to
 * its server.
 */
public class PanelDeviceMainManagement extends ArticFlatPanel {

	private final DeviceManagerWindow window;
	private final FlatTableVerticalFilter tableDevices = new FlatTableVerticalFilter();
	private final FlatButton buttonSave = new FlatButton(Shared.getMessage("&Save"));
	private final FlatSplitPane splitPane = new FlatSplitPane();
	private PanelDeviceInformationGeneral panelInformation;
	private Device selectedDevice = null;
	private boolean editing = false;
	private volatile boolean devicesChanged = false;

	public PanelDeviceMainManagement(DeviceManagerWindow window) {
		this.window = window;

		tableDevices.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Type"), "type", 0.4f, false, true, SwingConstants.LEFT));
		tableDevices.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Name"), "name", 0.6f, false, true, SwingConstants.LEFT));
		tableDevices.initialise();
		tableDevices.tableData.properties.sortNameColumn = Shared.getMessage("Type");
		tableDevices.tableData.properties.sortAscendent = true;
		tableDevices.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		tableDevices.allowEditing(false);
		tableDevices.setEditable(false);
		tableDevices.addFlatTableListener(ArticSwingUtils.getFlatTableListenerSelection(objects -> {
			if (objects.length > 0) {
				select(((DeviceBean) objects[0]).device);
			}
		}));
		tableDevices.setPreferredSize(new Dimension(400, 0));

		panelInformation = new PanelDeviceInformationGeneral(null, "");

		buttonSave.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/disk3.png"));
		buttonSave.setPreferredSize(new Dimension(buttonSave.getStringWidth(), 0));
		buttonSave.addActionListener(evt -> save());

		splitPane.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
		splitPane.setLeftComponent(tableDevices);
		splitPane.setRightComponent(panelInformation);
		setCenterComponent(splitPane);
		reload();
	}

	/**
	 * The list is read again when the model tells of new devices.
	 */
	public void startDeviceChangesMonitor() {
		Shared.model.modelDevices.addDeviceListener(new DeviceListener() {
			@Override
			public void newDevice(Device device) {
			}

			@Override
			public void newDevices() {
				devicesChanged = true;
			}
		});
	}

	@Override
	public void timer() {
		if (devicesChanged && !editing) {
			devicesChanged = false;
			EventQueue.invokeLater(this::reload);
		}
	}

	@Override
	public void reload() {
		tableDevices.tableData.setData(Shared.model.modelDevices.getDevicesList().stream().map(DeviceBean::new).toArray());
		tableDevices.repaint();
	}

	private void select(Device device) {
		// A copy is edited, so the model keeps the device as the server sent it until it is saved.
		selectedDevice = Serialization.clone(device);
		panelInformation = new PanelDeviceInformationGeneral(selectedDevice.getDeviceInformation(), selectedDevice.getClassName());
		panelInformation.edit(editing);
		splitPane.setRightComponent(panelInformation);
	}

	@Override
	public void edit(boolean value) {
		editing = value;
		panelInformation.edit(value);
		try {
			FlatWindow root = window;
			root.removeComponentMenu(buttonSave);
			if (value) {
				root.addButtonMenu(buttonSave);
			}
			root.revalidate();
		} catch (Exception e) {
		}
	}

	private void save() {
		if (selectedDevice == null) {
			FlatToast.showToast(window, Shared.getMessage("Select a device"), (byte) 1);
			return;
		}
		if (Invokes.saveDevice(selectedDevice)) {
			Shared.model.modelDevices.setDevices(new Device[] {selectedDevice});
			FlatToast.showToast(window, Shared.getMessage("Device saved"), (byte) 0);
			reload();
		} else {
			FlatToast.showToast(window, Shared.getMessage("Device not saved"), (byte) 2);
		}
	}

	public static class DeviceBean {
		public final String type;
		public final String name;
		private final Device device;

		public DeviceBean(Device device) {
			this.device = device;
			this.type = Shared.getMessage(device.getClassName());
			this.name = device.getDeviceInformation().getName();
		}
	}
}

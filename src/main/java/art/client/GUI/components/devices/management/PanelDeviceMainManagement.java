package art.client.GUI.components.devices.management;

import art.client.GUI.components.ArticFlatPanel;
import art.client.GUI.components.PanelTreeFolderObjects.MyTreePathObject;
import art.client.GUI.components.window.map.view.maps.MapTileGeneral;
import art.client.GUI.listener.DeviceListener;
import art.client.models.Shared;
import art.client.permissions.CustomPermission;
import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatSplitPane;
import art.library.gui.flat.FlatToast;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.model.devices.Device;
import art.library.osm.OSM;
import art.library.utils.resources.Resources;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

/**
 * Devices of every server on the left; on the right the tabs of the selected one over the map.
 * Each device class has its manager, which keeps the pending new, edited and removed devices until
 * Save sends them to their servers. In edit mode the menu offers a new device of the selected
 * one's class, in its group, and its removal.
 */
public class PanelDeviceMainManagement extends ArticFlatPanel {

	private final DeviceManagerWindow window;
	private final FlatTableVerticalFilter tableDevices = new FlatTableVerticalFilter();
	private final FlatButton buttonSave = new FlatButton(Shared.getMessage("&Save"));
	private final FlatButton buttonRemove = new FlatButton(Shared.getMessage("Remove device"));
	private FlatButton buttonNew = null;
	private final FlatSplitPane splitPane = new FlatSplitPane();
	private final FlatSplitPane splitDevice = new FlatSplitPane(JSplitPane.VERTICAL_SPLIT);
	private final MapTileGeneral map;
	// managers by device class name
	private final Map<String, AbstractPanelDeviceManagement> mManagers = new LinkedHashMap<>();
	private MyTreePathObject selected = null;
	private boolean editing = false;
	/**
	 * Written by the model's device listener and read by timer().
	 */
	private volatile boolean devicesChanged = false;

	public PanelDeviceMainManagement(DeviceManagerWindow window) {
		this.window = window;

		tableDevices.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Folder"), "folder", 0.4f, false, true, SwingConstants.LEFT));
		tableDevices.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Name"), "object.information.name", 0.6f, false, true, SwingConstants.LEFT));
		// Columns must be added before initialise().
		tableDevices.initialise();
		// Sorting is by column title, so this must match the translated title of the Folder
		// column.
		tableDevices.tableData.properties.sortNameColumn = Shared.getMessage("Folder");
		tableDevices.tableData.properties.sortAscendent = true;
		tableDevices.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		tableDevices.allowEditing(false);
		tableDevices.setEditable(false);
		// An empty selection keeps the current device selected.
		tableDevices.addFlatTableListener(ArticSwingUtils.getFlatTableListenerSelection(objects -> {
			if (objects.length > 0) {
				select((MyTreePathObject) objects[0]);
			}
		}));
		tableDevices.setPreferredSize(new Dimension(400, 0));

		map = new MapTileGeneral(window, new OSM());
		map.setZoomMin(Shared.configuration.gis.map.zoomMin);
		map.setZoomMax(Shared.configuration.gis.map.zoomMax);
		map.setDefaultLocationCenter(Shared.configuration.gis.map.defaultLatitude, Shared.configuration.gis.map.defaultLongitude, Shared.configuration.gis.map.defaultZoom);

		buttonSave.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/disk3.png"));
		buttonSave.setPreferredSize(new Dimension(buttonSave.getStringWidth(), 0));
		buttonSave.addActionListener(evt -> save());
		buttonRemove.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/001-garbage-bin.png"));
		buttonRemove.setPreferredSize(new Dimension(buttonRemove.getStringWidth(), 0));
		buttonRemove.addActionListener(evt -> remove());

		splitDevice.setBottomComponent(map);
		splitPane.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
		splitPane.setLeftComponent(tableDevices);
		splitPane.setRightComponent(splitDevice);
		setCenterComponent(splitPane);
	}

	/**
	 * The list is read again when the model tells of new devices.
	 */
	public void startDeviceChangesMonitor() {
		// Each call registers another listener. Single new devices are ignored, and only whole new
		// lists mark the table stale.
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
		// No reload while editing, since it would drop pending changes. The flag stays set, so the
		// reload happens on the first tick after editing ends.
		if (devicesChanged && !editing) {
			devicesChanged = false;
			// The reload runs on the event thread.
			EventQueue.invokeLater(this::reload);
		}
	}

	/**
	 * Every manager reads its class again from the model, so pending changes are dropped.
	 */
	@Override
	public void reload() {
		for (Device device : Shared.model.modelDevices.getDevicesList()) {
			// One manager per class name, made once from the first device of that class. Managers
			// of classes that leave the model are kept.
			mManagers.computeIfAbsent(device.getClassName(), name -> new DeviceClassManagement(device.getClass(), map, splitDevice));
		}
		for (AbstractPanelDeviceManagement manager : mManagers.values()) {
			manager.reload();
			// Every manager drops its selection, matching selected becoming null.
			manager.deselected();
		}
		selected = null;
		showDevices();
		showButtons();
	}

	private void showDevices() {
		List<Object> lDevices = new ArrayList<>();
		// Rows are what each manager returns. select() casts them to MyTreePathObject.
		mManagers.values().forEach(manager -> lDevices.addAll(Arrays.asList(manager.getCurrentClassDevices())));
		tableDevices.tableData.setData(lDevices);
		tableDevices.repaint();
	}

	private AbstractPanelDeviceManagement getManager(MyTreePathObject pathObject) {
		// The manager exists for any device listed, since reload() creates one for each class in
		// the model.
		return mManagers.get(((Device) pathObject.getObject()).getClassName());
	}

	private void select(MyTreePathObject pathObject) {
		selected = pathObject;
		getManager(pathObject).selected(pathObject);
		showButtons();
	}

	@Override
	public void edit(boolean value) {
		editing = value;
		mManagers.values().forEach(manager -> manager.edit(value));
		showButtons();
	}

	// Save while editing; new device and remove while editing a selected device
	private void showButtons() {
		// Every button is removed first, so repeated calls never add one twice.
		window.removeComponentMenu(buttonSave, buttonRemove);
		if (buttonNew != null) {
			window.removeComponentMenu(buttonNew);
		}
		// Rebuilt on every call, because the button belongs to the selected device's class.
		buttonNew = (selected == null) ? null : getManager(selected).getNewDeviceButton(evt -> newDevice());
		if (editing) {
			window.addButtonMenu(buttonSave);
			if (buttonNew != null) {
				window.addButtonMenu(buttonNew);
				// Remove needs a selected device (buttonNew is non-null only then) and the delete
				// permission.
				if (CustomPermission.PERMISSION.DEVICE_MANAGER_DELETE.visitable()) {
					window.addButtonMenu(buttonRemove);
				}
			}
		}
		window.revalidate();
		window.repaint();
	}

	private void newDevice() {
		MyTreePathObject pathObject = getManager(selected).getNewDevice();
		// Null means the manager made no device. The table and the selection stay unchanged.
		if (pathObject == null) {
			FlatToast.showToast(window, Shared.getMessage("Device") + " " + Shared.getMessage("could not be created"), FlatToast.ERROR_TOAST);
			return;
		}
		showDevices();
		// The new row is selected in the table so it can be edited straight away.
		tableDevices.setSelectedObjects(new Object[] {pathObject});
	}

	private void remove() {
		// Only reachable with a device selected, since the remove button is shown only then.
		AbstractPanelDeviceManagement manager = getManager(selected);
		manager.removeDevice(selected);
		manager.deselected();
		selected = null;
		showDevices();
		showButtons();
	}

	private void save() {
		// Every manager sends its pending changes, not only the selected one's.
		for (AbstractPanelDeviceManagement manager : mManagers.values()) {
			manager.saveChanges();
		}
		// Re-reads the model and clears the selection and the menu buttons.
		reload();
	}

	/**
	 * The manager of a class with no tabs of its own: the information tab only.
	 */
	private static class DeviceClassManagement extends AbstractPanelDeviceManagement {

		public DeviceClassManagement(Class<?> deviceClass, MapTileGeneral map, FlatSplitPane parentSplitPane) {
			super(deviceClass, map, parentSplitPane);
		}

		@Override
		protected URL getDeviceIcon() {
			return Resources.getResourceURL("data/art.client/icons/24x24/add.png");
		}

		@Override
		protected JPanel[] createDeviceTabs(Device device) {
			// No tabs beyond the information tab.
			return new JPanel[0];
		}
	}
}

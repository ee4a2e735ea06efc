/*
 * Keeps an editable working copy of the devices of one device class and tracks which entries are
 * new, removed or edited until they are saved or discarded. reload clones every device of the
 * class from Shared.model into tree path objects, and getNewDevice and removeDevice then adjust
 * three lists. hasChanges reads those lists, and saveChanges pushes them to the model and the
 * server through Invokes. selected rebuilds the tabs (the information table plus the subclass
 * tabs), shows this pane in the parent split and limits the map to that device. edit then sets
 * each tab's editability, and it does nothing until selected has built the tabs.
 */
package art.client.GUI.components.devices.management;

import art.client.GUI.components.PanelTreeFolderObjects.MyTreePathObject;
import art.client.GUI.components.window.map.view.maps.MapTileGeneral;
import art.client.invokes.Invokes;
import art.client.models.Shared;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatMenuItemCheck;
import art.library.gui.flat.FlatSplitPane;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.FlatToast;
import art.library.interop.serialization.Serialization;
import art.library.model.devices.Device;
import art.library.model.devices.DeviceInformation;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Optional;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public abstract class AbstractPanelDeviceManagement extends FlatTabbedPane {

	private static final boolean SHOW_ONLY_EXISTING_DEVICES = true;
	private Class deviceClass = null;
	private URL deviceIcon = null;
	protected MapTileGeneral parentMap = null;
	protected FlatSplitPane parentSplit = null;
	/**
	 * lCurrentDevices is what the panel lists, new entries included; lNewDevices holds the entries
	 * added since the last reload or save; lRemoveDevices holds the pre-existing entries the user
	 * deleted.
	 */
	private List<MyTreePathObject> lCurrentDevices = null;
	private List<MyTreePathObject> lNewDevices = null;
	private List<MyTreePathObject> lRemoveDevices = null;
	private MyTreePathObject selectedPath = null;
	/**
	 * Maps the tab title to its panel. The map keeps insertion order, so the information tab comes
	 * first. It stays null until the first device is selected.
	 */
	private LinkedHashMap<String, JPanel> mInnerTabs = null;
	protected HashMap<JPanel, String[]> mMethodNames = null;
	/**
	 * Remembered so that selecting another device reapplies the current edit state to the freshly
	 * built tabs.
	 */
	private boolean isEditing;

	public AbstractPanelDeviceManagement(Class deviceClass, MapTileGeneral map, FlatSplitPane parentSplitPane) {
		this.deviceClass = deviceClass;
		this.parentMap = map;
		this.parentSplit = parentSplitPane;
		// This abstract call runs before the subclass constructor body, so implementations cannot
		// rely on their own instance fields being set.
		this.deviceIcon = getDeviceIcon();
		this.reload();
	}

	/**
	 * Drops all pending additions and removals and rebuilds the list from the model. Devices are
	 * cloned, so edits stay off the model until saveChanges. The path is the class label plus the
	 * group, e.g. "Camera/North"; a null or empty group gives just "Camera".
	 */
	public void reload() {
		lNewDevices = new ArrayList<MyTreePathObject>();
		lRemoveDevices = new ArrayList<MyTreePathObject>();
		lCurrentDevices = new ArrayList<MyTreePathObject>();
		for (Device device : Shared.model.modelDevices.getDevices(deviceClass.getName())) {
			MyTreePathObject pathObject = new MyTreePathObject(Serialization.clone(device),
					Shared.getMessage(device.getClass().getName()) + (device.getGroup() == null || device.getGroup().equals("") ? "" : "/" + device.getGroup()),
					device.toString());
			lCurrentDevices.add(pathObject);
		}
		if (lCurrentDevices.size() < 1) {

		}
		// Makes sure the map has a visibility toggle registered under this class's canonical name;
		// an existing entry is left untouched.
		if (!parentMap.data.visibleDevicesTypes.keySet().contains(deviceClass.getCanonicalName())) {
			parentMap.data.visibleDevicesTypes.put(deviceClass.getCanonicalName(), new FlatMenuItemCheck());
		}
	}

	/**
	 * A device that was added and never saved is simply forgotten, while one that already existed
	 * is queued for deletion on save.
	 */
	public void removeDevice(MyTreePathObject treePathObject) {
		lCurrentDevices.remove(treePathObject);
		if (lNewDevices.contains(treePathObject)) {
			lNewDevices.remove(treePathObject);
		} else {
			lRemoveDevices.add(treePathObject);
		}
	}

	/**
	 * Reports true on any pending addition or removal, otherwise on the first listed entry whose
	 * own hasChanges is true.
	 */
	public boolean hasChanges() {
		if (lNewDevices.size() > 0 || lRemoveDevices.size() > 0) {
			return true;
		} else {
			for (MyTreePathObject pathObject : lCurrentDevices) {
				if (pathObject.hasChanges()) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Builds the information tab. Each field is added, filled with the current value and bound by
	 * setField to the field of the same name on the device's DeviceInformation, so edits land in
	 * the cloned device. lComponentNames must stay in the same order as these blocks.
	 */
	protected void createGeneralInformationTable(Device device) {

		DeviceInformation information = device.getDeviceInformation();

		List<String> lsymbolName = new ArrayList<String>();
		// The leading blank entry lets the combo show a device with no symbol.
		lsymbolName.add(" ");
		lsymbolName.addAll(Shared.model.modelDevices.getSymbolsNames(device.getClass().getName()));

		final String[] lComponentNames = new String[]{
				Shared.getMessage("Number"),
				Shared.getMessage("Name"),
				Shared.getMessage("Group"),
				Shared.getMessage("Location"),
				Shared.getMessage("Direction"),
				Shared.getMessage("Municipality"),
				Shared.getMessage("Road"),
				Shared.getMessage("Kilometric point"),
				Shared.getMessage("Latitude"),
				Shared.getMessage("Longitude"),
				Shared.getMessage("Owner"),
				Shared.getMessage("Maintainer"),
				Shared.getMessage("Symbol")};

		// position is incremented only in the setField call, so the add, setValue and setField
		// calls of each block share one label.
		byte position = 0;
		FlatTableInput tableInputInformation = new FlatTableInput(200);
		tableInputInformation.setName(overrideDefaultInformationPanel());

		tableInputInformation.addNumericTextField(lComponentNames[position], 0, 0);
		tableInputInformation.setValue(lComponentNames[position], information.number);
		tableInputInformation.setField(lComponentNames[position++], information, "number");

		tableInputInformation.addTextField(lComponentNames[position]);
		tableInputInformation.setValue(lComponentNames[position], information.name);
		tableInputInformation.setField(lComponentNames[position++], information, "name");

		tableInputInformation.addTextField(lComponentNames[position]);
		tableInputInformation.setValue(lComponentNames[position], information.group);
		tableInputInformation.setField(lComponentNames[position++], information, "group");

		tableInputInformation.addTextField(lComponentNames[position]);
		tableInputInformation.setValue(lComponentNames[position], information.location);
		tableInputInformation.setField(lComponentNames[position++], information, "location");

		tableInputInformation.addTextField(lComponentNames[position]);
		tableInputInformation.setValue(lComponentNames[position], information.direction);
		tableInputInformation.setField(lComponentNames[position++], information, "direction");

		tableInputInformation.addTextField(lComponentNames[position]);
		tableInputInformation.setValue(lComponentNames[position], information.municipality);
		tableInputInformation.setField(lComponentNames[position++], information, "municipality");

		tableInputInformation.addTextField(lComponentNames[position]);
		tableInputInformation.setValue(lComponentNames[position], information.road);
		tableInputInformation.setField(lComponentNames[position++], information, "road");

		tableInputInformation.addTextField(lComponentNames[position]);
		tableInputInformation.setValue(lComponentNames[position], information.kilometricPoint);
		tableInputInformation.setField(lComponentNames[position++], information, "kilometricPoint");

		tableInputInformation.addNumericTextField(lComponentNames[position], 0, 0);
		tableInputInformation.setValue(lComponentNames[position], information.latitude);
		tableInputInformation.setField(lComponentNames[position++], information, "latitude");

		tableInputInformation.addNumericTextField(lComponentNames[position], 0, 0);
		tableInputInformation.setValue(lComponentNames[position], information.longitude);
		tableInputInformation.setField(lComponentNames[position++], information, "longitude");

		tableInputInformation.addTextField(lComponentNames[position]);
		tableInputInformation.setValue(lComponentNames[position], information.owner);
		tableInputInformation.setField(lComponentNames[position++], information, "owner");

		tableInputInformation.addTextField(lComponentNames[position]);
		tableInputInformation.setValue(lComponentNames[position], information.maintainer);
		tableInputInformation.setField(lComponentNames[position++], information, "maintainer");

		tableInputInformation.addComboBox(lComponentNames[position], lsymbolName);
		tableInputInformation.setValue(lComponentNames[position], information.symbol);
		tableInputInformation.setField(lComponentNames[position++], information, "symbol");

		// Requires mInnerTabs to exist; selected creates it just before calling this method.
		mInnerTabs.put(tableInputInformation.getName(), tableInputInformation);
	}

	public Class getDeviceClass() {
		return this.deviceClass;
	}

	/**
	 * Metodo que devolve unha instancia dun device da clase deviceClass
	 *
	 * @return inctancia de un device
	 */
	private Device getNewDeviceInstance() {
		// Needs a public constructor taking one String. Any failure returns null, and getNewDevice
		// then returns null without adding anything.
		try {
			return (Device) deviceClass.getConstructor(String.class).newInstance("");
		} catch (Exception e) {

		}
		return null;
	}

	/**
	 * Metodo que devolve os dispositivos da clase deviceClass
	 *
	 * @return obxetos
	 */
	public Object[] getCurrentClassDevices() {
		return lCurrentDevices.toArray();
	}

	/**
	 * Expects selectedPath to be set. The new device takes its group from the selected path and
	 * its position from the map's current latitude and longitude, and it is listed right away.
	 */
	public MyTreePathObject getNewDevice() {
		Device newDevice = getNewDeviceInstance();

		if (newDevice != null) {
			newDevice.getDeviceInformation().setCreationTimestamp(System.currentTimeMillis());

			// The first path segment is the class label. The rest are joined with "/" to form the
			// group, e.g. "Camera/North/A" gives group "North/A".
			String[] pathFields = selectedPath.getPath().split("/");
			String group = "";
			if (pathFields.length > 1) {
				for (int i = 1; i < pathFields.length; i++) {
					group += (i > 1 ? "/" : "") + pathFields[i];
				}
			}

			// For group "North/A" the path is "Camera/North/A" and the display name is "Camera - "
			// followed by the creation timestamp.
			MyTreePathObject treePathObject = new MyTreePathObject(newDevice,
					Shared.getMessage(newDevice.getClass().getName()) + (group == null || group.equals("") ? "" : "/" + group),
					Shared.getMessage(newDevice.getClass().getName()) + " - " + newDevice.getDeviceInformation().getCreationTimestamp());

			newDevice.getDeviceInformation().group = group;
			newDevice.getDeviceInformation().name = treePathObject.getName();
			newDevice.getDeviceInformation().latitude = parentMap.data.latitude;
			// The identifier uses a second currentTimeMillis call, so it can differ from the
			// creation timestamp.
			newDevice.getDeviceInformation().setIdentifier(Shared.getMessage(newDevice.getClassName()) + "-" + System.currentTimeMillis());
			newDevice.getDeviceInformation().longitude = parentMap.data.longitude;

			// The entry goes into both lists so it is shown at once and saved as a new device.
			lCurrentDevices.add(treePathObject);
			lNewDevices.add(treePathObject);

			return treePathObject;
		}

		return null;
	}

	/**
	 * The label uses the subclass override when present, otherwise the lowercased class message.
	 * The button is named after the class, so a shared listener can tell which class was asked
	 * for.
	 */
	public FlatButton getNewDeviceButton(ActionListener listener) {

		FlatButton buttonNewDevice = new FlatButton(Shared.getMessage("New device") + " "
				+ (overrideDeviceClassName().isPresent() ? overrideDeviceClassName().get() : Shared.getMessage(deviceClass.getName()).toLowerCase()));
		buttonNewDevice.setName(deviceClass.getName());
		buttonNewDevice.addActionListener(listener);
		if (deviceIcon != null) {
			buttonNewDevice.setIcon(deviceIcon);
		}
		// The width comes from the text width; a height of 0 leaves the height to the layout.
		buttonNewDevice.setPreferredSize(new Dimension(buttonNewDevice.getStringWidth(), 0));

		return buttonNewDevice;
	}

	/**
	 * Saves new devices, then edited ones, then removals. Model insertion errors for new devices
	 * are ignored, and the result of saveNewDevice is not checked. Edited and removed devices each
	 * show a success or error toast.
	 */
	public void saveChanges() {
		if (hasChanges()) {
			// Novos dispositivos
			for (MyTreePathObject treePathObject : lNewDevices) {
				Device device = (Device) treePathObject.getObject();
				try {
					Shared.model.modelDevices.setDevices(new Device[]{device});
				} catch (Exception e) {
				}
				Invokes.saveNewDevice(device);
			}
			// Editados
			for (MyTreePathObject treePathObject : lCurrentDevices) {
				if (treePathObject.hasChanges()) {
					Device device = (Device) treePathObject.getObject();
					// The model receives a clone of the information, so later edits to the working
					// copy do not reach the model before the next save.
					Shared.model.modelDevices.getDevice(device.getIdentifier()).information = Serialization.clone(device).getDeviceInformation();
					if (Invokes.saveDevice(device)) {
						FlatToast.showToast(getParentWIndow(), Shared.getMessage("Device") + " " + device.toString() + " " + Shared.getMessage("succesfully saved"),
								FlatToast.INFORMATION_TOAST);
					} else {
						FlatToast.showToast(getParentWIndow(), Shared.getMessage("Device") + " " + device.toString() + " " + Shared.getMessage("could not be saved"),
								FlatToast.ERROR_TOAST);
					}
				}
			}

			// Eliminados
			for (MyTreePathObject treePathObject : lRemoveDevices) {
				Device device = (Device) treePathObject.getObject();
				// Eliminase o dispositivo do modelo
				Shared.model.modelDevices.removeDevices(device.getIdentifier());
				if (Invokes.removeDevice(device)) {
					FlatToast.showToast(getParentWIndow(), Shared.getMessage("Succesfully removed device") + " " + device.toString(), FlatToast.INFORMATION_TOAST);
				} else {
					FlatToast.showToast(getParentWIndow(), Shared.getMessage("Device") + " " + device.toString() + " " + Shared.getMessage("could not be removed"),
							FlatToast.ERROR_TOAST);
				}
			}

			lCurrentDevices.removeAll(lRemoveDevices);
			lNewDevices.clear();
			lRemoveDevices.clear();
		}
	}

	/**
	 * Falls back to the map's window when this pane is not inside a window, e.g. after deselected
	 * has taken it out of the split.
	 */
	public java.awt.Window getParentWIndow() {
		return SwingUtilities.getWindowAncestor(this) == null ? SwingUtilities.getWindowAncestor(parentMap) : SwingUtilities.getWindowAncestor(this);
	}

	public void discardChanges() {
		this.reload();
	}

	public void selected(MyTreePathObject treePathObject) {
		// If the object had no pending changes before the tabs are built but has them afterwards,
		// equalizeObjects is called at the end. Differences that appear only while building the
		// view are therefore not counted, and earlier user edits are kept.
		boolean previusChanges = treePathObject != null && treePathObject.hasChanges();
		// Whatever occupies the top of the split is replaced by this pane.
		if (parentSplit.getTopComponent() != null)
			parentSplit.remove(parentSplit.getTopComponent());
		parentSplit.setTopComponent(this);
		parentSplit.revalidate();
		parentSplit.repaint();

		if (treePathObject != null && treePathObject.getObject() instanceof Device) {
			// Recarga interna das solapas sempre
			this.removeAll();
			this.revalidate();
			// Inicia componentes
			mInnerTabs = new LinkedHashMap<String, JPanel>();
			// Panel de informacion
			createGeneralInformationTable((Device) treePathObject.getObject());
			// Resto de painles
			for (JPanel panel : createDeviceTabs((Device) treePathObject.getObject())) {
				mInnerTabs.put(panel.getName(), panel);
			}
			// Cargase como paineis no compoñente
			for (String key : mInnerTabs.keySet()) {
				// FlatTableInput tabs are added through their scroll pane, other panels directly.
				addTab(key, mInnerTabs.get(key) instanceof FlatTableInput ? ((FlatTableInput) mInnerTabs.get(key)).getScrollPane() : mInnerTabs.get(key));
			}
			// Dispositivo seleccionado
			Device device = (Device) treePathObject.getObject();
			// Establecer o device no mapa
			parentMap.setDevicesAllowed(Arrays.asList(device));
			parentMap.selectDevices(Arrays.asList(device));
		} else {
			// RETIRASE do componente
			deselected();
		}

		selectedPath = treePathObject;

		// Reapplies the last edit state so the new tabs match the toggle.
		edit(isEditing);

		parentMap.revalidate();
		parentMap.repaint();

		if (!previusChanges && treePathObject != null && treePathObject.hasChanges()) {
			treePathObject.equalizeObjects();
		}
	}

	/**
	 * selectedPath is always cleared. The split and map are reset only when this pane is the one
	 * shown, so a selection held by another pane is left alone.
	 */
	public void deselected() {
		selectedPath = null;
		if (parentSplit.getTopComponent() == this) {
			parentSplit.remove(this);
			parentSplit.revalidate();
			parentSplit.repaint();
			parentMap.setDevicesAllowed(new ArrayList<Device>());
			parentMap.deselectDevices();
		}
	}

	public void edit(boolean isEditing) {
		this.isEditing = isEditing;

		// Calls getEditMethods on every call. Its keys must be the same panel instances that
		// createDeviceTabs put into mInnerTabs.
		if (selectedPath != null && mInnerTabs != null) {
			HashMap<JPanel, String[]> mMethodNames = getEditMethods();
			// Se ha definido a lista de tabs
			for (JPanel panel : mInnerTabs.values()) {
				// Ven metodo a executar
				String[] lMethodName = mMethodNames != null ? mMethodNames.get(panel) : null;
				// Tenta executar estado por método
				if (lMethodName != null && lMethodName.length > 0) {
					// Each listed method must take one boolean. If one throws, the methods before
					// it have already run and the recursive default is still applied.
					try {
						for (String methodName : lMethodName) {
							panel.getClass().getMethod(methodName, boolean.class).invoke(panel, isEditing);
						}
						continue;
					} catch (Exception e) {
					}
				}
				// Por defecto
				applyPanelStateRecursively(panel, isEditing);
			}
		}
	}

	/**
	 * A FlatTableInput gets setEditable instead of setEnabled, and its children are still walked.
	 */
	private void applyPanelStateRecursively(JComponent com, boolean editable) {
		if (com instanceof FlatTableInput)
			((FlatTableInput) com).setEditable(editable);
		else
			com.setEnabled(editable);
		for (Component innerCom : com.getComponents()) {
			if (innerCom instanceof JComponent)
				applyPanelStateRecursively((JComponent) innerCom, editable);
			else
				innerCom.setEnabled(editable);
		}
	}

	protected abstract URL getDeviceIcon();

	/**
	 * Each panel's name becomes its tab title and map key. A duplicate name, including the
	 * information tab's, replaces the earlier panel but keeps that panel's tab position.
	 */
	protected abstract JPanel[] createDeviceTabs(final Device device);

	/**
	 * Label of the information tab and its key in mInnerTabs.
	 */
	protected final String overrideDefaultInformationPanel() {
		return Shared.getMessage("Information");
	};

	/**
	 * Null makes every panel use the recursive enable/editable default.
	 */
	protected HashMap<JPanel, String[]> getEditMethods() {
		return null;
	};

	/**
	 * Empty makes the new-device button use the lowercased class message.
	 */
	protected Optional<String> overrideDeviceClassName() {
		return Optional.empty();
	}
}

package art.client.GUI.components.window.map.edition;

import art.client.GUI.components.window.ArticWindow;
import art.client.GUI.components.window.map.view.maps.MapTileGeneral;
import art.client.invokes.Invokes;
import art.client.models.Shared;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatToast;
import art.library.interop.serialization.Serialization;
import art.library.model.devices.Device;
import art.library.osm.OSM;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

/**
 * Device location editor: the devices are copies of the model's; a marked device is dragged to
 * its new place, and "Save" sends every moved device to its server.
 */
public class MapEditionWindow extends ArticWindow {

	private final MapTileGeneral map;
	private List<Device> lDevices = new ArrayList<>();

	public MapEditionWindow() {
		super(Shared.configuration.getLocale());
		setIcon(Resources.getResourceURL("data/art.client/icons/24x24/map49.png"));
		setTitle(Shared.getMessage("Edit devices location"));

		FlatButton buttonReload = new FlatButton(Shared.getMessage("&Reload"));
		buttonReload.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/arrows.png"));
		buttonReload.addActionListener(evt -> reload());
		FlatButton buttonSave = new FlatButton(Shared.getMessage("&Save"));
		buttonSave.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/disk3.png"));
		buttonSave.addActionListener(evt -> save());
		addButtonMenu(buttonReload, buttonSave);

		map = new MapTileGeneral(this, new OSM());
		map.setOperation((byte) 1);
		map.setDefaultLocationCenter(Shared.configuration.gis.map.defaultLatitude, Shared.configuration.gis.map.defaultLongitude, Shared.configuration.gis.map.defaultZoom);
		map.setZoomMin(Shared.configuration.gis.map.zoomMin);
		map.setZoomMax(Shared.configuration.gis.map.zoomMax);
		// Devices can be dragged as soon as the window opens.
		map.data.editing = true;

		FlatPanel panel = new FlatPanel();
		panel.setLayout(new BorderLayout());
		panel.add(map, BorderLayout.CENTER);
		setContent(panel);
		reload();
	}

	@Override
	public void reload() {
		lDevices = new ArrayList<>();
		// Only the devices from the model's write list are offered for moving.
		for (Device device : Shared.model.modelDevices.getDevicesListWrite()) {
			// Clones, so dragging does not move the model's devices before a save. A reload
			// discards moves that were not saved.
			lDevices.add(Serialization.clone(device));
		}
		map.setDevicesAllowed(lDevices);
	}

	private void save() {
		int saved = 0;
		for (Device device : lDevices) {
			// Compared with the model's current device. A device the model no longer has is
			// skipped.
			Device original = Shared.model.modelDevices.getDevice(device.getIdentifier());
			// Exact double comparison, so any shift counts as a move. Only moved devices are sent.
			if (original != null && (original.getDeviceInformation().latitude != device.getDeviceInformation().latitude
					|| original.getDeviceInformation().longitude != device.getDeviceInformation().longitude)) {
				// A failed save shows its own toast and the loop goes on with the next device.
				if (Invokes.saveDevice(device)) {
					saved++;
				} else {
					FlatToast.showToast(this, device.toString() + ": " + Shared.getMessage("location not saved"), FlatToast.ERROR_TOAST);
				}
			}
		}
		// The count is shown even when it is 0. Failures are not counted.
		FlatToast.showToast(this, saved + " " + Shared.getMessage("locations saved"), FlatToast.INFORMATION_TOAST);
	}

	@Override
	public void help() {
	}

	@Override
	public void edit(boolean editable) {
		// Dragging is switched on and off together with the window's edit mode.
		map.data.editing = editable;
	}
}

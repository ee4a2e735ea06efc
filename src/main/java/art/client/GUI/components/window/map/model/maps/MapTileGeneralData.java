package art.client.GUI.components.window.map.model.maps;

import art.library.gui.flat.FlatMenu;
import art.library.gui.flat.FlatMenuItemCheck;
import art.library.model.transactions.client.MapTileGeneralConfigurationData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * State of one tile map: its name, the view (centre, zoom), the default view, the flags shown in
 * its menu and the devices marked on it.
 */
public class MapTileGeneralData {

	public String name = "";
	/**
	 * Current view centre. MapTileGeneral clamps these to its bounds and zoom range.
	 */
	public double latitude = 0;
	public double longitude = 0;
	public int zoom = 1;
	/**
	 * View restored by setDefaultLocation.
	 */
	public double defaultLatitude = 0;
	public double defaultLongitude = 0;
	public int defaultZoom = 1;
	public boolean tileSecurity = false;
	public double rotationAngle = 0;
	public boolean visibleTileApproach = false;
	public boolean visibleLocationInformation = false;
	public boolean visibleLocationMovement = false;
	/**
	 * When true, the map draws a blue frame around itself.
	 */
	public boolean userSelected = false;
	public boolean mergeDevices = false;
	// devices can be dragged to a new location
	public boolean editing = false;
	/**
	 * Holds Objects; MapTileGeneral.setDevicesAllowed drops any entry that is not an allowed
	 * Device.
	 */
	public List<Object> listMarkedDevices = new ArrayList<>();
	public FlatMenu menuMapLayers = new FlatMenu();
	public FlatMenuItemCheck itemLocationMap = new FlatMenuItemCheck();
	// device classes (canonical name) with their show/hide menu item
	public Map<String, FlatMenuItemCheck> visibleDevicesTypes = new HashMap<>();

	public MapTileGeneralData() {
	}

	/**
	 * Only the name and the view are copied. The default view stays at 0, 0, zoom 1.
	 */
	public MapTileGeneralData(MapTileGeneralConfigurationData configuration) {
		this.name = configuration.name;
		this.latitude = configuration.latitude;
		this.longitude = configuration.longitude;
		this.zoom = configuration.zoom;
	}
}

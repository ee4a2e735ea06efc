package art.client.GUI.components.window.map.view.maps;

import art.client.GUI.components.window.ArticWindow;
import art.client.GUI.components.window.GuiManager;
import art.client.GUI.components.window.map.listener.LayoutMapListener;
import art.client.GUI.components.window.map.model.maps.MapTileGeneralData;
import art.client.gis.osm.meta.MetaReaderTile;
import art.client.models.Shared;
import art.library.gui.flat.FlatMenuItemCheck;
import art.library.model.devices.Device;
import art.library.model.devices.DeviceGraphics;
import art.library.osm.Layer;
import art.library.osm.OSM;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Tile map of the devices. Tiles come from the first configured tile server through the OSM
 * cache; a grid is drawn where a tile is missing. Devices are drawn as dots in their status colour; marked devices get a ring.
 * Drag pans, the wheel zooms, a click marks the device under the pointer (control adds to the
 * marks), a double click opens its window (deviceDoubleClicked). While editing, dragging a marked device moves it.
 */
public class MapTileGeneral extends Map {

	private static final int DEVICE_RADIUS = 6;
	/**
	 * Shared by every map, so at most four tiles are read at a time.
	 */
	private static final ExecutorService tileReader = Executors.newFixedThreadPool(4);
	/**
	 * Keys of tiles requested but not yet cached. A key is added once, so each tile is requested
	 * once; a failed tile stays here until clearCache.
	 */
	private static final Set<String> lPendingTiles = ConcurrentHashMap.newKeySet();

	public MapTileGeneralData data;
	protected final ArticWindow window;
	protected final OSM osm;
	protected LayoutMapListener layoutMapListener;
	protected List<Device> lDevicesAllowed = new ArrayList<>();
	private byte operation = 0;
	/**
	 * Default bounds. 85 degrees is about where the Web Mercator projection of the tiles ends.
	 */
	private double latitudeMin = -85, longitudeMin = -180, latitudeMax = 85, longitudeMax = 180;
	private int zoomMin = 1, zoomMax = 18, timeZoom = 0;
	private long lastZoom = 0;
	private Point dragStart = null;
	private Device draggedDevice = null;

	public MapTileGeneral(ArticWindow window, OSM osm) {
		this(window, osm, new MapTileGeneralData());
	}

	public MapTileGeneral(ArticWindow window, OSM osm, MapTileGeneralData data) {
		this.window = window;
		this.osm = osm;
		this.data = data;
		this.setOpaque(true);
		this.setBackground(new Color(230, 230, 230));
		createMenuLayers();
		MyMouseAdapter mouseAdapter = new MyMouseAdapter();
		this.addMouseListener(mouseAdapter);
		this.addMouseMotionListener(mouseAdapter);
		this.addMouseWheelListener(mouseAdapter);
		// Every device that can be read is allowed from the start.
		setDevicesAllowed(Shared.model.modelDevices.getDevicesListRead());
	}

	private void createMenuLayers() {
		data.menuMapLayers.setText(Shared.getMessage("Layers"));
		for (Layer layer : OSM.getLayers()) {
			FlatMenuItemCheck item = new FlatMenuItemCheck();
			item.setText(Shared.getMessage(layer.name));
			item.setObject(layer);
			item.setState(layer.visible);
			item.addActionListener(evt -> repaint());
			data.menuMapLayers.add(item);
		}
		data.itemLocationMap.setText(Shared.getMessage("Location"));
	}

	// 1 browses the devices; other values only show the map
	public void setOperation(byte operation) {
		this.operation = operation;
	}

	public void setLayoutMapListener(LayoutMapListener layoutMapListener) {
		this.layoutMapListener = layoutMapListener;
	}

	public void setDefaultLocationCenter(double latitude, double longitude, int zoom) {
		data.defaultLatitude = latitude;
		data.defaultLongitude = longitude;
		data.defaultZoom = zoom;
		setLocationCenter(latitude, longitude, zoom);
	}

	public void setLocationCenter(double latitude, double longitude, int zoom) {
		// Out-of-range values are clamped, not rejected. With the defaults, latitude 89 becomes 85
		// and zoom 20 becomes 18.
		data.latitude = Math.max(latitudeMin, Math.min(latitudeMax, latitude));
		data.longitude = Math.max(longitudeMin, Math.min(longitudeMax, longitude));
		data.zoom = Math.max(zoomMin, Math.min(zoomMax, zoom));
		// The OSM object is kept on the same view.
		osm.latitude = data.latitude;
		osm.longitude = data.longitude;
		osm.zoom = data.zoom;
		repaint();
	}

	public void setLocation(Device device) {
		setLocationCenter(device.getDeviceInformation().latitude, device.getDeviceInformation().longitude, data.zoom);
	}

	public void setLocationMin(double latitude, double longitude) {
		this.latitudeMin = latitude;
		this.longitudeMin = longitude;
	}

	public void setLocationMax(double latitude, double longitude) {
		this.latitudeMax = latitude;
		this.longitudeMax = longitude;
	}

	public void setZoomMin(int zoom) {
		this.zoomMin = zoom;
	}

	public void setZoomMax(int zoom) {
		this.zoomMax = zoom;
	}

	// least time in milliseconds between two wheel zooms
	public void setTimeZoom(int time) {
		this.timeZoom = time;
	}

	public boolean isUserSelected() {
		return data.userSelected;
	}

	public void setUserSelected(boolean value) {
		data.userSelected = value;
		repaint();
	}

	// only these devices are drawn and can be marked
	public void setDevicesAllowed(List<?> lDevices) {
		// Objects that are not devices are skipped.
		List<Device> lAllowed = new ArrayList<>();
		for (Object object : lDevices) {
			if (object instanceof Device) {
				lAllowed.add((Device) object);
			}
		}
		this.lDevicesAllowed = lAllowed;
		// Marks of devices no longer allowed are dropped, and so is any mark that is not a Device.
		data.listMarkedDevices.retainAll(lAllowed);
		repaint();
	}

	public void selectDevices(List<?> lDevices) {
		data.listMarkedDevices.clear();
		for (Object object : lDevices) {
			// Nulls and duplicates are skipped.
			if (object != null && !data.listMarkedDevices.contains(object)) {
				data.listMarkedDevices.add(object);
			}
		}
		repaint();
	}

	public void deselectDevice(Object device) {
		data.listMarkedDevices.remove(device);
		repaint();
	}

	public void deselectDevices() {
		data.listMarkedDevices.clear();
		repaint();
	}

	public void focusSelectedDevices() {
		// A copy, so the marks can change while focusing.
		focusDevices(new ArrayList<>(data.listMarkedDevices));
	}

	/**
	 * Centres the view on the devices, at the deepest zoom that shows them all.
	 */
	public void focusDevices(List<Object> lObjects) {
		List<Device> lDevices = new ArrayList<>();
		for (Object object : lObjects) {
			if (object instanceof Device) {
				lDevices.add((Device) object);
			}
		}
		// With no devices the view stays where it is.
		if (lDevices.isEmpty()) {
			return;
		}
		double latMin = 90, latMax = -90, lonMin = 180, lonMax = -180;
		for (Device device : lDevices) {
			latMin = Math.min(latMin, device.getDeviceInformation().latitude);
			latMax = Math.max(latMax, device.getDeviceInformation().latitude);
			lonMin = Math.min(lonMin, device.getDeviceInformation().longitude);
			lonMax = Math.max(lonMax, device.getDeviceInformation().longitude);
		}
		// Starts at the deepest zoom and steps out until the box fits with a 20 px margin on each
		// side. A single device has zero spread and stays at zoomMax. On a panel not yet sized the
		// limit is 1 px, so separate devices fall back to zoomMin.
		int zoom = zoomMax;
		// Y grows southwards, so latMin gives the larger y.
		while (zoom > zoomMin && (OSM.longitudeToX(lonMax, zoom) - OSM.longitudeToX(lonMin, zoom) > Math.max(1, getWidth() - 40)
				|| OSM.latitudeToY(latMin, zoom) - OSM.latitudeToY(latMax, zoom) > Math.max(1, getHeight() - 40))) {
			zoom--;
		}
		setLocationCenter((latMin + latMax) / 2, (lonMin + lonMax) / 2, zoom);
	}

	// every reload of the window: the view stays, as a workspace may set it while the reload runs
	public void buttonReload() {
		setDevicesAllowed(Shared.model.modelDevices.getDevicesListRead());
	}

	// back to the default view (the window's Reload)
	public void setDefaultLocation() {
		setLocationCenter(data.defaultLatitude, data.defaultLongitude, data.defaultZoom);
	}

	public void grants() {
		setDevicesAllowed(Shared.model.modelDevices.getDevicesListRead());
	}

	public void reload() {
		repaint();
	}

	public void timer() {
		if (isShowing()) {
			repaint();
		}
	}

	// tiles are read again, those that failed too
	public void clearCache() {
		OSM.initialise();
		// A key stays pending after a failed read, so clearing the set is what lets it be
		// requested again.
		lPendingTiles.clear();
	}

	public void dispose() {
		data.listMarkedDevices.clear();
		lDevicesAllowed.clear();
	}

	protected Point toScreen(double latitude, double longitude) {
		// World pixels at this zoom, taken as an offset from the view centre and moved to the
		// panel centre.
		double x = OSM.longitudeToX(longitude, data.zoom) - OSM.longitudeToX(data.longitude, data.zoom) + getWidth() / 2.0;
		double y = OSM.latitudeToY(latitude, data.zoom) - OSM.latitudeToY(data.latitude, data.zoom) + getHeight() / 2.0;
		return new Point((int) Math.round(x), (int) Math.round(y));
	}

	protected Device getDeviceAt(Point point) {
		// The last match wins. It is the device painted last, so it is the one on top.
		Device found = null;
		for (Device device : lDevicesAllowed) {
			Point p = toScreen(device.getDeviceInformation().latitude, device.getDeviceInformation().longitude);
			if (p.distance(point) <= DEVICE_RADIUS + 2) {
				found = device;
			}
		}
		return found;
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		Graphics2D g2 = (Graphics2D) g;
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		paintTiles(g2);
		for (Device device : lDevicesAllowed) {
			Point p = toScreen(device.getDeviceInformation().latitude, device.getDeviceInformation().longitude);
			// The status is clamped into the colour table; a negative status uses the first
			// colour.
			int status = Math.max(0, Math.min(device.getStatus(), DeviceGraphics.COLOR_STATUS.length - 1));
			g2.setColor(DeviceGraphics.COLOR_STATUS[status]);
			g2.fillOval(p.x - DEVICE_RADIUS, p.y - DEVICE_RADIUS, DEVICE_RADIUS * 2, DEVICE_RADIUS * 2);
			g2.setColor(Color.black);
			g2.drawOval(p.x - DEVICE_RADIUS, p.y - DEVICE_RADIUS, DEVICE_RADIUS * 2, DEVICE_RADIUS * 2);
			if (data.listMarkedDevices.contains(device)) {
				g2.setStroke(new BasicStroke(2));
				g2.setColor(Color.blue);
				g2.drawOval(p.x - DEVICE_RADIUS - 4, p.y - DEVICE_RADIUS - 4, DEVICE_RADIUS * 2 + 8, DEVICE_RADIUS * 2 + 8);
				g2.drawString(device.toString(), p.x + DEVICE_RADIUS + 6, p.y + 4);
				// The stroke is reset so the next device's outline is 1 px.
				g2.setStroke(new BasicStroke(1));
			}
		}
		if (data.userSelected) {
			g2.setColor(Color.blue);
			g2.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
		}
	}

	private void paintTiles(Graphics2D g2) {
		int size = OSM.tileSize;
		// World pixel shown at the panel's top-left corner.
		double originX = OSM.longitudeToX(data.longitude, data.zoom) - getWidth() / 2.0;
		double originY = OSM.latitudeToY(data.latitude, data.zoom) - getHeight() / 2.0;
		// Number of tiles across and down at this zoom: zoom 3 gives 8.
		int tiles = 1 << data.zoom;
		// floor keeps negative origins right: originX -10 starts at tile -1, not 0.
		for (int tx = (int) Math.floor(originX / size); tx * size < originX + getWidth(); tx++) {
			for (int ty = (int) Math.floor(originY / size); ty * size < originY + getHeight(); ty++) {
				int sx = (int) Math.round(tx * size - originX);
				int sy = (int) Math.round(ty * size - originY);
				// Columns wrap around the world (tx -1 at zoom 2 is column 3). Rows outside
				// 0..tiles-1 have no tile and are drawn as grid cells.
				BufferedImage tile = (ty < 0 || ty >= tiles) ? null : getTile(data.zoom, Math.floorMod(tx, tiles), ty);
				if (tile != null) {
					g2.drawImage(tile, sx, sy, size, size, null);
				} else {
					g2.setColor(Color.lightGray);
					g2.drawRect(sx, sy, size, size);
				}
			}
		}
	}

	/**
	 * The tile of the first tile server from the cache; a tile not cached yet is read in the
	 * background and the map is painted again when it arrives.
	 */
	private BufferedImage getTile(int zoom, int x, int y) {
		// With no tile server, every cell is drawn as grid.
		if (Shared.model.modelOsm.getListTileServers().isEmpty()) {
			return null;
		}
		// Key is server name/zoom/x/y, e.g. name + "/3/2/5". The cache is shared by all maps.
		String key = Shared.model.modelOsm.getListTileServers().get(0).name + "/" + zoom + "/" + x + "/" + y;
		BufferedImage tile = OSM.getTile(key);
		// add is false while the tile is already pending, so no second request is made.
		if (tile == null && lPendingTiles.add(key)) {
			MetaReaderTile reader = Shared.model.modelOsm.getListMetaReaderTile().get(0);
			tileReader.execute(() -> {
				try {
					reader.getTile(zoom, x, y);
					// repaint may be called from the reader thread; Swing queues it.
					repaint();
				} catch (Exception e) {
					// a tile that cannot be read stays a grid cell
				}
			});
		}
		return tile;
	}

	// a double click on a device opens its window
	protected void deviceDoubleClicked(Device device) {
		GuiManager.openDeviceWindowProperties(device);
	}

	// the user changed the marks with the mouse
	protected void devicesMarked(List<Object> lMarked) {
		if (layoutMapListener != null) {
			// mode 4: the selection was made on the map
			layoutMapListener.selectedDevices(lMarked, (byte) 4);
		}
	}

	private class MyMouseAdapter extends MouseAdapter {

		@Override
		public void mousePressed(MouseEvent e) {
			dragStart = e.getPoint();
			Device device = getDeviceAt(e.getPoint());
			// Only an already marked device can be dragged, and only while editing; any other drag
			// pans the map.
			draggedDevice = (data.editing && device != null && data.listMarkedDevices.contains(device)) ? device : null;
			if (layoutMapListener != null) {
				layoutMapListener.selectedMap(MapTileGeneral.this, e.isControlDown());
			}
		}

		@Override
		public void mouseDragged(MouseEvent e) {
			if (dragStart == null) {
				return;
			}
			if (draggedDevice != null) {
				// Converts the pointer to world pixels, then to the device's new latitude and
				// longitude, written straight into its information.
				double x = OSM.longitudeToX(data.longitude, data.zoom) + e.getX() - getWidth() / 2.0;
				double y = OSM.latitudeToY(data.latitude, data.zoom) + e.getY() - getHeight() / 2.0;
				draggedDevice.getDeviceInformation().longitude = OSM.xToLongitude(x, data.zoom);
				draggedDevice.getDeviceInformation().latitude = OSM.yToLatitude(y, data.zoom);
				repaint();
				return;
			}
			// The centre moves against the pointer. dragStart advances every event, so each step
			// uses only the latest movement.
			double x = OSM.longitudeToX(data.longitude, data.zoom) - (e.getX() - dragStart.x);
			double y = OSM.latitudeToY(data.latitude, data.zoom) - (e.getY() - dragStart.y);
			dragStart = e.getPoint();
			setLocationCenter(OSM.yToLatitude(y, data.zoom), OSM.xToLongitude(x, data.zoom), data.zoom);
		}

		@Override
		public void mouseReleased(MouseEvent e) {
			dragStart = null;
			draggedDevice = null;
		}

		@Override
		public void mouseClicked(MouseEvent e) {
			// Only operation 1 marks devices or opens them.
			if (operation != 1) {
				return;
			}
			Device device = getDeviceAt(e.getPoint());
			// A double click opens the device and leaves the marks as they are.
			if (e.getClickCount() > 1) {
				if (device != null) {
					deviceDoubleClicked(device);
				}
				return;
			}
			// Without control, a click replaces the marks; a click on empty map clears them.
			if (!e.isControlDown()) {
				data.listMarkedDevices.clear();
			}
			if (device != null) {
				if (data.listMarkedDevices.contains(device)) {
					data.listMarkedDevices.remove(device);
				} else {
					data.listMarkedDevices.add(device);
				}
			}
			repaint();
			// The listener gets a copy of the marks.
			devicesMarked(new ArrayList<>(data.listMarkedDevices));
		}

		@Override
		public void mouseWheelMoved(MouseWheelEvent e) {
			// A timeZoom of 0 lets every wheel step zoom.
			if (System.currentTimeMillis() - lastZoom < timeZoom) {
				return;
			}
			lastZoom = System.currentTimeMillis();
			// A wheel turned away from the user gives a negative rotation, so it zooms in. The
			// zoom is clamped by setLocationCenter.
			setLocationCenter(data.latitude, data.longitude, data.zoom - e.getWheelRotation());
		}
	}
}

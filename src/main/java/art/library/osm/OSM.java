package art.library.osm;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The slippy map: web-mercator projection between latitude/longitude and pixels at a zoom, a cache
 * of at most tileCache tiles of tileSize pixels, and the map's layers. One instance is one view.
 */
public class OSM {

	public static int tileSize = 256;
	public static int tileCache = 256;

	/**
	 * Static, so every view shares the same layers and tile cache.
	 */
	private static final List<Layer> llayer = new ArrayList<Layer>();
	private static Map<String, BufferedImage> cache = new LinkedHashMap<String, BufferedImage>();

	// The view: its centre and zoom.
	public double latitude = 0;
	public double longitude = 0;
	public int zoom = 1;

	public static void initialise() {
		// Access order plus removeEldestEntry makes an LRU cache: above tileCache tiles, the least
		// recently used is dropped.
		cache = new LinkedHashMap<String, BufferedImage>(16, 0.75f, true) {
			private static final long serialVersionUID = 1L;

			@Override
			protected boolean removeEldestEntry(Map.Entry<String, BufferedImage> eldest) {
				return size() > tileCache;
			}
		};
	}

	public static List<Layer> getLayers() {
		return llayer;
	}

	/**
	 * A get reorders an access-ordered map, so reads need the lock just as writes do.
	 */
	public static synchronized BufferedImage getTile(String key) {
		return cache.get(key);
	}

	public static synchronized void putTile(String key, BufferedImage tile) {
		cache.put(key, tile);
	}

	/** World pixel x of a longitude at a zoom. */
	public static double longitudeToX(double longitude, int zoom) {
		// tileSize << zoom is the world width; at zoom 1 it is 512, so longitude 0 gives x 256.
		return (longitude + 180.0) / 360.0 * (tileSize << zoom);
	}

	/** World pixel y of a latitude at a zoom. */
	public static double latitudeToY(double latitude, int zoom) {
		double sin = Math.sin(Math.toRadians(latitude));
		// Latitude 0 gives half the world height; at 90 or -90 the logarithm becomes infinite.
		return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * (tileSize << zoom);
	}

	public static double xToLongitude(double x, int zoom) {
		return x / (tileSize << zoom) * 360.0 - 180.0;
	}

	public static double yToLatitude(double y, int zoom) {
		double n = Math.PI - 2.0 * Math.PI * y / (tileSize << zoom);
		return Math.toDegrees(Math.atan(Math.sinh(n)));
	}
}

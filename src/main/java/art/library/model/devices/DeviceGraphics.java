package art.library.model.devices;

import java.awt.Color;

/**
 * Colours that show a device's state and alarm severity. Never serialized: the device rebuilds it
 * in its constructors.
 */
public class DeviceGraphics {

	// One colour per DeviceStatus state, in the same order.
	public static final Color[] COLOR_STATUS = {
		Color.GRAY,						// unknown
		new Color(0, 200, 0),			// online
		Color.YELLOW,					// warning
		Color.RED,						// alarm
		new Color(0, 120, 255),			// maintenance
		Color.LIGHT_GRAY,				// disabled
		Color.CYAN,						// simulation
		Color.MAGENTA,					// offline
		Color.ORANGE,					// not connected
		new Color(128, 0, 128)};		// offline server

	// One colour per alarm severity, 0 (none) to 5 (most severe).
	public static final Color[] COLOR_ALARM = {
		new Color(0, 200, 0),
		new Color(255, 255, 128),
		Color.YELLOW,
		Color.ORANGE,
		new Color(255, 80, 0),
		Color.RED};

	protected final Device device;

	public DeviceGraphics(Device device) {
		this.device = device;
	}

	// A state outside the table gets the unknown colour.
	public static Color getColorStatus(int status) {
		// For example -1 or 10 gets the STATUS_UNKNOWN colour.
		if ((status < 0) || (status >= COLOR_STATUS.length)) {
			return COLOR_STATUS[DeviceStatus.STATUS_UNKNOWN];
		}
		return COLOR_STATUS[status];
	}
}

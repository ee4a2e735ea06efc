package art.client.GUI.components.window.map.macroCommands;

import art.client.GUI.components.window.ArticWindow;
import art.client.GUI.components.window.map.view.maps.MapTileGeneral;
import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.DeviceMacro;
import art.library.osm.OSM;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.util.List;

/**
 * Map of the macro editor: devices that have commands in the macro get a green ring, marking
 * devices on the map selects them in the other macro views, and a double click on a device opens
 * its commands in the macro.
 */
public class MapTileGeneralDeviceCommands extends MapTileGeneral {

	private DeviceMacro macro;
	private final PanelMacroSelected panelMacroSelected;
	private SyncSelectedListener macroSelectedListener;

	public MapTileGeneralDeviceCommands(ArticWindow window, OSM osm, DeviceMacro macro, PanelMacroSelected panelMacroSelected) {
		super(window, osm);
		this.macro = macro;
		this.panelMacroSelected = panelMacroSelected;
	}

	public void setMacro(DeviceMacro macro) {
		this.macro = macro;
		repaint();
	}

	public void setMacroSelectedListener(SyncSelectedListener macroSelectedListener) {
		this.macroSelectedListener = macroSelectedListener;
	}

	@Override
	protected void devicesMarked(List<Object> lMarked) {
		// Calls the parent first so the usual marking still happens.
		super.devicesMarked(lMarked);
		if (macroSelectedListener != null) {
			// source 0: the map
			macroSelectedListener.select(lMarked, 0);
		}
		// Repainted so the panel shows the new selection.
		panelMacroSelected.repaint();
	}

	@Override
	protected void deviceDoubleClicked(Device device) {
		panelMacroSelected.openDeviceCommands(device);
	}

	@Override
	protected void paintComponent(Graphics g) {
		// The map is painted first, so the rings are drawn over it.
		super.paintComponent(g);
		if (macro == null) {
			return;
		}
		Graphics2D g2 = (Graphics2D) g;
		g2.setStroke(new BasicStroke(2));
		g2.setColor(new Color(0, 160, 0));
		// One ring per command. Only devices on this map get one, and a device with several
		// commands is ringed again in the same place.
		for (DeviceCommands commands : macro.lcommand) {
			for (Device device : lDevicesAllowed) {
				if (device.getIdentifier().equals(commands.deviceIdentifier)) {
					Point p = toScreen(device.getDeviceInformation().latitude, device.getDeviceInformation().longitude);
					// A 24 px ring centred on the device. For example, a device at screen point
					// (100,50) gets a box from (88,38) to (112,62).
					g2.drawOval(p.x - 12, p.y - 12, 24, 24);
				}
			}
		}
	}
}

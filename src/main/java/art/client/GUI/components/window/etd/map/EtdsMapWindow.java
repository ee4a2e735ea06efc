package art.client.GUI.components.window.etd.map;

import art.client.GUI.components.window.ArticWindow;
import art.client.GUI.components.window.map.view.maps.MapTileGeneral;
import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.model.devices.Device;
import art.library.model.devices.etd.Etd;
import art.library.osm.OSM;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

/**
 * Map of the traffic detectors only, in their status colours.
 */
public class EtdsMapWindow extends ArticWindow {

	private final MapTileGeneral map;

	public EtdsMapWindow() {
		super(Shared.configuration.getLocale());
		setIcon(Resources.getResourceURL("data/art.client/icons/24x24/map49.png"));
		setTitle(Shared.getMessage("Map traffic data"));

		map = new MapTileGeneral(this, new OSM());
		map.setOperation((byte) 1);
		map.setZoomMin(Shared.configuration.gis.map.zoomMin);
		map.setZoomMax(Shared.configuration.gis.map.zoomMax);
		map.setDefaultLocationCenter(Shared.configuration.gis.map.defaultLatitude, Shared.configuration.gis.map.defaultLongitude, Shared.configuration.gis.map.defaultZoom);

		FlatPanel panel = new FlatPanel();
		panel.setLayout(new BorderLayout());
		panel.add(map, BorderLayout.CENTER);
		setContent(panel);
		reload();
	}

	@Override
	public void reload() {
		List<Device> lEtds = new ArrayList<>();
		for (Device device : Shared.model.modelDevices.getDevicesListRead()) {
			if (device instanceof Etd) {
				lEtds.add(device);
			}
		}
		map.setDevicesAllowed(lEtds);
	}

	@Override
	public void timer() {
		super.timer();
		map.timer();
	}

	@Override
	public void help() {
	}

	@Override
	public void edit(boolean editable) {
	}
}

package art.client.GUI.components.window.map;

import art.client.GUI.components.window.ArticWindow;
import art.client.GUI.components.window.map.historical.PanelTableHistorical;
import art.client.GUI.components.window.map.historical.PanelTimeControl;
import art.client.GUI.components.window.map.view.maps.MapTileGeneral;
import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatSplitPane;
import art.library.model.devices.Device;
import art.library.osm.OSM;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.JSplitPane;

/**
 * Historical map: the states the devices had in a time range, on the map (their last state in the
 * range) and in a table of every change.
 */
public class MapHistoricalWindow extends ArticWindow {

	/**
	 * Filled by the time panel and read by the table and the map. The key is the device
	 * identifier.
	 */
	private final HashMap<String, PanelTimeControl.HistoricalDevice> mHistorical = new HashMap<>();
	private final MapTileGeneral map;
	private final PanelTableHistorical panelTableHistorical;

	public MapHistoricalWindow() {
		super(Shared.configuration.getLocale());
		setIcon(Resources.getResourceURL("data/art.client/icons/24x24/map49.png"));
		setTitle(Shared.getMessage("Historical map"));

		map = new MapTileGeneral(this, new OSM());
		map.setOperation((byte) 1);
		map.setDefaultLocationCenter(Shared.configuration.gis.map.defaultLatitude, Shared.configuration.gis.map.defaultLongitude, Shared.configuration.gis.map.defaultZoom);
		map.setZoomMin(Shared.configuration.gis.map.zoomMin);
		map.setZoomMax(Shared.configuration.gis.map.zoomMax);
		// Empty at the start, so no device shows until data has been read.
		map.setDevicesAllowed(new ArrayList<Device>());

		panelTableHistorical = new PanelTableHistorical(mHistorical);
		// Reads the states for the base device class name, so every kind of device is asked for.
		PanelTimeControl panelTimeControl = new PanelTimeControl(Device.class.getName(), mHistorical, this::showHistorical);

		FlatPanel panel = new FlatPanel();
		panel.setLayout(new BorderLayout());
		panel.add(panelTimeControl, BorderLayout.NORTH);
		FlatSplitPane splitPane = new FlatSplitPane(JSplitPane.VERTICAL_SPLIT);
		splitPane.setTopComponent(map);
		splitPane.setBottomComponent(panelTableHistorical);
		// the map takes most of the height, also when the window is resized
		splitPane.setDividerLocation(0.7);
		splitPane.setResizeWeight(0.7);
		panel.add(splitPane, BorderLayout.CENTER);
		setContent(panel);
	}

	/**
	 * Runs after every "Get data", also after a failed read. The map then empties, because the
	 * time panel cleared the states first.
	 */
	private void showHistorical() {
		List<Device> lLast = new ArrayList<>();
		mHistorical.values().forEach(historical -> {
			// A device with no states is left off the map. The map shows the last state read for
			// each device; the order between devices follows the HashMap.
			if (!historical.ldevice.isEmpty()) {
				lLast.add(historical.ldevice.get(historical.ldevice.size() - 1));
			}
		});
		map.setDevicesAllowed(lLast);
		panelTableHistorical.reload();
	}

	@Override
	public void help() {
	}

	@Override
	public void edit(boolean editable) {
	}
}

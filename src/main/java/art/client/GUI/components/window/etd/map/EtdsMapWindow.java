package art.client.GUI.components.window.etd.map;

import art.client.GUI.components.window.ArticWindow;
import art.client.GUI.components.window.map.view.maps.MapTileGeneral;
import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatSplitPane;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.model.devices.Device;
import art.library.model.devices.etd.Etd;
import art.library.model.devices.etd.EtdStatus;
import art.library.model.devices.etd.status.EtdStatusLane;
import art.library.osm.OSM;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JSplitPane;
import javax.swing.SwingConstants;

/**
 * Map of the traffic detectors only, in their status colours, over the traffic data of their last
 * period: one row per lane of each detector and one for its total.
 */
public class EtdsMapWindow extends ArticWindow {

	private final MapTileGeneral map;
	private final FlatTableVerticalFilter tableLanes = new FlatTableVerticalFilter();

	public EtdsMapWindow() {
		super(Shared.configuration.getLocale());
		setIcon(Resources.getResourceURL("data/art.client/icons/24x24/map49.png"));
		setTitle(Shared.getMessage("Map traffic data"));

		map = new MapTileGeneral(this, new OSM());
		map.setOperation((byte) 1);
		map.setZoomMin(Shared.configuration.gis.map.zoomMin);
		map.setZoomMax(Shared.configuration.gis.map.zoomMax);
		map.setDefaultLocationCenter(Shared.configuration.gis.map.defaultLatitude, Shared.configuration.gis.map.defaultLongitude, Shared.configuration.gis.map.defaultZoom);

		// Columns read LaneRow members by name, including the nested "values.counting",
		// "values.speed" and "values.occupancy". Renaming them empties the columns.
		tableLanes.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Detector"), "detector", 0.3f, false, true, SwingConstants.LEFT));
		tableLanes.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Lane"), "lane", 0.16f, false, true, SwingConstants.LEFT));
		tableLanes.tableData.addTableColumn(TableDataColumn.newTableDataColumnNumeric(Shared.getMessage("Counting"), "values.counting", 0.18f, false, true, SwingConstants.CENTER));
		tableLanes.tableData.addTableColumn(TableDataColumn.newTableDataColumnNumeric(Shared.getMessage("Speed"), "values.speed", 0.18f, false, true, SwingConstants.CENTER));
		tableLanes.tableData.addTableColumn(TableDataColumn.newTableDataColumnNumeric(Shared.getMessage("Occupancy"), "values.occupancy", 0.18f, false, true, SwingConstants.CENTER));
		tableLanes.initialise();
		tableLanes.setEditable(false);
		tableLanes.allowEditing(false);

		FlatSplitPane splitPane = new FlatSplitPane(JSplitPane.VERTICAL_SPLIT);
		splitPane.setTopComponent(map);
		splitPane.setBottomComponent(tableLanes);
		// the map takes most of the height, also when the window is resized
		splitPane.setDividerLocation(0.7);
		splitPane.setResizeWeight(0.7);
		FlatPanel panel = new FlatPanel();
		panel.setLayout(new BorderLayout());
		panel.add(splitPane, BorderLayout.CENTER);
		setContent(panel);
		// Filled at opening, because the first timer tick comes later.
		reload();
	}

	@Override
	public void reload() {
		List<Device> lEtds = new ArrayList<>();
		List<Object> lRows = new ArrayList<>();
		for (Device device : Shared.model.modelDevices.getDevicesListRead()) {
			if (device instanceof Etd) {
				lEtds.add(device);
				EtdStatus status = ((Etd) device).getDeviceStatus();
				// A detector with no status, or no lanes, stays on the map but gets no lane rows.
				if (status != null && status.llane != null) {
					// The lane's number is shown as text, for example "2".
					status.llane.forEach(lane -> lRows.add(new LaneRow(device, String.valueOf(lane.number), lane)));
				}
				if (status != null && status.total != null) {
					// The total is an EtdStatusLane like the lanes, so the same columns read it.
					// It is labelled with the translated "Total".
					lRows.add(new LaneRow(device, Shared.getMessage("Total"), status.total));
				}
			}
		}
		// Only detectors are allowed on this map.
		map.setDevicesAllowed(lEtds);
		// Rows are replaced whole on every reload, so removed detectors and lanes disappear.
		tableLanes.tableData.setData(lRows);
		tableLanes.repaint();
	}

	// the devices come again from their server with their new status
	@Override
	public void timer() {
		// The base timer work runs first, then the rows and map are rebuilt from the devices as
		// they stand.
		super.timer();
		reload();
	}

	@Override
	public void help() {
	}

	@Override
	public void edit(boolean editable) {
	}

	/**
	 * One lane of a detector, or its total, with the values of the last period.
	 */
	public static class LaneRow {
		public final String detector;
		public final String lane;
		public final EtdStatusLane values;

		public LaneRow(Device etd, String lane, EtdStatusLane values) {
			// The detector text is taken when the row is built and changes only at the next
			// reload.
			this.detector = etd.toString();
			this.lane = lane;
			this.values = values;
		}
	}
}

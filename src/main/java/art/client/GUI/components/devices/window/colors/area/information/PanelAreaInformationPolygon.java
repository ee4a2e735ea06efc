package art.client.GUI.components.devices.window.colors.area.information;

import art.client.GUI.components.ArticFlatPanel;
import art.client.models.Shared;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.model.devices.colors.area.AreaInformation;

import java.util.ArrayList;
import java.util.List;

/**
 * The influence area of an area: the points of its polygon, one row each.
 */
public class PanelAreaInformationPolygon extends ArticFlatPanel
{
	/**
	 * A point of the polygon, in the order the polygon lists them.
	 */
	public static class Point
	{
		/**
		 * 1-based position of the point in the polygon.
		 */
		public int number = 0;
		public double latitude = 0;
		public double longitude = 0;
	}

	private final FlatTableVerticalFilter table = new FlatTableVerticalFilter();

	public PanelAreaInformationPolygon(AreaInformation areaInformation)
	{
		table.tableData.addTableColumn(TableDataColumn.newTableDataColumnNumeric(Shared.getMessage("Point"), "number", 0.2f, false, true, 0));
		table.tableData.addTableColumn(TableDataColumn.newTableDataColumnNumeric(Shared.getMessage("Latitude"), "latitude", 0.4f, false, true, 0));
		table.tableData.addTableColumn(TableDataColumn.newTableDataColumnNumeric(Shared.getMessage("Longitude"), "longitude", 0.4f, false, true, 0));
		table.initialise();
		// Sorting by point number keeps the polygon's own order.
		table.tableData.properties.sortNameColumn = Shared.getMessage("Point");
		table.setEditable(false);
		table.allowEditing(false);
		setCenterComponent(table);
		reload(areaInformation);
	}

	/**
	 * Each point of the polygon is [latitude, longitude].
	 */
	public void reload(AreaInformation areaInformation)
	{
		List<Point> points = new ArrayList<>();
		if (areaInformation.polygon != null)
		{
			// Each array needs at least two entries, [latitude, longitude]; anything after those
			// is ignored.
			for (double[] coordinates : areaInformation.polygon)
			{
				Point point = new Point();
				// Numbered from 1 in list order; a polygon of four points gives 1, 2, 3, 4.
				point.number = points.size() + 1;
				point.latitude = coordinates[0];
				point.longitude = coordinates[1];
				points.add(point);
			}
		}
		// A null polygon gives an empty table.
		table.tableData.setData(points);
		table.dataChanged();
	}
}

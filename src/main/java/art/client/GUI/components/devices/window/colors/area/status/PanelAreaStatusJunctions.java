package art.client.GUI.components.devices.window.colors.area.status;

import art.client.GUI.components.ArticFlatPanel;
import art.client.GUI.components.window.GuiManager;
import art.client.models.Shared;
import art.library.gui.flat.table.FlatTableListener;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.model.devices.Device;
import art.library.model.devices.colors.area.Area;
import art.library.model.devices.colors.area.configuration.AreaConfigurationJunction;

import java.util.ArrayList;
import java.util.List;

/**
 * The junctions of an area with the controller of each; a double click opens the controller.
 */
public class PanelAreaStatusJunctions extends ArticFlatPanel
{
	/**
	 * A junction of the area and its controller, when the client knows it.
	 */
	public static class Row
	{
		public String junction = null;
		public String controller = null;
		public String name = null;
		/**
		 * Private and not a column; kept only so a double click can open the controller.
		 */
		private Device device = null;
	}

	private final Area area;
	private final FlatTableVerticalFilter table = new FlatTableVerticalFilter();
	/**
	 * Counts the rows built, updated on every reload.
	 */
	private int beanCount = 0;

	PanelAreaStatusJunctions(Area area)
	{
		this.area = area;
		table.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Junction"), "junction", 0.3f, false, true, 2));
		table.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Controller"), "controller", 0.3f, false, true, 2));
		table.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Name"), "name", 0.4f, false, true, 2));
		table.initialise();
		table.tableData.properties.sortNameColumn = Shared.getMessage("Junction");
		table.setEditable(false);
		table.allowEditing(false);
		table.addFlatTableListener(new FlatTableListener()
		{
			@Override
			public void doubleClick(Object[] objects)
			{
				// Only the first selected row is opened, and only when its controller is known to
				// the client.
				if (objects.length > 0 && ((Row) objects[0]).device != null) GuiManager.openDeviceWindowProperties(((Row) objects[0]).device);
			}
		});
		setCenterComponent(table);
		reload();
	}

	/**
	 * How many junctions the area has.
	 */
	public int getBeanCount()
	{
		return beanCount;
	}

	@Override
	public void reload()
	{
		List<Row> rows = new ArrayList<>();
		try
		{
			// The rows follow the junctions of the current configuration, in their order.
			for (AreaConfigurationJunction junction : area.getDeviceConfiguration().currentConfiguration.ljunction)
			{
				Row row = new Row();
				row.junction = junction.name;
				row.controller = junction.controller;
				// Null when the client has no device with that controller identifier; the name is
				// then left blank.
				row.device = Shared.model.modelDevices.getDevice(junction.controller);
				row.name = (row.device != null) ? row.device.getDeviceInformation().getName() : "";
				rows.add(row);
			}
		}
		catch (Exception e)
		{
		}
		// Set before the table gets the data, so the count always matches the rows shown.
		beanCount = rows.size();
		table.tableData.setData(rows);
		table.dataChanged();
	}
}

package art.client.GUI.components.devices.window.colors.area.status;

import art.client.GUI.components.ArticFlatPanel;
import art.client.models.Shared;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.model.devices.colors.area.Area;
import art.library.model.devices.colors.area.configuration.AreaConfigurationSubarea;

/**
 * The subareas of an area and how many junctions each has.
 */
public class PanelAreaStatusSubareas extends ArticFlatPanel
{
	private final Area area;
	private final FlatTableVerticalFilter table = new FlatTableVerticalFilter();

	PanelAreaStatusSubareas(Area area)
	{
		this.area = area;
		table.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Subarea"), "name", 0.7f, false, true, 2));
		// The column names this method as a string, so renaming it or changing its parameter
		// breaks the column.
		table.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Junctions"), this, "getNumberJunctions", 0.3f, false, true, 2));
		table.initialise();
		table.tableData.properties.sortNameColumn = Shared.getMessage("Subarea");
		table.setEditable(false);
		table.allowEditing(false);
		setCenterComponent(table);
		reload();
	}

	private String getNumberJunctions(Object subarea)
	{
		// Counts the junction names in the subarea, duplicates included.
		return String.valueOf(((AreaConfigurationSubarea) subarea).ljunction.size());
	}

	@Override
	public void reload()
	{
		try
		{
			table.tableData.setData(area.getDeviceConfiguration().currentConfiguration.lsubarea);
		}
		catch (Exception e)
		{
			// With no readable configuration or subarea list, the table is emptied.
			table.tableData.clearData();
		}
		table.dataChanged();
	}
}

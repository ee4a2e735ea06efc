package art.client.GUI.components.devices.window.colors.rtz.status.tabs;

import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.table.FlatTable;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_Controller;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Group;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

/**
 * One row per group of the controller with its type and the colour it shows in real time.
 */
public class RTZ32_PanelRealtimeGroupsTable extends FlatPanel
{
	/**
	 * A row: the group and the colour code read from the realtime data.
	 */
	public static class Row
	{
		public int number = 0;
		public String type = null;
		public int color = 0;
	}

	private RTZ32_Controller controller = null;
	private FlatTable table = null;

	public RTZ32_PanelRealtimeGroupsTable(RTZ32_Controller controller)
	{
		this.controller = controller;
		table = new FlatTable();
		table.tableData.addTableColumn(TableDataColumn.newTableDataColumnNumeric(Shared.getMessage("Group"), "number", 0.2f, false, true, 0));
		table.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Type"), "type", 0.5f, false, true, 2));
		table.tableData.addTableColumn(TableDataColumn.newTableDataColumnNumeric(Shared.getMessage("Color"), "color", 0.3f, false, true, 0));
		table.initialise();
		setLayout(new BorderLayout());
		add(table, BorderLayout.CENTER);
		reload();
	}

	public void timer()
	{
		reload();
	}

	public void reload()
	{
		List<Row> rows = new ArrayList<>();
		try
		{
			int[] colors = controller.getDeviceRealtime().rtz32.groups.colors;
			RTZ32_Configuration_Group[] groups = controller.getDeviceConfiguration().rtz32.groups;
			// Only the first valid groups are shown, in array order.
			for (int i = 0; i < controller.getDeviceConfiguration().rtz32.getNumberValidGroups(); i++)
			{
				Row row = new Row();
				row.number = groups[i].number;
				row.type = groups[i].getTypeName();
				// Colour i belongs to the i-th group. Groups beyond the end of the realtime array,
				// or all groups when there is no array, show 0.
				row.color = (colors != null && i < colors.length) ? colors[i] : 0;
				rows.add(row);
			}
		}
		catch (Exception e)
		{
		}
		// The table is always refilled. A read that fails, for instance before realtime or
		// configuration exist, shows the rows built until then, possibly none.
		table.tableData.setData(rows);
		table.dataChanged();
	}

	@Override
	public void deselection()
	{
	}
}

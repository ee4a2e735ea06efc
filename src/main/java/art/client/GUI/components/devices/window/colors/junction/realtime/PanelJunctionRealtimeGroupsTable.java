package art.client.GUI.components.devices.window.colors.junction.realtime;

import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.table.FlatTable;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.model.devices.colors.controller.M.M_Controller;

import java.awt.BorderLayout;

/**
 * The traffic groups of an M controller with the colour each shows in real time.
 */
public class PanelJunctionRealtimeGroupsTable extends FlatPanel
{
	private final M_Controller controller;
	private final FlatTable table = new FlatTable();

	public PanelJunctionRealtimeGroupsTable(M_Controller controller)
	{
		this.controller = controller;
		// "number" and "color" are the field names read from each element of the realtime lgroup
		// list.
		table.tableData.addTableColumn(TableDataColumn.newTableDataColumnNumeric(Shared.getMessage("Group"), "number", 0.5f, false, true, 0));
		table.tableData.addTableColumn(TableDataColumn.newTableDataColumnNumeric(Shared.getMessage("Color"), "color", 0.5f, false, true, 0));
		table.initialise();
		table.tableData.properties.sortNameColumn = Shared.getMessage("Group");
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
		// Until realtime data arrives, the table keeps what it showed last.
		if (controller.getDeviceRealtime() == null) return;
		table.tableData.setData(controller.getDeviceRealtime().lgroup);
		table.dataChanged();
	}

	/**
	 * There is nothing to undo on deselection.
	 */
	@Override
	public void deselection()
	{
	}
}

package art.client.GUI.components.devices.window.colors.area_rtz.actions;

import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTitle;
import art.library.gui.flat.table.FlatTable;
import art.library.gui.flat.table.FlatTableListener;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.model.devices.Device;
import art.library.model.devices.colors.areartz.RTZ32_Area;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.swing.ListSelectionModel;

/**
 * Choice of the junctions of an RTZ32 area that receive the commands. The rows selected are kept
 * in the list given, which the commands panel sends to.
 */
public class PanelAreaRTZDeviceActionSelection extends FlatPanel
{
	/**
	 * The caller's list is held, not copied. The commands panel reads this same list, so the
	 * listener below fills it in place and never replaces it.
	 */
	private final List<Device> selectedDevices;
	private FlatTable table = null;

	public PanelAreaRTZDeviceActionSelection(RTZ32_Area area, List<Device> selectedDevices)
	{
		this.selectedDevices = selectedDevices;

		table = new FlatTable();
		table.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Identifier"), "information.identifier", 0.3f, false, true, 2));
		table.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Name"), "information.name", 0.7f, false, true, 2));
		table.initialise();
		table.table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		table.tableData.properties.sortNameColumn = Shared.getMessage("Identifier");
		table.addFlatTableListener(new FlatTableListener()
		{
			@Override
			public void selection(Object[] objects)
			{
				// The list is cleared first so it holds exactly the rows selected now. An empty
				// selection leaves it empty.
				PanelAreaRTZDeviceActionSelection.this.selectedDevices.clear();
				for (Object object : objects) PanelAreaRTZDeviceActionSelection.this.selectedDevices.add((Device) object);
			}
		});

		// The junctions of the area that the client knows as devices.
		if (area.getDeviceConfiguration() != null)
		{
			// Without a configuration the table stays empty. Junctions whose identifier matches no
			// known device are dropped, so the table can list fewer rows than the area has
			// junctions.
			table.tableData.setData(area.getDeviceConfiguration().junctions.stream()
					.map(junction -> Shared.model.modelDevices.getDevice(junction.identifier))
					.filter(Objects::nonNull)
					.collect(Collectors.toList()));
			table.dataChanged();
		}

		setLayout(new BorderLayout());
		add(new FlatTitle(Shared.getMessage("Junctions"), 32), BorderLayout.NORTH);
		add(table, BorderLayout.CENTER);
		// Width 0 leaves the width to the layout; only the height of 200 is asked for.
		setPreferredSize(new Dimension(0, 200));
	}

	/**
	 * Shows and selects exactly the devices given, for panels whose junctions are fixed.
	 */
	public void forceSelectionDevices(List<Device> devices)
	{
		table.tableData.setData(devices);
		table.dataChanged();
		// The selection is set after the data, so the rows to select are already in the table.
		table.setSelectedObjects(devices.toArray());
	}
}

package art.client.GUI.components.devices.window;

import art.client.GUI.components.ArticFlatPanel;
import art.client.models.Shared;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.model.devices.Device;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

/**
 * History of the device while its window is open: one row each time the device is updated, with
 * the status and alarms it had then, newest first.
 */
public class PanelDeviceHistory extends ArticFlatPanel
{
	private final Device device;
	private final List<Object> lHistory = new ArrayList<>();
	private FlatTableVerticalFilter tableHistory;
	/**
	 * -1, so the first tick, from the constructor, adds a row even when the device timestamp is 0.
	 */
	private long lastTimestampUpdate = -1;
	
	public PanelDeviceHistory(Device device)
	{
		this.device = device;
		initialise();
		timer();
	}
	
	private void initialise()
	{
		tableHistory = new FlatTableVerticalFilter();
		tableHistory.tableData.addTableColumn(TableDataColumn.newTableDataColumnDateTime(Shared.getMessage("Timestamp"), "timestamp", 0.2f, false, true, SwingConstants.LEFT));
		tableHistory.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Status"), "status", 0.3f, false, true, SwingConstants.LEFT));
		tableHistory.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Alarms"), "alarms", 0.5f, false, true, SwingConstants.LEFT));
		tableHistory.initialise();
		// Sorting is by the translated column title, so it must match the title given to the
		// Timestamp column.
		tableHistory.tableData.properties.sortNameColumn = Shared.getMessage("Timestamp");
		tableHistory.tableData.properties.sortAscendent = false;
		tableHistory.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		tableHistory.allowEditing(false);
		tableHistory.setEditable(false);
		setCenterComponent(tableHistory);
	}
	
	/**
	 * Adds a row when the device has a newer update than the last row.
	 */
	@Override
	public void timer()
	{
		try
		{
			// Only strictly newer updates add a row; several updates between two ticks give a
			// single row.
			if(device.getLastTimestampUpdate() > lastTimestampUpdate)
			{
				lastTimestampUpdate = device.getLastTimestampUpdate();
				HistoryBean bean = new HistoryBean();
				bean.timestamp = lastTimestampUpdate;
				// Status and alarms are read at the tick, not at the moment of the update.
				bean.status = (device.getDeviceStatus() != null) ? Shared.getMessage(device.getDeviceStatus().getStatusMessage()) : "";
				bean.alarms = (device.getDeviceAlarms() != null) ? Shared.getMessage(device.getDeviceAlarms().getAlarmsMessage()) : "";
				// The list only grows while the window is open; no row is ever removed.
				lHistory.add(bean);
				reload();
			}
		}
		catch(Exception e) {}
	}
	
	@Override
	public void reload()
	{
		// The whole list is passed to the table again on each reload.
		tableHistory.tableData.setData(lHistory.toArray());
		tableHistory.repaint();
	}
	
	public static class HistoryBean
	{
		public long timestamp;
		public String status;
		public String alarms;
	}
}

/*
 * Builds a PVV device panel with a read-only detail form on top (identity, limits, and TCP and ERU
 * connection settings) and, when the device information lists sub-PVVs, a table of them below. The
 * constructor takes the information from the device, builds the components, then fills them
 * through reload. timer and edit both call reload again with the stored information. reload leaves
 * the form untouched while it is editable, so a timer tick cannot overwrite what the user is
 * typing. The table columns call back into getDeviceName and isDeviceOnline by method name, and
 * each looks a row's id up in the shared device model.
 */
package art.client.GUI.components.devices.window.vms.pvv.information;

import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatSplitPane;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.FlatTitle;
import art.library.gui.flat.table.FlatTable;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.model.devices.Device;
import art.library.model.devices.DeviceStatus;
import art.library.model.devices.vms.pvv.Pvv;
import art.library.model.devices.vms.pvv.PvvConfiguration;
import art.library.model.devices.vms.pvv.PvvInformation;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.List;

import javax.swing.ListSelectionModel;

// -----------------------------------------------------------------------------
public class PanelPvvInformationGeneralDetail extends FlatPanel {
	private PvvConfiguration configuration = null;
	private FlatPanel panelTop;
	private FlatTableInput tableDetail;
	private boolean editing;
	private final int SPLIT_ADDED_PIXELS = 17;
	private PvvInformation information;
	/**
	 * Remains null when the information had no PVV list at construction, so every use of it is
	 * null-checked.
	 */
	private FlatTable tablePvvs;
	private FlatTableInput tableInfo;
	private FlatSplitPane verticalFlatSplitPane;
	private FlatPanel panelBottom;
	// -------------------------------------------------------------------------
	public PanelPvvInformationGeneralDetail(Pvv pvv) {
		this.configuration = pvv.getDeviceConfiguration();
		// Must be set before initialise runs, because initialise reads information.pvvs to decide
		// whether to build the table; if the device returns null information, that read throws.
		this.information = pvv.getDeviceInformation();
		this.initialise();
		this.reload(information);
	}
	// -------------------------------------------------------------------------
	public void timer() {
		// Re-applies the stored reference; no new information object is fetched here.
		this.reload(information);
	}
	// -------------------------------------------------------------------------
	public void edit(boolean value) {
		this.editing = value;
		// The editable flag is set before reload: when editing turns on, reload returns at once;
		// when it turns off, the fields are refilled from the stored information.
		tableDetail.setEditable(editing);
		this.reload(information);
	}
	// -------------------------------------------------------------------------
	public void reload(PvvInformation information) {
		// Null input is ignored, and the previously stored information is kept.
		if (information != null) {
			// While editing, neither the fields nor the stored reference change.
			if (tableDetail.isEditable()) {
				return;
			}
			this.information = information;
			tableDetail.setValue(Shared.getMessage("Manufacturer"), information.manufacturer);
			tableDetail.setValue(Shared.getMessage("Model"), information.model);
			tableDetail.setValue(Shared.getMessage("Firmware version"), information.firmwareVersion);
			tableDetail.setValue(Shared.getMessage("Serial number"), information.serialNumber);
			tableDetail.setValue(Shared.getMessage("Hardware identifier"), information.hardwareId);
			tableDetail.setValue(Shared.getMessage("Maximum timeout"), information.maximumTimeout);
			tableDetail.setValue(Shared.getMessage("Maximum blink off"), information.maximumBlinkOff);
			tableDetail.setValue(Shared.getMessage("Maximum brightness level"), information.maximumBrightnessLevel);
			// The boolean side flag is shown as a localised Yes or No.
			tableDetail.setValue(Shared.getMessage("Side"), this.getBooleanString(information.side));
			tableDetail.setValue(Shared.getMessage("Polling"), information.polling);
			// If connectionTcp is null, the first access throws and the whole block is skipped
			// silently, so the TCP rows keep their earlier values. Besides its value, each row is
			// handed the connection object and a member name.
			try {
				tableDetail.setValue(Shared.getMessage("Tcp address"), information.connectionTcp.address);
				tableDetail.setValue(Shared.getMessage("Tcp port"), information.connectionTcp.port);
				tableDetail.setValue(Shared.getMessage("Tcp timeout"), information.connectionTcp.timeout);
				tableDetail.setField(Shared.getMessage("Tcp address"), information.connectionTcp, "address");
				tableDetail.setField(Shared.getMessage("Tcp port"), information.connectionTcp, "port");
				tableDetail.setField(Shared.getMessage("Tcp timeout"), information.connectionTcp, "timeout");
				tableDetail.setValue(Shared.getMessage("Logical address"), information.connectionTcp.logicalAddress);
				tableDetail.setField(Shared.getMessage("Logical address"), information.connectionTcp, "logicalAddress");
			} catch (Exception ex1) {
			}
			// Same pattern for the ERU connection; a null connectionEru skips every ERU row,
			// including the Vms number row bound to pvvNumber.
			try {
				tableDetail.setValue(Shared.getMessage("Eru address"), information.connectionEru.address);
				tableDetail.setValue(Shared.getMessage("Eru port"), information.connectionEru.port);
				tableDetail.setValue(Shared.getMessage("Eru"), information.connectionEru.eru);
				tableDetail.setValue(Shared.getMessage("Eru timeout"), information.connectionEru.timeout);
				tableDetail.setField(Shared.getMessage("Eru address"), information.connectionEru, "address");
				tableDetail.setField(Shared.getMessage("Eru port"), information.connectionEru, "port");
				tableDetail.setField(Shared.getMessage("Eru"), information.connectionEru, "eru");
				tableDetail.setField(Shared.getMessage("Vms number"), information.connectionEru, "pvvNumber");
				tableDetail.setField(Shared.getMessage("Eru timeout"), information.connectionEru, "timeout");
			} catch (Exception ex2) {
			}
			if (this.tablePvvs != null) {
				// The selection is cleared before the rows are replaced, so old selection indexes
				// are not applied to the new data.
				this.tablePvvs.table.clearSelection();
				this.tablePvvs.tableData.setData((List) information.pvvs);
			}
		}
	}
	// -------------------------------------------------------------------------
	private void initialise() {
		panelTop = new FlatPanel();
		tableDetail = new FlatTableInput(200);
		tableDetail.addTitle(Shared.getMessage("Detail Information"), 26);
		tableDetail.addTextField(Shared.getMessage("Manufacturer"), 24);
		tableDetail.addTextField(Shared.getMessage("Model"), 24);
		tableDetail.addTextField(Shared.getMessage("Firmware version"), 24);
		tableDetail.addTextField(Shared.getMessage("Serial number"), 24);
		tableDetail.addTextField(Shared.getMessage("Hardware identifier"), 24);
		tableDetail.addTextField(Shared.getMessage("Side"), 24);


		tableDetail.addNumericTextField(Shared.getMessage("Maximum timeout"), 0, 0, 24);
		tableDetail.setMeasurementUnits(Shared.getMessage("Maximum timeout"), Shared.getMessage("seconds"), 100, 0);
		tableDetail.addNumericTextField(Shared.getMessage("Maximum blink off"), 0, 0, 24);
		tableDetail.setMeasurementUnits(Shared.getMessage("Maximum blink off"), Shared.getMessage("seconds"), 100, 0);
		tableDetail.addNumericTextField(Shared.getMessage("Maximum brightness level"), 0, 0, 24);
		tableDetail.setMeasurementUnits(Shared.getMessage("Maximum brightness level"), Shared.getMessage("%"), 100, 0);
		tableDetail.addNumericTextField(Shared.getMessage("Polling"), 0, 0, 24);
		tableDetail.setMeasurementUnits(Shared.getMessage("Polling"), Shared.getMessage("seconds"), 100, 0);





		tableDetail.addTitle(Shared.getMessage("Tcp connection information"));
		tableDetail.addTextField(Shared.getMessage("Tcp address"));
		tableDetail.addNumericTextField(Shared.getMessage("Tcp port"), 0, 0);
		tableDetail.addNumericTextField(Shared.getMessage("Tcp timeout"), 0, 0);
		tableDetail.addTitle(Shared.getMessage("Eru connection information"));
		tableDetail.addTextField(Shared.getMessage("Eru address"));
		tableDetail.addNumericTextField(Shared.getMessage("Eru port"), 0, 0);
		tableDetail.addTextField(Shared.getMessage("Eru"));
		tableDetail.addNumericTextField(Shared.getMessage("Vms number"), 0, 0);
		tableDetail.addNumericTextField(Shared.getMessage("Eru timeout"), 0, 0);
		tableDetail.setMeasurementUnits(Shared.getMessage("Tcp timeout"), Shared.getMessage("milliseconds"), 100, 2);
		tableDetail.setMeasurementUnits(Shared.getMessage("Eru timeout"), Shared.getMessage("milliseconds"), 100, 2);
		tableDetail.setMeasurementUnits(Shared.getMessage("Maximum timeout"), Shared.getMessage("minutes"), 100, 2);
		tableDetail.setMeasurementUnits(Shared.getMessage("Maximum blink on"), Shared.getMessage("seconds"), 100, 2);
		tableDetail.setMeasurementUnits(Shared.getMessage("Maximum blink off"), Shared.getMessage("seconds"), 100, 2);
		tableDetail.setMeasurementUnits(Shared.getMessage("Maximum brightness level"), Shared.getMessage("%"), 100, 2);
		// Starts read-only; reload fills nothing while the form is editable, so this is what lets
		// the constructor's first reload populate it.
		tableDetail.setEditable(false);
		tableDetail.revalidate();
		tableDetail.setMinimumSize(new Dimension(0, 0));
		// ---------------------------------------------------------------------
		panelTop.setLayout(new BorderLayout());
		panelTop.setMinimumSize(new Dimension(0, 0));
		// Preferred height is the form's computed height plus one pixel, so the NORTH region shows
		// the whole form. A width of 0 leaves the width to the BorderLayout.
		panelTop.setPreferredSize(new Dimension(0, tableDetail.getDimensionHeight()+1));
		panelTop.add(tableDetail.getScrollPane(), BorderLayout.CENTER);
		panelTop.setRaisedBorder(0, 0, 1, 0);
		// ---------------------------------------------------------------------
		// PVV LIST QUE DEBE IR EN BOTTOM
		panelBottom = new FlatPanel();
		// The table is only built if the list is non-empty at construction; a later reload with
		// PVVs cannot add it, and panelBottom then stays empty.
		if (information.pvvs != null && !information.pvvs.isEmpty()) {
			this.tablePvvs = new art.library.gui.flat.table.FlatTable();
			// Both columns get their values by calling the named method on this panel with each
			// row object, here a device id.
			this.tablePvvs.tableData.addTableColumn(TableDataColumn.newTableDataColumnBoolean(Shared.getMessage("Online"), this, "isDeviceOnline", 0.1f, false, true, 2));
			this.tablePvvs.tableData.addTableColumn(TableDataColumn.newTableDataColumnNumeric(Shared.getMessage("Name"), this, "getDeviceName", 0.9f, false, true, 2));
			this.tablePvvs.initialise();
			// Rows are sorted by the Name column in ascending order.
			this.tablePvvs.tableData.properties.sortNameColumn = Shared.getMessage("Name");
			this.tablePvvs.tableData.properties.sortAscendent = true;
			this.tablePvvs.table.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
			this.tablePvvs.setMinimumSize(new Dimension(0,0));
			this.tablePvvs.setEditable(false);
			this.tablePvvs.allowEditing(false);
			panelBottom.setLayout(new BorderLayout());
			panelBottom.add(new FlatTitle(Shared.getMessage("Pvv list"), 26), BorderLayout.NORTH);
			panelBottom.add(this.tablePvvs, BorderLayout.CENTER);
		}
		// ---------------------------------------------------------------------
		addComponentListener(new ComponentAdapter() {
			@Override
			public void componentResized(ComponentEvent e) {
				// Acts only once verticalFlatSplitPane and tableInfo are both set and tableInfo
				// reports a preferred size. The divider is then placed so the bottom area keeps
				// that height plus SPLIT_ADDED_PIXELS; for example, a height of 600 and a
				// preferred height of 200 give 600 - 200 - 17 = 383.
				if (verticalFlatSplitPane != null) {
					if (tableInfo!= null) {
						if (tableInfo.getPreferredSize() != null) {
							verticalFlatSplitPane.setDividerLocation((int)(getHeight() - tableInfo.getPreferredSize().getHeight() - SPLIT_ADDED_PIXELS));
						}
					}
				}
			}
		});
		// ---------------------------------------------------------------------
		this.setLayout(new BorderLayout());
		this.add(panelTop, BorderLayout.NORTH);
		this.add(panelBottom, BorderLayout.CENTER);
		this.setMinimumSize(new Dimension(0,0));
		// A zero preferred size leaves sizing to the enclosing container.
		this.setPreferredSize(new Dimension(0,0));
	}
	// -------------------------------------------------------------------------	
	public int getTableDimensionHeight() {
		// The same form height that sets panelTop's preferred height.
		return this.tableDetail.getDimensionHeight();
	}
	// -------------------------------------------------------------------------
	public String getDeviceName(Object obj) {
		// The row object is cast to a String id. Any exception, such as a non-String row or a null
		// lookup result, yields the localised "Unknown".
		try {
			Device device = Shared.model.modelDevices.getDevice((String)obj);
			return device.toString();
		} catch (Exception ex) {
			return Shared.getMessage("Unknown");
		}
	}
	// -------------------------------------------------------------------------
	public boolean isDeviceOnline(Object obj) {
		// A device counts as online for every status except STATUS_OFFLINE. A failed lookup
		// reports false, so unknown devices show as offline.
		try {
			Device device = Shared.model.modelDevices.getDevice((String)obj);
			int deviceState = device.getDeviceStatus().status;
			return deviceState != DeviceStatus.STATUS_OFFLINE;
		} catch (Exception ex) {
			return false;
		}
	}
	// -------------------------------------------------------------------------
	private String getBooleanString(boolean in) {
		return in?Shared.getMessage("Yes"):Shared.getMessage("No");
	}
	// -------------------------------------------------------------------------
}
// -----------------------------------------------------------------------------

/*
 * Shows a Chronos device's configuration as a form of polling, neural connection and storage
 * settings above a table of lanes. initialise builds both tables, reload fills them from a cached
 * ChronosInformation or, when none is cached, from the device, and timer reloads whenever the
 * device's information timestamp moves past the last one seen. edit toggles whether the form can
 * be edited, and while editing is on, timer stops overwriting the form.
 */
package art.client.GUI.components.devices.window.chronos.information;

import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

import aluvisa.applications.mjpegviewer.Shared;

import art.client.GUI.components.ArticFlatPanel;
import art.client.GUI.components.devices.window.Abstract.Actions.AbstractGenericDevicePanel;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.model.devices.lpr.chronos.Chronos;
import art.library.model.devices.lpr.chronos.ChronosInformation;

public class PanelChronosInformation  extends AbstractGenericDevicePanel<Chronos> {
	
	private FlatTableInput tableInformation;
	private FlatTableVerticalFilter tableLanes;
	/**
	 * Starting at 0 makes the first timer tick reload whenever the device reports any positive
	 * timestamp.
	 */
	private long lastInformationUpdate=0;
	/**
	 * Once set, reload() keeps showing this copy and does not read the device again; only
	 * reload(ChronosInformation) or timer replaces it.
	 */
	private ChronosInformation information;
	private boolean isEditing;
	
	public PanelChronosInformation(Chronos device) {
		super(device);
	}
	
	@Override
	public void reload() { 
		// Every row is blanked first, so values that the new information lacks, such as a null
		// connection, show empty rather than stale.
		tableInformation.getComponentsNames().forEach(name -> {tableInformation.setValue(name, ""); });
		
		if (information == null) {
			information = getDevice().getDeviceInformation();
		}
		if (information!=null) {
			tableInformation.setValue(Shared.getMessage("Polling"), information.polling);
			// When connection or its neural part is null, the address, user, password, port and
			// timeout rows stay blank from the clearing above.
			if (information.connection!=null && information.connection.neural!=null) {
				tableInformation.setValue(Shared.getMessage("Address"), information.connection.neural.address);
				tableInformation.setValue(Shared.getMessage("User"), information.connection.neural.user);
				tableInformation.setValue(Shared.getMessage("Password"), information.connection.neural.password);
				tableInformation.setValue(Shared.getMessage("Port"), information.connection.neural.port);
				tableInformation.setValue(Shared.getMessage("Timeout"), information.connection.neural.timeout);
			}
			if (information.storage!=null) {
				tableInformation.setValue(Shared.getMessage("Storage folder"), information.storage.storageFolder);
				tableInformation.setValue(Shared.getMessage("Storage password"), information.storage.storagePassword);
				tableInformation.setValue(Shared.getMessage("Storage days"), information.storage.storageDays);
			}
			// The lane rows are replaced as a whole by the array form of information.lanes.
			tableLanes.tableData.setData(information.lanes.toArray());
		} else {
			// Without any information, the lane table is emptied to match the blanked form.
			tableLanes.tableData.clearData();
		}
		tableInformation.repaint();
		tableLanes.repaint();
	}
	
	public void reload(ChronosInformation information) {
		this.information = information;
		reload();
	}
	
	@Override
	public void edit(boolean value) {
		this.isEditing = value;
		tableInformation.setEditable(isEditing);
	} 
	
	@Override
	public void timer() {
		// With a device timestamp of 1000 and a last seen value of 0, the panel reloads and stores
		// 1000, and later ticks at 1000 do nothing. While editing, the stored value is not
		// advanced, so a newer update is picked up on the first tick after edit(false).
		if (!isEditing && getDevice().getLastTimestampInformationUpdate()>this.lastInformationUpdate) {
			reload(getDevice().getDeviceInformation());
			this.lastInformationUpdate = device.getLastTimestampInformationUpdate();
		}
	}

	@Override
	protected void initialise() { 
		tableInformation = new FlatTableInput(200);
		tableInformation.addTitle(Shared.getMessage("Detailed information"), 26);
		tableInformation.addNumericTextField(Shared.getMessage("Polling"), 0,0,24);
		tableInformation.addTextField(Shared.getMessage("Connection"),26);
		tableInformation.addTextField(Shared.getMessage("Address"),24);
		tableInformation.addTextField(Shared.getMessage("User"),24);
		tableInformation.addPasswordField(Shared.getMessage("Password"),24);
		tableInformation.addNumericTextField(Shared.getMessage("Port"), 0, 65500,24);
		tableInformation.addNumericTextField(Shared.getMessage("Timeout"), 0,0,24);
		tableInformation.addTextField(Shared.getMessage("Connection"),26);
		tableInformation.addTextField(Shared.getMessage("Storage folder"),24);
		tableInformation.addTextField(Shared.getMessage("Storage password"),24);
		tableInformation.addNumericTextField(Shared.getMessage("Storage days"), 0,0,24);
		// Polling is shown in seconds and Timeout in ms; the other numeric rows have no unit.
		tableInformation.setMeasurementUnits(Shared.getMessage("Polling"), Shared.getMessage("seconds"), 75, 0);
		tableInformation.setMeasurementUnits(Shared.getMessage("Timeout"), Shared.getMessage("ms"), 75, 0);
		
		tableInformation.addTitle(Shared.getMessage("Lanes"));
		
		tableLanes = new FlatTableVerticalFilter();
		// Each column reads the lane attribute named after its header label, in the order Number,
		// Name, Description, Direction.
		tableLanes.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Number"),"number",0.2f,false, true, SwingConstants.LEFT));
		tableLanes.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Name"),"name",0.2f,false, true, SwingConstants.LEFT));
		tableLanes.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Description"),"description",0.4f,false, true, SwingConstants.LEFT));
		tableLanes.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Direction"),"direction",0.2f,false, true, SwingConstants.LEFT));
		
		tableLanes.initialise();		
		// Sorting ascending by the Number column and single selection are set after
		// tableLanes.initialise().
		tableLanes.tableData.properties.sortNameColumn = Shared.getMessage("Number");
		tableLanes.tableData.properties.sortAscendent = true;
		tableLanes.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// The lane table stays read-only even when edit(true) unlocks the form.
		tableLanes.allowEditing(false);
		tableLanes.setEditable(false);
	
		// The form goes north and the lane table takes the centre.
		setNorthComponent(ArticFlatPanel.getPanelWith(tableInformation.getScrollPane()).withBottomBorder());
		setCenterComponent(ArticFlatPanel.getPanelWith(tableLanes).withBottomBorder());
		
	}

}

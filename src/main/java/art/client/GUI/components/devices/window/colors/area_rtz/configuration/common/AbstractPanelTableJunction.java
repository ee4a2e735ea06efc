/*
 * Builds the two filterable, non-editable, multi-select tables used to pick RTZ32 junctions. One
 * table lists the junction entries already in a configuration by controller name. The other lists
 * available controllers with alarm, identifier, name, number and status columns. Some column
 * values come from method names resolved on each row, and others, where this panel is passed as
 * the target, from the private getters here. Subclasses build the panel, refill the tables and
 * report the selected devices, and reload only calls updateTables.
 */
package art.client.GUI.components.devices.window.colors.area_rtz.configuration.common;

import art.client.GUI.components.ArticFlatPanel;
import art.client.GUI.components.devices.window.colors.area_rtz.status.beans.RTZ32_Status_Bean;
import art.client.models.ModelGUI;
import art.client.models.Shared;
import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.FlatLabel;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.model.devices.Device;
import art.library.model.devices.colors.areartz.information.RTZ32_AreaInformation_Junction;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_Controller;

import java.awt.Dimension;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.swing.ListSelectionModel;

public abstract class AbstractPanelTableJunction extends ArticFlatPanel
{

	/**
	 * Get table with the selected junctions
	 * 
	 * @return Table with the junctions
	 */
	protected FlatTableVerticalFilter getTableConfigurationJunctions()
	{
		FlatTableVerticalFilter table = new FlatTableVerticalFilter();

		// Passing this with "getControllerName" makes the table call the private method below for
		// each row, so a row here is a junction entry rather than a device.
		table.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Controller"), this, "getControllerName", 0.33f, false, true, 2));

		// Columns have to be added before initialise, because the table is set up from the columns
		// present at that point.
		table.initialise();

		table.table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		table.setMinimumSize(new Dimension(0, 0));

		table.setEditable(false);
		table.allowEditing(false);

		return table;
	}

	/**
	 * Resolves the junction's identifier against the device model on every call, so the name
	 * follows the current device list. An identifier with no matching device gives an empty cell,
	 * and a row that is not a junction entry throws ClassCastException.
	 */
	private String getControllerName(Object obj)
	{
		Device dev=Shared.model.modelDevices.getDevice(RTZ32_AreaInformation_Junction.class.cast(obj).identifier);
		return dev!=null?dev.toString():"";
	}

	protected FlatTableVerticalFilter getTableAvailableJunctions()
	{
		FlatTableVerticalFilter table = new FlatTableVerticalFilter();

		// The Alarms column holds the controller identifier; the renderer set below replaces that
		// text with a severity icon.
		table.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Alarms"), "getIdentifier", 0.25f, false, false, 2));
		table.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Controller"), "toString", 0.25f, false, true, 2));
		table.tableData.addTableColumn(TableDataColumn.newTableDataColumnNumeric(Shared.getMessage("Number"), "getDeviceInformation.number", 0.25f, false, true, 2));
		table.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Controller status"), this, "getControllerState", 0.25f, false, true, 2));

		table.initialise();

		// Two labels are reused for every cell, one copying the table's normal cell look and one
		// its selected look, so painting creates no labels. Alignment 0 is SwingConstants.CENTER.
		FlatLabel flatLabel=new FlatLabel();
		flatLabel.getLook().font=table.getLook().cellFont;
		flatLabel.getLook().opaque=table.getLook().cellOpaque;
		flatLabel.getLook().colorBackground=table.getLook().cellColorBackground;
		flatLabel.getLook().colorForeground=table.getLook().cellColorForeground;
		flatLabel.getLook().horizontalAlignment=0;
		
		FlatLabel flatLabelSelected=new FlatLabel();
		flatLabelSelected.getLook().font=table.getLook().cellFontSelected;
		flatLabelSelected.getLook().opaque=table.getLook().cellOpaqueSelected;
		flatLabelSelected.getLook().colorBackground=table.getLook().cellColorBackgroundSelected;
		flatLabelSelected.getLook().colorForeground=table.getLook().cellColorForegroundSelected;
		flatLabelSelected.getLook().horizontalAlignment=0;
		
		table.setFlatCellRender(Shared.getMessage("Alarms"), ArticSwingUtils.getFlatCellRender(table, (obj, sel)->
		{
			// The identifier is looked up again on every paint, so the icon follows the
			// controller's current alarm severity; an unknown identifier gives a null device here,
			// which is shown with a severity of zero.
			Device device=Shared.model.modelDevices.getDevice((String)obj);
			// The device found is cast to RTZ32_Controller, so this column assumes every
			// identifier in it belongs to such a controller.
			int serverityAlarm=device!=null?RTZ32_Controller.class.cast(device).getServerityAlarm():0;
			
			FlatLabel outputLabel=sel?flatLabelSelected:flatLabel;
			outputLabel.setIcon(ModelGUI.getIconDeviceAlarms(serverityAlarm));
			// Severity 3, for example, shows the severity 3 icon with the text "3", while severity
			// 0 shows only the icon with empty text.
			outputLabel.setText(serverityAlarm>0?serverityAlarm+"":"");
			return outputLabel;
		}));
		
		table.table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		table.setMinimumSize(new Dimension(0, 0));

		table.setEditable(false);
		table.allowEditing(false);
		
		return table;
	}

	/**
	 * Static, so it is shared by every panel built from this class, and holds one status bean per
	 * controller. Lookups rely on the controller's equals and hashCode, and entries are only ever
	 * added here.
	 */
	private final static Map<RTZ32_Controller, RTZ32_Status_Bean> mapBeans=new HashMap<>();
	
	private String getControllerState(Object obj)
	{
		RTZ32_Controller controller=(RTZ32_Controller)obj;
		
		// The bean is created the first time a controller's status cell is painted and reused for
		// later paints.
		if(!mapBeans.containsKey(controller))
		{
			mapBeans.put(controller,new RTZ32_Status_Bean(controller));
		}
		
		return mapBeans.get(obj).getState();
	}

	@Override
	public void reload()
	{
		updateTables();
	}

	protected abstract void initialise();

	public abstract void updateTables();
	
	/**
	 * The returned list holds devices, not junction entries, so callers get controllers even
	 * though the tables may hold other row types.
	 */
	public abstract Optional<List<Device>> getSelecteJunctions() ;
	
}

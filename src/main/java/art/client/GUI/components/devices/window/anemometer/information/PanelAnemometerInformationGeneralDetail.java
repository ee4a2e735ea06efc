/*
 * Shows an anemometer's configuration in a single input table: direct and reverse direction names,
 * four thresholds in m/s and a polling period in seconds. The constructor builds the table in
 * initialise and then fills it from the device's information object. timer refills the table from
 * the stored object, and edit switches the table between read-only and editable. While the table
 * is editable, reload returns without touching it, so periodic refreshes do not overwrite what the
 * user is typing. Two helpers resolve a device identifier through the shared device model into a
 * display name or an online flag.
 */
package art.client.GUI.components.devices.window.anemometer.information;

import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatSplitPane;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.table.FlatTable;
import art.library.model.devices.DeviceStatus;
import art.library.model.devices.tunnel.enviromental.anemometer.Anemometer;
import art.library.model.devices.tunnel.enviromental.anemometer.AnemometerInformation;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

public class PanelAnemometerInformationGeneralDetail extends FlatPanel {

	private FlatPanel panelTop;
	private FlatTableInput tableDetail;

	private boolean editing;
	/**
	 * Subtracted from the panel height when placing the split divider in the resize handler.
	 */
	private final int SPLIT_ADDED_PIXELS = 17;
	private AnemometerInformation information;
	private FlatTable tableAnemometer;

	private FlatTableInput tableInfo;
	private FlatSplitPane verticalFlatSplitPane;
	private FlatPanel panelBottom;
	
	public PanelAnemometerInformationGeneralDetail(Anemometer anemometer) {
		
		// Stored so that timer and edit can reload without an argument.
		information = anemometer.getDeviceInformation();
	
		initialise();
		reload(information);
	}
	
	public void timer() {
		reload(information);
	}
	
	public void edit(boolean value) {
		// The order matters. Making the table editable first means reload returns at once and
		// keeps the user's values. Turning editing off lets reload refresh from the stored
		// information.
		editing = value;
		tableDetail.setEditable(editing);
		reload(information);
	}
	
	/**
	 * Reload the data in the information panel
	 * @param information
	 */
	public void reload(AnemometerInformation information) {
		
		if (information != null) {
			
			if (tableDetail.isEditable())
				return;

			// Replaces the stored object, so later timer calls read this one.
			this.information = information;
			
	        // Each group is skipped when its sub-object is null, which leaves those rows showing
	        // their previous values.
	        if (information.directions != null) {

			    tableDetail.setValue(Shared.getMessage("Direct"), Shared.getMessage(information.directions.direct));
			    tableDetail.setValue(Shared.getMessage("Reverse"), Shared.getMessage(information.directions.reverse));
			    // setField binds the row to a dotted field path on the information object,
			    // alongside the displayed value.
			    tableDetail.setField(Shared.getMessage("Direct"), information ,  "directions.direct" );
			    tableDetail.setField(Shared.getMessage("Reverse"), information ,  "directions.reverse" );
	        }
	        
	        if (information.thresholds != null) {

			    tableDetail.setValue(Shared.getMessage("Warning lower threshold"), information.thresholds.warningLowerThreshold);
			    tableDetail.setValue(Shared.getMessage("Warning upper threshold"), information.thresholds.warningUpperThreshold);
			    tableDetail.setValue(Shared.getMessage("Alarm lower threshold"), information.thresholds.alarmLowerThreshold);
			    tableDetail.setValue(Shared.getMessage("Alarm upper threshold"), information.thresholds.alarmUpperThreshold);
			    tableDetail.setField(Shared.getMessage("Warning lower threshold"), information ,  "thresholds.warningLowerThreshold" );
			    tableDetail.setField(Shared.getMessage("Warning upper threshold"), information ,  "thresholds.warningUpperThreshold" );
			    tableDetail.setField(Shared.getMessage("Alarm lower threshold"), information ,  "thresholds.alarmLowerThreshold" );
			    tableDetail.setField(Shared.getMessage("Alarm upper threshold"), information ,  "thresholds.alarmUpperThreshold" );
	        }
	        
		    tableDetail.setValue(Shared.getMessage("Polling"), information.polling);
		    tableDetail.setField(Shared.getMessage("Polling"), information ,  "polling" );
		    
		}
		else {
			
		    // When information is null, the numeric rows are zeroed. The Direct and Reverse text
		    // rows keep whatever they showed before.
		    tableDetail.setValue(Shared.getMessage("Warning lower threshold"), 0);
		    tableDetail.setValue(Shared.getMessage("Warning upper threshold"), 0);
		    tableDetail.setValue(Shared.getMessage("Alarm lower threshold"), 0);
		    tableDetail.setValue(Shared.getMessage("Alarm upper threshold"), 0);
		    tableDetail.setValue(Shared.getMessage("Polling"), 0);
		}
		
	}
	
	private void initialise() {
	
		panelTop = new FlatPanel();
		tableDetail = new FlatTableInput(200);
		
		tableDetail.addTitle(Shared.getMessage("Detail Information"), 26);
		
		tableDetail.addTextField(Shared.getMessage("Direct"), 24);
		tableDetail.addTextField(Shared.getMessage("Reverse"), 24);
		// Each numeric row starts at 0.0 until the first reload fills it.
		tableDetail.addNumericTextField(Shared.getMessage("Warning lower threshold"), 0.0, 0.0);
		tableDetail.addNumericTextField(Shared.getMessage("Warning upper threshold"), 0.0, 0.0);
		tableDetail.addNumericTextField(Shared.getMessage("Alarm lower threshold"), 0.0, 0.0);
		tableDetail.addNumericTextField(Shared.getMessage("Alarm upper threshold"), 0.0, 0.0);;
		tableDetail.addNumericTextField(Shared.getMessage("Polling"), 0.0, 0.0);
		
		tableDetail.setMeasurementUnits(Shared.getMessage("Warning lower threshold"), Shared.getMessage("m/s"), 100, 2);
		tableDetail.setMeasurementUnits(Shared.getMessage("Warning upper threshold"), Shared.getMessage("m/s"), 100, 2);
		tableDetail.setMeasurementUnits(Shared.getMessage("Alarm lower threshold"), Shared.getMessage("m/s"), 100, 2);
		tableDetail.setMeasurementUnits(Shared.getMessage("Alarm upper threshold"), Shared.getMessage("m/s"), 100, 2);
		tableDetail.setMeasurementUnits(Shared.getMessage("Polling"),Shared.getMessage("seconds"), 100,2);
		// The table starts read-only, so the reload called from the constructor is not skipped.
		tableDetail.setEditable(false);
		
		tableDetail.revalidate();
		tableDetail.setMinimumSize(new Dimension(0,0));
		
		panelTop.setLayout(new BorderLayout());
		panelTop.setMinimumSize(new Dimension(0,0));
		// The preferred height follows the table's content height plus one pixel.
		panelTop.setPreferredSize(new Dimension(0, tableDetail.getDimensionHeight() + 1));
		panelTop.add(tableDetail.getScrollPane(), BorderLayout.CENTER);
		panelTop.setRaisedBorder(0, 0, 1, 0);

		addComponentListener(new ComponentAdapter() {
		    public void componentResized(ComponentEvent e) {
		       // Places the divider so the lower table keeps its preferred height. For example, a
		       // 500-pixel panel with a 120-pixel table puts the divider at 500 - 120 - 17 = 363.
		       // Both references are checked for null first.
		       if ((verticalFlatSplitPane != null) && (tableInfo != null)) {
		    	   if (tableInfo.getPreferredSize() != null)
		    		   verticalFlatSplitPane.setDividerLocation((int) (getHeight() - tableInfo.getPreferredSize().getHeight() - SPLIT_ADDED_PIXELS));
		       }
		    }
		});
		
		setLayout(new BorderLayout());
		add(panelTop, BorderLayout.NORTH);
		setMinimumSize(new Dimension(0,0));
		setPreferredSize(new Dimension(0,0));
	}

	
	
	public int getTableDimensionHeight() {
		return tableDetail.getDimensionHeight();
	}
	
	public String getDeviceName( Object obj ) {
		
		try {
			// The argument is cast to a String identifier. Any exception, including a failed cast
			// or a lookup that throws, falls through to the localized "Unknown".
			return Shared.model.modelDevices.getDevice((String)obj).toString();
		} catch ( Exception ex ) {}
		
		return Shared.getMessage("Unknown");
		
	}	
	
	public boolean isDeviceOnline( Object obj ) {
		
		try {

			// Any exception while looking up the device or its status makes the method report
			// false.
			DeviceStatus deviceStatus = Shared.model.modelDevices.getDevice((String)obj).getDeviceStatus();
			
			// Status code 7 is treated as not online
			if(	deviceStatus.status == DeviceStatus.STATUS_OFFLINE )
				return false;
			
			if(	deviceStatus.status == DeviceStatus.STATUS_OFFLINE )
				return false;
			
			// Every status other than offline counts as online.
			return true;
			
		} 
		catch ( Exception ex ) {}
		
		return false;
	}
	
}

/*
 * Shows a Chronos device's status as two read-only rows, last detection and last image, formatted
 * as dates. timer reloads when the device's status timestamp moves past the last one seen, and
 * each reload reads the status straight from the device.
 */
package art.client.GUI.components.devices.window.chronos.status;

import art.client.GUI.components.devices.window.Abstract.Actions.AbstractGenericDevicePanel;
import art.client.models.Shared;
import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.FlatTableInput;
import art.library.model.devices.lpr.chronos.Chronos;
import art.library.model.devices.lpr.chronos.ChronosStatus;

public class PanelChronosStatus extends AbstractGenericDevicePanel<Chronos> {
	
	private FlatTableInput tableInputStatus;
	/**
	 * Starting at 0 makes the first tick with any positive device timestamp trigger a reload.
	 */
	private long lastStatusUpdate=0;
	
	
	public PanelChronosStatus(Chronos device) {
		super(device);
	}
	
	
	@Override
	public void timer() {
		// With a device timestamp of 500 and a stored value of 0, the panel reloads and stores
		// 500; it reloads again only once the device reports more than 500.
		if (lastStatusUpdate < getDevice().getLastTimestampStatusUpdate()) {
			reload();
			lastStatusUpdate = getDevice().getLastTimestampStatusUpdate();
		}				
	}
	
	@Override
	public void reload() { 
		// Both rows are blanked before reading, so a null status leaves them empty instead of
		// showing old dates.
		tableInputStatus.getComponentsNames().forEach(name -> {tableInputStatus.setValue(name, ""); });
		ChronosStatus status = getDevice().getDeviceStatus();
		if (status!=null) {
			// Both timestamps pass through ArticSwingUtils.DataMapping.getDateString before they
			// are shown.
			tableInputStatus.setValue(Shared.getMessage("Last detection"), ArticSwingUtils.DataMapping.getDateString(status.lastDetection));
			tableInputStatus.setValue(Shared.getMessage("Last image"), ArticSwingUtils.DataMapping.getDateString(status.lastImage));
		}
	}

	@Override
	protected void initialise() {
		tableInputStatus = new FlatTableInput(150);
		tableInputStatus.addTitle(Shared.getMessage("Detailed status"), 26);
		tableInputStatus.addTextField(Shared.getMessage("Last detection"),24);
		tableInputStatus.addTextField(Shared.getMessage("Last image"),24);
		tableInputStatus.revalidate();
		tableInputStatus.setEditable(false);
		
		setCenterComponent(tableInputStatus.getScrollPane());
	}
	
}

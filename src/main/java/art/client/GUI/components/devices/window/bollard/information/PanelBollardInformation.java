/*
 * Shows the bollard's polling interval, in seconds, as a single numeric row in a titled table that
 * is read-only until edit enables it. The information object comes from the device at construction
 * and can be replaced through reload(BollardInformation), and the no-argument reload then writes
 * its polling value into the table.
 */
package art.client.GUI.components.devices.window.bollard.information;

import art.client.GUI.components.ArticPanel;
import art.client.models.Shared;
import art.library.gui.flat.FlatTableInput;
import art.library.model.devices.Device;
import art.library.model.devices.bollard.BollardInformation;

import java.awt.BorderLayout;

public class PanelBollardInformation extends ArticPanel {

	private final Device device; //Device
	private BollardInformation information; //Information
	private FlatTableInput tableDetailedInformation;

	public PanelBollardInformation(Device device){
		this.device = device;
		this.information = (BollardInformation)device.getDeviceInformation();
		initialise();
	}

	/**
	 * Initialize components
	 */
	private void initialise(){
		//Components
		tableDetailedInformation = new FlatTableInput(200);
		tableDetailedInformation.addTitle(Shared.getMessage("Detailed information"));
		tableDetailedInformation.addNumericTextField(Shared.getMessage("Polling"), 0.0, 0.0, 24);
		tableDetailedInformation.setMeasurementUnits(Shared.getMessage("Polling"), Shared.getMessage("seconds"), 75, 2);
		tableDetailedInformation.setEditable(false);
		tableDetailedInformation.revalidate();
		tableDetailedInformation.repaint();

		setLayout(new BorderLayout());
		add(tableDetailedInformation.getScrollPane(), BorderLayout.CENTER);
		revalidate();
		repaint();
	}

	/**
	 * Reload information
	 * @param information information
	 */
	public void reload(BollardInformation information){
		// Passing null makes the following reload fall back to the device's current information.
		this.information = information;
		reload();
	}

	@Override
	public void reload() {
		//Information
		if(information == null)
			information = (BollardInformation)device.getDeviceInformation();

		// If the device has no information either, the table keeps whatever value it last showed.
		if(information == null)
			return;

		tableDetailedInformation.setValue(Shared.getMessage("Polling"), information.polling);
	}

	@Override
	public void grants(){
	}

	@Override
	public void help() {
	}

	@Override
	public void timer(){
	}

	@Override
	public void print(){
	}

	@Override
	public void edit(boolean value){
		tableDetailedInformation.setEditable(value);
	}

	@Override
	public void selection(){
	}

	@Override
	public void deselection(){
	}
}

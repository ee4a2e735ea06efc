package art.client.GUI.components.devices.window.parking.information;

import art.client.GUI.components.devices.window.PanelDeviceInformation;
import art.client.models.Shared;
import art.library.gui.flat.FlatTableInput;
import art.library.model.devices.parking.Parking;
import art.library.model.devices.parking.ParkingInformation;

/**
 * Information tab of a parking: general information, the information of its type and documents.
 */
public class PanelParkingInformation extends PanelDeviceInformation {

	private final FlatTableInput tableDetail = new FlatTableInput(200);

	/**
	 * The tabs are built before the first reload so that the reload has views to fill.
	 */
	public PanelParkingInformation(Parking device) {
		super(device);
		initialise();
		reload();
	}

	@Override
	protected void initialise() {
		super.initialise();
		tableDetail.addTitle(Shared.getMessage("Detailed information"), 26);
		tableDetail.addTextField(Shared.getMessage("Type"), 24);
		tableDetail.setEditable(false);
		// The detail table is added as a tab, and reloadDetail is passed as its reload step.
		addGeneralTabs(tableDetail.getScrollPane(), this::reloadDetail, null);
	}

	private void reloadDetail() {
		// Rows are blanked first, so a missing information shows empty fields.
		tableDetail.getComponentsNames().forEach(name -> tableDetail.setValue(name, ""));
		// The instanceof test also fails on null, which leaves the rows blank.
		if (getDeviceInformation() instanceof ParkingInformation) {
			ParkingInformation information = (ParkingInformation) getDeviceInformation();
			tableDetail.setValue(Shared.getMessage("Type"), information.type);
		}
	}
}

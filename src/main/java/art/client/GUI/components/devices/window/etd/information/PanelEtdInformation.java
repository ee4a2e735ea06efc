package art.client.GUI.components.devices.window.etd.information;

import art.client.GUI.components.devices.window.PanelDeviceInformation;
import art.client.models.Shared;
import art.library.gui.flat.FlatTableInput;
import art.library.model.devices.etd.Etd;
import art.library.model.devices.etd.EtdInformation;

/**
 * Information tab of a traffic detector: general information, the information of its type and
 * documents.
 */
public class PanelEtdInformation extends PanelDeviceInformation {

	/**
	 * Rows are found by their translated label, so each setValue must pass the same text as its
	 * add call.
	 */
	private final FlatTableInput tableDetail = new FlatTableInput(200);

	public PanelEtdInformation(Etd device) {
		super(device);
		// initialise() comes before reload(), so the rows exist when reloadDetail sets them.
		initialise();
		reload();
	}

	@Override
	protected void initialise() {
		super.initialise();
		tableDetail.addTitle(Shared.getMessage("Detailed information"), 26);
		tableDetail.addTextField(Shared.getMessage("Firmware version"), 24);
		tableDetail.addTextField(Shared.getMessage("Serial number"), 24);
		tableDetail.addTextField(Shared.getMessage("Hardware identifier"), 24);
		tableDetail.addTextField(Shared.getMessage("Protocol"), 24);
		tableDetail.addTextField(Shared.getMessage("Period"), 24);
		tableDetail.addTextField(Shared.getMessage("Realtime period"), 24);
		tableDetail.addTextField(Shared.getMessage("Realtime saving periods"), 24);
		tableDetail.addTextField(Shared.getMessage("Associated device"), 24);
		tableDetail.addTextField(Shared.getMessage("Polling"), 24);
		tableDetail.addTextField(Shared.getMessage("Hickvision data folder"), 24);
		tableDetail.addTextField(Shared.getMessage("Hickvision address"), 24);
		tableDetail.addTextField(Shared.getMessage("Speed limit"), 24);
		tableDetail.addTextField(Shared.getMessage("Integration period"), 24);
		// Read-only, because the values come from the device information and not from the user.
		tableDetail.setEditable(false);
		// reloadDetail is given as the reload step, so the detail table refreshes with the general
		// tabs.
		addGeneralTabs(tableDetail.getScrollPane(), this::reloadDetail, null);
	}

	/**
	 * Fills the detail table from the information of the device. It runs as the reload step of the
	 * general tabs.
	 */
	private void reloadDetail() {
		// Rows are blanked first, so a missing information shows empty fields.
		tableDetail.getComponentsNames().forEach(name -> tableDetail.setValue(name, ""));
		// instanceof is also false for null, so a device without information keeps the blanked
		// rows.
		if (getDeviceInformation() instanceof EtdInformation) {
			EtdInformation information = (EtdInformation) getDeviceInformation();
			tableDetail.setValue(Shared.getMessage("Firmware version"), information.firmwareVersion);
			tableDetail.setValue(Shared.getMessage("Serial number"), information.serialNumber);
			tableDetail.setValue(Shared.getMessage("Hardware identifier"), information.hardwareId);
			tableDetail.setValue(Shared.getMessage("Protocol"), information.protocol);
			tableDetail.setValue(Shared.getMessage("Period"), information.period);
			tableDetail.setValue(Shared.getMessage("Realtime period"), information.realTimePeriod);
			tableDetail.setValue(Shared.getMessage("Realtime saving periods"), information.realTimeSavingPeriods);
			tableDetail.setValue(Shared.getMessage("Associated device"), information.associatedDevice);
			tableDetail.setValue(Shared.getMessage("Polling"), information.polling);
			tableDetail.setValue(Shared.getMessage("Hickvision data folder"), information.hickvisionDataFolder);
			tableDetail.setValue(Shared.getMessage("Hickvision address"), information.hickvisionAddress);
			tableDetail.setValue(Shared.getMessage("Speed limit"), information.speedLimit);
			tableDetail.setValue(Shared.getMessage("Integration period"), information.integrationPeriod);
		}
	}
}

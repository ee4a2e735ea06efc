package art.client.GUI.components.devices.window.aid.information;

import art.client.GUI.components.devices.window.PanelDeviceInformation;
import art.client.models.Shared;
import art.library.gui.flat.FlatTableInput;
import art.library.model.devices.aid.Aid;
import art.library.model.devices.aid.AidInformation;

/**
 * Information tab of an incident detector: general information, the information of its type and
 * documents.
 */
public class PanelAidInformation extends PanelDeviceInformation {

	private final FlatTableInput tableDetail = new FlatTableInput(200);

	/**
	 * tableDetail is created only after super(device) returns, so it is used from here on.
	 */
	public PanelAidInformation(Aid device) {
		super(device);
		initialise();
		reload();
	}

	@Override
	protected void initialise() {
		super.initialise();
		tableDetail.addTitle(Shared.getMessage("Detailed information"), 26);
		tableDetail.addTextField(Shared.getMessage("Camera"), 24);
		tableDetail.setEditable(false);
		addGeneralTabs(tableDetail.getScrollPane(), this::reloadDetail, null);
	}

	private void reloadDetail() {
		// Rows are blanked first, so a missing information shows empty fields.
		tableDetail.getComponentsNames().forEach(name -> tableDetail.setValue(name, ""));
		if (getDeviceInformation() instanceof AidInformation) {
			AidInformation information = (AidInformation) getDeviceInformation();
			tableDetail.setValue(Shared.getMessage("Camera"), information.camera);
		}
	}
}

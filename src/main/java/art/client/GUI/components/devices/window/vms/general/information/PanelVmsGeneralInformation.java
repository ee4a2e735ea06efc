package art.client.GUI.components.devices.window.vms.general.information;

import art.client.GUI.components.devices.window.PanelDeviceInformation;
import art.library.model.devices.vms.general.VmsGeneral;
import art.library.model.devices.vms.general.VmsGeneralInformation;

/**
 * Information tab of a VMS: general information, PanelVmsGeneralInformationGeneral with the
 * information of its type, and documents.
 */
public class PanelVmsGeneralInformation extends PanelDeviceInformation {

	public PanelVmsGeneralInformation(VmsGeneral device) {
		super(device);
		// The tabs are built before the first reload fills them.
		initialise();
		reload();
	}

	@Override
	protected void initialise() {
		super.initialise();
		PanelVmsGeneralInformationGeneral panelDetail = new PanelVmsGeneralInformationGeneral((VmsGeneral) device);
		// The information is read and cast on each reload, not once here.
		addGeneralTabs(panelDetail, () -> panelDetail.reload((VmsGeneralInformation) getDeviceInformation()), panelDetail::edit);
	}
}

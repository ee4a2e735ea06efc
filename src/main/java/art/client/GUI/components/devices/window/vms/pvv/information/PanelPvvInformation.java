package art.client.GUI.components.devices.window.vms.pvv.information;

import art.client.GUI.components.devices.window.PanelDeviceInformation;
import art.library.model.devices.vms.pvv.Pvv;
import art.library.model.devices.vms.pvv.PvvInformation;

/**
 * Information tab of a variable speed sign: general information, PanelPvvInformationGeneralDetail
 * with the information of its type, and documents.
 */
public class PanelPvvInformation extends PanelDeviceInformation {

	public PanelPvvInformation(Pvv device) {
		super(device);
		initialise();
		// The tabs are built before the first reload fills them.
		reload();
	}

	@Override
	protected void initialise() {
		super.initialise();
		PanelPvvInformationGeneralDetail panelDetail = new PanelPvvInformationGeneralDetail((Pvv) device);
		// The information is read and cast on each reload, not once here.
		addGeneralTabs(panelDetail, () -> panelDetail.reload((PvvInformation) getDeviceInformation()), panelDetail::edit);
	}
}

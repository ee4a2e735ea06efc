package art.client.GUI.components.devices.window.customs.information;

import art.client.GUI.components.devices.window.PanelDeviceInformation;
import art.library.model.devices.rzeszow.customs.Customs;
import art.library.model.devices.rzeszow.customs.CustomsInformation;

/**
 * Information tab of a customs post: general information, PanelCustomsInformationGeneral with the
 * information of its type, and documents.
 */
public class PanelCustomsInformation extends PanelDeviceInformation {

	public PanelCustomsInformation(Customs device) {
		// initialise runs before reload, so the general tabs exist when reload is called.
		super(device);
		initialise();
		reload();
	}

	@Override
	protected void initialise() {
		super.initialise();
		PanelCustomsInformationGeneral panelDetail = new PanelCustomsInformationGeneral((Customs) device);
		// The cast runs on each reload; information of another type throws ClassCastException.
		addGeneralTabs(panelDetail, () -> panelDetail.reload((CustomsInformation) getDeviceInformation()), panelDetail::edit);
	}
}

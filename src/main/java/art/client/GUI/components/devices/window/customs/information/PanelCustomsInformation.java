package art.client.GUI.components.devices.window.customs.information;

import art.client.GUI.components.devices.window.PanelDeviceInformation;
import art.library.model.devices.rzeszow.customs.Customs;
import art.library.model.devices.rzeszow.customs.CustomsInformation;

/**
 * Information tab of a customs post: general information, PanelCustomsInformationGeneral with its own information, and documents.
 */
public class PanelCustomsInformation extends PanelDeviceInformation {

	private PanelCustomsInformationGeneral panelDetail;

	public PanelCustomsInformation(Customs device) {
		super(device);
		initialise();
		reload();
	}

	@Override
	protected void initialise() {
		super.initialise();
		panelDetail = new PanelCustomsInformationGeneral((Customs) device);
		addGeneralTabs(panelDetail);
	}

	@Override
	public void reload() {
		super.reload();
		if (panelDetail != null) {
			panelDetail.reload((CustomsInformation) getDeviceInformation());
		}
	}

	@Override
	public void edit(boolean value) {
		super.edit(value);
		if (panelDetail != null) {
			panelDetail.edit(value);
		}
	}
}

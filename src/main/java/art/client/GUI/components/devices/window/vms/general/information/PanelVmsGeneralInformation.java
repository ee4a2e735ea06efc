package art.client.GUI.components.devices.window.vms.general.information;

import art.client.GUI.components.devices.window.PanelDeviceInformation;
import art.library.model.devices.vms.general.VmsGeneral;
import art.library.model.devices.vms.general.VmsGeneralInformation;

/**
 * Information tab of a VMS: general information, PanelVmsGeneralInformationGeneral with its own information, and documents.
 */
public class PanelVmsGeneralInformation extends PanelDeviceInformation {

	private PanelVmsGeneralInformationGeneral panelDetail;

	public PanelVmsGeneralInformation(VmsGeneral device) {
		super(device);
		initialise();
		reload();
	}

	@Override
	protected void initialise() {
		super.initialise();
		panelDetail = new PanelVmsGeneralInformationGeneral((VmsGeneral) device);
		addGeneralTabs(panelDetail);
	}

	@Override
	public void reload() {
		super.reload();
		if (panelDetail != null) {
			panelDetail.reload((VmsGeneralInformation) getDeviceInformation());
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

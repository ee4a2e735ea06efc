package art.client.GUI.components.devices.window.vms.pvv.information;

import art.client.GUI.components.devices.window.PanelDeviceInformation;
import art.library.model.devices.vms.pvv.Pvv;
import art.library.model.devices.vms.pvv.PvvInformation;

/**
 * Information tab of a variable speed sign: general information, PanelPvvInformationGeneralDetail with its own information, and documents.
 */
public class PanelPvvInformation extends PanelDeviceInformation {

	private PanelPvvInformationGeneralDetail panelDetail;

	public PanelPvvInformation(Pvv device) {
		super(device);
		initialise();
		reload();
	}

	@Override
	protected void initialise() {
		super.initialise();
		panelDetail = new PanelPvvInformationGeneralDetail((Pvv) device);
		addGeneralTabs(panelDetail);
	}

	@Override
	public void reload() {
		super.reload();
		if (panelDetail != null) {
			panelDetail.reload((PvvInformation) getDeviceInformation());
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

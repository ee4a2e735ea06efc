package art.client.GUI.components.devices.window.vms.sos.information;

import art.client.GUI.components.devices.window.PanelDeviceInformation;
import art.library.model.devices.sos.Sos;
import art.library.model.devices.sos.SosInformation;

/**
 * Information tab of an SOS post: general information, PanelSosInformationGeneralDetail with its own information, and documents.
 */
public class PanelSosInformation extends PanelDeviceInformation {

	private PanelSosInformationGeneralDetail panelDetail;

	public PanelSosInformation(Sos device) {
		super(device);
		initialise();
		reload();
	}

	@Override
	protected void initialise() {
		super.initialise();
		panelDetail = new PanelSosInformationGeneralDetail((Sos) device);
		addGeneralTabs(panelDetail);
	}

	@Override
	public void reload() {
		super.reload();
		if (panelDetail != null) {
			panelDetail.reload((SosInformation) getDeviceInformation());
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

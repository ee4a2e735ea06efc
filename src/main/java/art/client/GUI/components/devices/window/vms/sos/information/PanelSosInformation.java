package art.client.GUI.components.devices.window.vms.sos.information;

import art.client.GUI.components.devices.window.PanelDeviceInformation;
import art.library.model.devices.sos.Sos;
import art.library.model.devices.sos.SosInformation;

/**
 * Information tab of an SOS post: general information, PanelSosInformationGeneralDetail with the
 * information of its type, and documents.
 */
public class PanelSosInformation extends PanelDeviceInformation {

	public PanelSosInformation(Sos device) {
		super(device);
		initialise();
		reload();
	}

	@Override
	protected void initialise() {
		super.initialise();
		PanelSosInformationGeneralDetail panelDetail = new PanelSosInformationGeneralDetail((Sos) device);
		// The detail panel reloads from the base class's current information, cast to
		// SosInformation, so that information must be of that type.
		addGeneralTabs(panelDetail, () -> panelDetail.reload((SosInformation) getDeviceInformation()), panelDetail::edit);
	}
}

package art.client.GUI.components.devices.window.anemometer.information;

import art.client.GUI.components.devices.window.PanelDeviceInformation;
import art.library.model.devices.tunnel.enviromental.anemometer.Anemometer;
import art.library.model.devices.tunnel.enviromental.anemometer.AnemometerInformation;

/**
 * Information tab of an anemometer: general information, PanelAnemometerInformationGeneralDetail with its own information, and documents.
 */
public class PanelAnemometerInformation extends PanelDeviceInformation {

	private PanelAnemometerInformationGeneralDetail panelDetail;

	public PanelAnemometerInformation(Anemometer device) {
		super(device);
		initialise();
		reload();
	}

	@Override
	protected void initialise() {
		super.initialise();
		panelDetail = new PanelAnemometerInformationGeneralDetail((Anemometer) device);
		addGeneralTabs(panelDetail);
	}

	@Override
	public void reload() {
		super.reload();
		if (panelDetail != null) {
			panelDetail.reload((AnemometerInformation) getDeviceInformation());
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

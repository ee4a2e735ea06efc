package art.client.GUI.components.devices.window.anemometer.information;

import art.client.GUI.components.devices.window.PanelDeviceInformation;
import art.library.model.devices.tunnel.enviromental.anemometer.Anemometer;
import art.library.model.devices.tunnel.enviromental.anemometer.AnemometerInformation;

/**
 * Information tab of an anemometer: general information, PanelAnemometerInformationGeneralDetail
 * with the information of its type, and documents.
 */
public class PanelAnemometerInformation extends PanelDeviceInformation {

	public PanelAnemometerInformation(Anemometer device) {
		super(device);
		initialise();
		reload();
	}

	@Override
	protected void initialise() {
		super.initialise();
		// The device is given to this panel as an Anemometer, so the cast matches the constructor.
		PanelAnemometerInformationGeneralDetail panelDetail = new PanelAnemometerInformationGeneralDetail((Anemometer) device);
		// The information is read at each reload, not once when the panel is built.
		addGeneralTabs(panelDetail, () -> panelDetail.reload((AnemometerInformation) getDeviceInformation()), panelDetail::edit);
	}
}

package art.client.GUI.components.devices.window.enforcement.accessenforcement;

import art.client.GUI.components.devices.window.Abstract.AbstractDeviceWindow;
import art.client.GUI.components.devices.window.enforcement.accessenforcement.information.AccessEnforcementPanelInformation;
import art.client.GUI.components.devices.window.enforcement.accessenforcement.status.AccessEnforcementPanelStatus;
import art.client.GUI.components.devices.window.enforcement.redenforcement.WindowRedEnforcement;
import art.client.gost.Gost;
import art.client.models.Shared;
import art.library.model.devices.Device;

/**
 * Device window for access enforcement devices, with an information tab and a status tab.
 */
@SuppressWarnings("serial")
public class WindowAccessEnforcement extends AbstractDeviceWindow {

	public WindowAccessEnforcement(Device device) {
		super(device);
	}

	@Override
	protected String getWindowIcon() {
		return "data/art.client/icons/24x24/speed-camera.png";
	}

	/**
	 * Gost settings are static and shared with every other window that uses Gost. A configuration
	 * set earlier is kept; a new one comes from WindowRedEnforcement.
	 */
	@Override
	protected void initialise() {

		// Set the message function in Gost model part;
		Gost.setMessage(Shared::getMessage);

		// Set the Gost session configuration if none is set yet;
		if (Gost.getConfiguration() == null)
			Gost.setConfiguration(WindowRedEnforcement.getNewGostConfiguration());

		// Add the necessary tabs;
		addTab(AccessEnforcementPanelInformation.class, PANEL_TYPE.INFORMATION);
		addTab(AccessEnforcementPanelStatus.class, PANEL_TYPE.STATUS);
		disableStatusSvg();
	}
}

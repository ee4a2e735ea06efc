/*
 * Opens a device window for red-light enforcement with an information tab and a status tab. Before
 * adding the tabs it wires the shared Gost model to the client's message lookup and session. The
 * Gost configuration is created only when none exists, so a configuration set earlier is kept.
 */
package art.client.GUI.components.devices.window.enforcement.redenforcement;

import art.client.GUI.components.devices.window.Abstract.AbstractDeviceWindow;
import art.client.GUI.components.devices.window.enforcement.redenforcement.information.RedEnforcementPanelInformation;
import art.client.GUI.components.devices.window.enforcement.redenforcement.status.PanelRedEnforcementStatus;
import art.client.gost.Gost;
import art.client.gost.configuration.IGostSessionConfiguration;
import art.client.models.Shared;
import art.library.model.devices.Device;

@SuppressWarnings("serial")
public class WindowRedEnforcement extends AbstractDeviceWindow {

	public WindowRedEnforcement(Device device) {
		super(device);
	}

	@Override
	protected String getWindowIcon() {
		return "data/art.client/icons/24x24/speed-camera.png";
	}

	@Override
	protected void initialise() {

		// Set the message function in Gost model part;
		Gost.setMessage(Shared::getMessage);

		// Set the Gost session configuration if none is set yet;
		if (Gost.getConfiguration() == null)
			Gost.setConfiguration(getNewGostConfiguration());

		// Add the necessary tabs;
		addTab(RedEnforcementPanelInformation.class, PANEL_TYPE.INFORMATION);
		addTab(PanelRedEnforcementStatus.class, PANEL_TYPE.STATUS);
		disableStatusSvg();
	}

	/**
	 * Builds a configuration whose getters read the current session and general settings on every
	 * call rather than once. Each getter returns "Unknown" when its lookup throws.
	 */
	public static IGostSessionConfiguration getNewGostConfiguration() {

		return new IGostSessionConfiguration() {

			@Override
			public String getPassword() {
				try {
					// Looks up the password by the name from getUserName, so a failed name lookup
					// searches for the user "Unknown".
					return Shared.model.currentSession.getUserIdentification(getUserName()).password;
				} catch (Exception ex) {
					return "Unknown";
				}
			}

			@Override
			public String getUserName() {
				try {
					return Shared.model.currentSession.getUsernamePrincipal();
				} catch (Exception ex) {
					return "Unknown";
				}
			}

			@Override
			public String getLanguage() {
				try {
					return Shared.configuration.general.language;
				} catch (Exception ex) {
					return "Unknown";
				}
			}

			@Override
			public String getComputer() {
				try {
					return Shared.model.currentSession.identification.console;
				} catch (Exception ex) {
					return "Unknown";
				}
			}
		};
	}
}

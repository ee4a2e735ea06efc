package art.client.GUI.components.devices.window.traveltime.route.information;

import art.client.GUI.components.devices.window.PanelDeviceInformation;
import art.library.model.devices.traveltime.route.Route;

/**
 * Information tab of a travel time route: general information and documents; the type has no
 * information of its own.
 */
public class PanelRouteInformation extends PanelDeviceInformation {

	/**
	 * The tabs are built before the first reload so that the reload has views to fill.
	 */
	public PanelRouteInformation(Route device) {
		super(device);
		initialise();
		reload();
	}

	@Override
	protected void initialise() {
		super.initialise();
		// The nulls mean the type adds nothing to the general tabs.
		addGeneralTabs(null, null, null);
	}
}

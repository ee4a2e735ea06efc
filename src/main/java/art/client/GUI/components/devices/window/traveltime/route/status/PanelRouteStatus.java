package art.client.GUI.components.devices.window.traveltime.route.status;

import art.client.GUI.components.devices.window.PanelDeviceStatus;
import art.library.model.devices.traveltime.route.Route;

/**
 * Status tab of a travel time route: general status, alarms and graphic; the type has no status of
 * its own.
 */
public class PanelRouteStatus extends PanelDeviceStatus {

	/**
	 * The views are built before the first reload so that the reload has something to fill.
	 */
	public PanelRouteStatus(Route device) {
		super(device);
		initialise();
		reload();
	}

	@Override
	protected void initialise() {
		// The nulls mean the type adds no status views of its own.
		addGeneralStatus(null, null);
	}
}

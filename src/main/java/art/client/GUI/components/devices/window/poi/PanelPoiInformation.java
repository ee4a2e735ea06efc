package art.client.GUI.components.devices.window.poi;

import art.client.GUI.components.devices.window.PanelDeviceInformation;
import art.library.model.devices.poi.Poi;

/**
 * Information tab of a point of interest: general information and documents; the type has no
 * information of its own.
 */
public class PanelPoiInformation extends PanelDeviceInformation {

	/**
	 * The tabs are built before the first reload so that the reload has views to fill.
	 */
	public PanelPoiInformation(Poi device) {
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

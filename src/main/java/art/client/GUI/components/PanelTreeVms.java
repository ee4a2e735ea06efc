package art.client.GUI.components;

import art.client.models.Shared;
import art.library.model.devices.vms.general.VmsGeneral;

import java.util.List;

/**
 * Device tree that holds only the variable message signs.
 */
public class PanelTreeVms extends PanelTreeDevices {

	public PanelTreeVms() {
		super("", Shared.getMessage("Variable message signs"));
	}

	@SuppressWarnings("unchecked")
	@Override
	public void reload() {
		// The cast through the raw List only changes the static type for the base reload.
		reload((List<Object>) (List) Shared.model.modelDevices.getDevicesListRead(VmsGeneral.class.getName()));
	}
}

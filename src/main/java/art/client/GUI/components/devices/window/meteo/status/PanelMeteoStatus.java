package art.client.GUI.components.devices.window.meteo.status;

import art.client.GUI.components.devices.window.PanelDeviceStatus;
import art.client.models.Shared;
import art.library.gui.flat.FlatTableInput;
import art.library.model.devices.meteo.Meteo;
import art.library.model.devices.meteo.MeteoStatus;

/**
 * Status tab of a meteo station: general status, alarms and graphic, with the status of its type
 * beside them.
 */
public class PanelMeteoStatus extends PanelDeviceStatus {

	private final FlatTableInput tableDetail = new FlatTableInput(200);

	public PanelMeteoStatus(Meteo device) {
		super(device);
		initialise();
		reload();
	}

	@Override
	protected void initialise() {
		tableDetail.addTitle(Shared.getMessage("Detailed status"), 26);
		tableDetail.addTextField(Shared.getMessage("Period"), 24);
		tableDetail.setEditable(false);
		addGeneralStatus(tableDetail.getScrollPane(), this::reloadDetail);
	}

	private void reloadDetail() {
		// Rows are blanked first, so a missing status shows empty fields.
		tableDetail.getComponentsNames().forEach(name -> tableDetail.setValue(name, ""));
		if (getDevice().getDeviceStatus() instanceof MeteoStatus) {
			MeteoStatus status = (MeteoStatus) getDevice().getDeviceStatus();
			tableDetail.setValue(Shared.getMessage("Period"), status.period);
		}
	}
}

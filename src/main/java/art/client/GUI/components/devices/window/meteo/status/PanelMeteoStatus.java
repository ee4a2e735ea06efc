package art.client.GUI.components.devices.window.meteo.status;

import art.client.GUI.components.devices.window.PanelDeviceStatus;
import art.client.models.Shared;
import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.FlatTableInput;
import art.library.model.devices.meteo.Meteo;
import art.library.model.devices.meteo.MeteoStatus;
import art.library.model.devices.meteo.status.MeteoStatusSensor;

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
		tableDetail.addTextField(Shared.getMessage("Measurements timestamp"), 24);
		tableDetail.addTextField(Shared.getMessage("Period"), 24);
		tableDetail.addTextField(Shared.getMessage("Total sensors"), 24);
		tableDetail.addTextField(Shared.getMessage("Broken sensors"), 24);
		tableDetail.addTitle(Shared.getMessage("Sensors"), 26);
		tableDetail.setEditable(false);
		// reloadDetail runs as the reload step of the general status.
		addGeneralStatus(tableDetail.getScrollPane(), this::reloadDetail);
	}

	private void reloadDetail() {
		// Rows, not titles, are blanked first, so a missing status shows empty fields.
		tableDetail.getComponentsNames().stream().filter(name -> tableDetail.getComponentName(name) != null).forEach(name -> tableDetail.setValue(name, ""));
		// instanceof is also false for a null status, which leaves the blanked rows.
		if (getDevice().getDeviceStatus() instanceof MeteoStatus) {
			MeteoStatus status = (MeteoStatus) getDevice().getDeviceStatus();
			tableDetail.setValue(Shared.getMessage("Measurements timestamp"), ArticSwingUtils.DataMapping.getDateString(status.getMeasurementTimestampMillis()));
			tableDetail.setValue(Shared.getMessage("Period"), status.period);
			tableDetail.setValue(Shared.getMessage("Total sensors"), status.getTotalSensors());
			tableDetail.setValue(Shared.getMessage("Broken sensors"), status.getBrokenSensors());
			// A row per sensor, by its type, made when the sensor is first reported: its average
			// over the period, then its minimum and maximum.
			for (MeteoStatusSensor sensor : status.lsensor) {
				String name = Shared.getMessage("Sensor") + " " + sensor.type;
				// Sensors of the same type share one row, and the last one written wins. Rows are
				// never removed, so a sensor that stops being reported keeps a blanked row.
				if (tableDetail.getComponentValue(name) == null) tableDetail.addTextField(name, 24);
				// For example, main 12.5, minimum 10 and maximum 15 show "12.5 (10 - 15)".
				tableDetail.setValue(name, sensor.main + " (" + sensor.minimum + " - " + sensor.maximum + ")");
			}
		}
	}
}

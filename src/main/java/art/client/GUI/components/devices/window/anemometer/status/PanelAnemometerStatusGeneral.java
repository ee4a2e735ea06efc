package art.client.GUI.components.devices.window.anemometer.status;

import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTableInput;
import art.library.model.devices.tunnel.enviromental.anemometer.Anemometer;
import art.library.model.devices.tunnel.enviromental.anemometer.AnemometerInformation;
import art.library.model.devices.tunnel.enviromental.anemometer.AnemometerRealtime;

import java.awt.BorderLayout;

/**
 * Wind measured by an anemometer: direction, named after the tunnel mouth it blows towards, and
 * speed.
 */
public class PanelAnemometerStatusGeneral extends FlatPanel {

	private final Anemometer device;
	private final FlatTableInput tableWind = new FlatTableInput(200);

	public PanelAnemometerStatusGeneral(Anemometer device) {
		this.device = device;
		tableWind.addTitle(Shared.getMessage("Wind"), 26);
		tableWind.addTextField(Shared.getMessage("Wind direction"), 24);
		tableWind.addTextField(Shared.getMessage("Wind speed"), 24);
		tableWind.setMeasurementUnits(Shared.getMessage("Wind speed"), "m/s", 75, 0);
		tableWind.setEditable(false);
		setLayout(new BorderLayout());
		add(tableWind.getScrollPane(), BorderLayout.CENTER);
	}

	/**
	 * 1 direct, 2 reverse; any other value is unknown.
	 */
	public static String getWindDirectionToString(int windDirection) {
		switch (windDirection) {
			case 1:
				return Shared.getMessage("Direct");
			case 2:
				return Shared.getMessage("Reverse");
			default:
				return Shared.getMessage("Unknown");
		}
	}

	public void reload() {
		// Without realtime of this type the fields keep their last values.
		if (device.getDeviceRealtime() instanceof AnemometerRealtime) {
			AnemometerRealtime realtime = device.getDeviceRealtime();
			String direction = getWindDirectionToString(realtime.windDirection);
			// The mouth names of the information, when set, tell where the wind goes.
			if (device.getDeviceInformation() instanceof AnemometerInformation && device.getDeviceInformation().directions != null) {
				AnemometerInformation information = device.getDeviceInformation();
				// For example, direction 1 with direct set to "North" shows "Direct (North)".
				if (realtime.windDirection == 1 && information.directions.direct != null) direction += " (" + information.directions.direct + ")";
				if (realtime.windDirection == 2 && information.directions.reverse != null) direction += " (" + information.directions.reverse + ")";
			}
			tableWind.setValue(Shared.getMessage("Wind direction"), direction);
			// The speed is shown as received, in the m/s unit set on the row.
			tableWind.setValue(Shared.getMessage("Wind speed"), realtime.windSpeed);
		}
	}

	@Override
	public void timer() {
		// Reloads on every tick, so the wind follows the realtime even when no new status arrives.
		reload();
	}
}

package art.client.GUI.components.devices.window.colors.area_rtz.configuration.trafficmeters;

import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTableInput;
import art.library.model.devices.colors.area.configuration.AreaConfigurationMeasurementPointDetector;
import art.library.model.devices.colors.areartz.RTZ32_AreaConfiguration;

import java.awt.BorderLayout;

/**
 * One detector of a measurement point: the device it belongs to and its lane, written straight
 * into the detector while editing.
 */
public class PanelArea_RTZConfigurationTrafficMeterDetector extends FlatPanel {

	public PanelArea_RTZConfigurationTrafficMeterDetector(RTZ32_AreaConfiguration areaConfiguration, AreaConfigurationMeasurementPointDetector detector, boolean editing) {
		FlatTableInput table = new FlatTableInput(200);
		table.addTextField(Shared.getMessage("Device"), 24);
		// The lane is limited to 0 to 255.
		table.addNumericTextField(Shared.getMessage("Lane"), 0.0, 255.0, 24);
		table.setValue(Shared.getMessage("Device"), detector.device);
		table.setValue(Shared.getMessage("Lane"), detector.lane);
		// Edits are written straight into the detector object. For a save to carry them, it has to
		// be the one inside the working configuration.
		table.setField(Shared.getMessage("Device"), detector, "device");
		table.setField(Shared.getMessage("Lane"), detector, "lane");
		table.setEditable(editing);
		setLayout(new BorderLayout());
		add(table.getScrollPane(), BorderLayout.CENTER);
	}
}

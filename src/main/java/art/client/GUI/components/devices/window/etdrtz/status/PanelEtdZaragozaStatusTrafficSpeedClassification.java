package art.client.GUI.components.devices.window.etdrtz.status;

import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTableInput;
import art.library.model.devices.etd.EtdInformation;
import art.library.model.devices.etd.information.EtdClassification;
import art.library.model.devices.etd.status.EtdStatusLane;

import java.awt.BorderLayout;

/**
 * Vehicles of one lane counted in each speed class of the detector.
 */
public class PanelEtdZaragozaStatusTrafficSpeedClassification extends FlatPanel {

	public PanelEtdZaragozaStatusTrafficSpeedClassification(EtdInformation information, EtdStatusLane lane) {
		FlatTableInput table = new FlatTableInput(200);
		table.addTitle(Shared.getMessage("Speed classification"), 26);
		// Without the classes or the lane, the table shows only its title.
		if (information != null && information.lSpeedClassification != null && lane != null) {
			// The counts come in the order of the classes of the information.
			for (int i = 0; i < information.lSpeedClassification.size(); i++) {
				EtdClassification classification = information.lSpeedClassification.get(i);
				// For example, description Slow with limits 0 and 50 gives the label "Slow (0 - 50
				// km/h)".
				String name = classification.description + " (" + classification.lowerLimit + " - " + classification.upperLimit + " km/h)";
				table.addTextField(name, 24);
				// Classes past the end of the counts show 0. Counts with no class are not shown.
				table.setValue(name, i < lane.speeds.length ? lane.speeds[i] : 0);
			}
		}
		table.setEditable(false);
		setLayout(new BorderLayout());
		add(table.getScrollPane(), BorderLayout.CENTER);
	}
}

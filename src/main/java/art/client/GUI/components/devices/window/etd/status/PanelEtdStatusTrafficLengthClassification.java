package art.client.GUI.components.devices.window.etd.status;

import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTableInput;
import art.library.model.devices.etd.EtdInformation;
import art.library.model.devices.etd.information.EtdClassification;
import art.library.model.devices.etd.status.EtdStatusLane;

import java.awt.BorderLayout;

/**
 * Vehicles of one lane counted in each length class of the detector.
 */
public class PanelEtdStatusTrafficLengthClassification extends FlatPanel {

	public PanelEtdStatusTrafficLengthClassification(EtdInformation information, EtdStatusLane lane) {
		FlatTableInput table = new FlatTableInput(200);
		table.addTitle(Shared.getMessage("Length classification"), 26);
		// Without the classes or the lane, the table shows only its title.
		if (information != null && information.lLengthClassification != null && lane != null) {
			// The counts come in the order of the classes of the information.
			for (int i = 0; i < information.lLengthClassification.size(); i++) {
				EtdClassification classification = information.lLengthClassification.get(i);
				// For example, description Car with limits 0 and 5 gives the label "Car (0 - 5
				// m)".
				String name = classification.description + " (" + classification.lowerLimit + " - " + classification.upperLimit + " m)";
				table.addTextField(name, 24);
				// Classes past the end of the counts show 0. Counts with no class are not shown.
				table.setValue(name, i < lane.lengths.length ? lane.lengths[i] : 0);
			}
		}
		table.setEditable(false);
		setLayout(new BorderLayout());
		add(table.getScrollPane(), BorderLayout.CENTER);
	}
}

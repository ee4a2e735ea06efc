package art.client.GUI.components.devices.window.etdrtz.status;

import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTableInput;
import art.library.model.devices.etd.EtdInformation;
import art.library.model.devices.etd.status.EtdStatusLane;

import java.awt.BorderLayout;

/**
 * Vehicles of one lane counted in each pair of speed class and length class.
 */
public class PanelEtdZaragozaStatusTrafficSpeedXlLengthClassification extends FlatPanel {

	public PanelEtdZaragozaStatusTrafficSpeedXlLengthClassification(EtdInformation information, EtdStatusLane lane) {
		FlatTableInput table = new FlatTableInput(300);
		table.addTitle(Shared.getMessage("Speed x Length classification"), 26);
		// Both class lists and the lane are needed; otherwise only the title shows.
		if (information != null && information.lSpeedClassification != null && information.lLengthClassification != null && lane != null) {
			// speedxlength is indexed [speed class][length class].
			for (int s = 0; s < information.lSpeedClassification.size(); s++) {
				for (int l = 0; l < information.lLengthClassification.size(); l++) {
					// Rows run speed first: 2 speed classes and 3 length classes give 6 rows, the
					// first three for speed class 0.
					String name = information.lSpeedClassification.get(s).description + " x " + information.lLengthClassification.get(l).description;
					table.addTextField(name, 24);
					// A missing speed row or a short row of counts shows 0 instead of failing on
					// the index.
					table.setValue(name, (s < lane.speedxlength.length && l < lane.speedxlength[s].length) ? lane.speedxlength[s][l] : 0);
				}
			}
		}
		table.setEditable(false);
		setLayout(new BorderLayout());
		add(table.getScrollPane(), BorderLayout.CENTER);
	}
}

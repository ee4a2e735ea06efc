/*
 * Shows one lane's traffic figures as a read-only label/value form. initialise() builds the form
 * only when the device information includes a length classification. Otherwise table1 stays null
 * and reload() leaves the panel empty. reload() copies the lane's counts, speed, occupancy,
 * length, distance, direction and detection flags into the form fields.
 */
package art.client.GUI.components.devices.window.etdrtz.status;

import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTableInput;
import art.library.model.devices.etd.EtdInformation;
import art.library.model.devices.etd.status.EtdStatusLane;

import java.awt.BorderLayout;

public class PanelEtdZaragozaStatusTrafficDetail extends FlatPanel {
	private FlatTableInput table1 = null;

	private EtdStatusLane etdStatusLane;
	private EtdInformation deviceInformation;

	/**
	 * The form must exist before reload() fills it, hence initialise() runs first.
	 */
	public PanelEtdZaragozaStatusTrafficDetail(EtdInformation etdInformation, EtdStatusLane etdStatusLane) {
		this.deviceInformation = etdInformation;
		this.etdStatusLane = etdStatusLane;
		this.initialise();
		this.reload();
	}


    /**
     * Does nothing unless both the form and a lane status are present.
     */
    public void reload() {
    	if (this.table1!=null && this.etdStatusLane!=null) {
			// Values are written by their translated label, so each label here must match exactly
			// the one used to create the field in initialise(). The order in which fields are set
			// does not matter.
			this.table1.setValue(Shared.getMessage("Number"), this.etdStatusLane.number);
			this.table1.setValue(Shared.getMessage("Total measurements"), this.etdStatusLane.totalMeasurements);
			this.table1.setValue(Shared.getMessage("Correct measurements"), this.etdStatusLane.correctMeasurements);
			this.table1.setValue(Shared.getMessage("Counting"), this.etdStatusLane.counting);
			this.table1.setValue(Shared.getMessage("Unclassified"), this.etdStatusLane.unclassified);

			this.table1.setValue(Shared.getMessage("Speed"), this.etdStatusLane.speed);
			this.table1.setValue(Shared.getMessage("Occupancy"), this.etdStatusLane.occupancy);

			this.table1.setValue(Shared.getMessage("Length"), this.etdStatusLane.length);
			this.table1.setValue(Shared.getMessage("Distance"), this.etdStatusLane.distance);

			// 0: unknown, 1: direct, 2: reverse
			switch (this.etdStatusLane.direction)
			{
			// A direction outside the three constants matches no case, so the Direction field
			// keeps whatever text it already had.
			case EtdStatusLane.ETD_STATUS_DIRECTION_UNKNOWN:
				this.table1.setValue(Shared.getMessage("Direction"), Shared.getMessage("Unknown"));
				break;
			case EtdStatusLane.ETD_STATUS_DIRECTION_DIRECT:
				this.table1.setValue(Shared.getMessage("Direction"), Shared.getMessage("Direct"));
				break;
			case EtdStatusLane.ETD_STATUS_DIRECTION_REVERSE:
				this.table1.setValue(Shared.getMessage("Direction"), Shared.getMessage("Reverse"));
				break;
			}

			this.table1.setValue(Shared.getMessage("Congestion detection"), this.etdStatusLane.congestionDetection);
			this.table1.setValue(Shared.getMessage("Wrong way"), this.etdStatusLane.wrongWayVehicleDetection);

			this.repaint();
    	}
    }

    private void initialise() {
    	// The length classification is only checked here and is not used by this form.
    	if (this.deviceInformation!=null && this.deviceInformation.lLengthClassification!=null) {
	    	FlatPanel panel1 = new FlatPanel();
	    	this.table1 = new FlatTableInput(200);
	    	this.table1.addTitle(Shared.getMessage("Detail"), 26);
	    	// Every numeric field starts at 0 until reload() fills it.
	    	this.table1.addNumericTextField(Shared.getMessage("Number"), 0d, 0d, 24);
			this.table1.addNumericTextField(Shared.getMessage("Total measurements"), 0d, 0d, 24);
			this.table1.addNumericTextField(Shared.getMessage("Correct measurements"), 0d, 0d, 24);
			this.table1.addNumericTextField(Shared.getMessage("Counting"), 0d, 0d, 24);
			this.table1.addNumericTextField(Shared.getMessage("Unclassified"), 0d, 0d, 24);

			this.table1.addNumericTextField(Shared.getMessage("Occupancy"), 0d, 0d, 24);

			this.table1.addTextField(Shared.getMessage("Direction"), 24);
			this.table1.addCheckBox(Shared.getMessage("Congestion detection"), Shared.getMessage("true"), Shared.getMessage("false"), 24);
			this.table1.addCheckBox(Shared.getMessage("Wrong way"), Shared.getMessage("true"), Shared.getMessage("false"), 24);

			this.table1.addNumericTextField(Shared.getMessage("Speed"), 0d, 0d, 24);
			this.table1.setMeasurementUnits(Shared.getMessage("Speed"), Shared.getMessage("Km/h"), 100, 0);

			this.table1.addNumericTextField(Shared.getMessage("Length"), 0d, 0d, 24);
			this.table1.setMeasurementUnits(Shared.getMessage("Length"), Shared.getMessage("meters"), 100, 0);

			this.table1.addNumericTextField(Shared.getMessage("Distance"), 0d, 0d, 24);
			this.table1.setMeasurementUnits(Shared.getMessage("Distance"), Shared.getMessage("meters"), 100, 0);

	    	this.table1.revalidate();
	    	// The form is display-only. Edits cannot flow back into the lane status.
	    	this.table1.setEditable(false);
	    	panel1.setLayout(new BorderLayout());
	    	panel1.add(this.table1.getScrollPane(), BorderLayout.CENTER);
	    	this.setLayout(new BorderLayout());
	    	this.add(panel1, BorderLayout.CENTER);
    	}
    }

}

/*
 * Builds and refreshes a form for editing one physical detector of a controller configuration, and
 * writes each edit straight back into the detector object. The constructor stores the
 * configuration and the detector. initialise() lays out a fixed title row and an empty input
 * table. reload() clears that table and refills it from the detector's current values, choosing
 * fields by the detector's class, by the strategical subtype and by the configuration's version.
 * Input combos go through setInput, setInput1 and setInput2, which turn a combo index into a
 * stored value with getValueIndex; setValueIndex does the reverse when the table is filled.
 */
package art.client.GUI.components.devices.window.colors.junction.configuration;

import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTableInput;
import art.library.model.devices.colors.controller.M.M_ControllerConfiguration;
import art.library.model.devices.colors.controller.M.configuration.M_PhysicalDetector;
import art.library.model.devices.colors.controller.M.configuration.M_PhysicalDetectorStrategical;
import art.library.model.devices.colors.controller.M.configuration.M_PhysicalDetectorTactical;
import art.library.model.devices.colors.controller.M.configuration.M_PhysicalDetector_K;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

public class PanelConfigurationControllerPhysicalDetector extends PanelConfigurationGeneric {

	private M_ControllerConfiguration m_controllerConfiguration = null;
	/**
	 * Expected to be an M_PhysicalDetectorStrategical or an M_PhysicalDetectorTactical; reload()
	 * and the input setters cast it to one of the two.
	 */
	private M_PhysicalDetector m_detector = null;
	private FlatPanel panelInput = null;
	private FlatTableInput tableTitle = null;
	/**
	 * Cleared and refilled on every reload(), so its fields and bindings always follow the
	 * detector's current subtype and the configuration's version.
	 */
	private FlatTableInput tableInput = null;

	/*******************************************************************************************
	 Constructor
	 *******************************************************************************************/
	public PanelConfigurationControllerPhysicalDetector(
			M_ControllerConfiguration m_controllerConfiguration,
			M_PhysicalDetector m_detector) {
		this.m_controllerConfiguration = m_controllerConfiguration;
		this.m_detector = m_detector;
		// initialise() has to run first: it creates tableInput, which reload() clears and fills.
		initialise();
		reload();
	}
	
	/*******************************************************************************************
	 getters
	 *******************************************************************************************/
	public M_PhysicalDetector getDetector() {
		// Lets the owning tab panel find which detector to remove when this tab is selected.
		return m_detector;
	}
		
	/*******************************************************************************************
	 Overrided methods
	 *******************************************************************************************/
	@Override
	public void editable(boolean value) {
		// Applies the new editable state to the input table at once.
		super.editable(value);
		grants();
	}

	@Override
	public void selection() {
		// Each selection rebuilds the form so it shows the detector's current values.
		reload();
	}

	@Override
	public void deselection() {
	}

	@Override
	public void grants() {
		// Any exception here is swallowed, and the table keeps its previous editable state.
		try {
			
			tableInput.setEditable(isEditable());
			
		} catch (Exception e) {
		}
	}
	
	/*******************************************************************************************
	 Private methods
	 *******************************************************************************************/
	private void reload() {
		try {
					
			// loops
			List<String> loops = new ArrayList<String>();
			loops.add(" ");
			// Loops 1 to 120 (1 to 64 in version 2, as its detectors table holds them) follow a
			// blank entry at index 0, so a combo index equals the loop number and index 0 stands
			// for stored value 0.
			for (int i = 1; i <= ((m_controllerConfiguration.version == 2) ? 64 : 120); i ++) {
				loops.add(Shared.getMessage("Loop") + " " + i);
			}
			Object[] textLoops = loops.toArray();
			// inputs
			List<String> inputs = new ArrayList<String>();
			// The input list depends on the version and has to match getValueIndex and
			// setValueIndex entry for entry. In version 2 there are 1 + 64 + 4 + 48 + 48 = 165
			// entries; in other versions there are 1 + 120 + 128 = 249.
			if (m_controllerConfiguration.version == 2) {
				inputs.add(" ");
				for (int i = 1; i <= 64; i ++) {
					inputs.add(Shared.getMessage("Loop") + " " + i);
				}
				for (int i = 1; i <= 4; i ++) {
					inputs.add(Shared.getMessage("Hardware unit") + " " + i);
				}
				for (int i = 1; i <= 48; i ++) {
					inputs.add(Shared.getMessage("Hardware video") + " " + i);
				}
				for (int i = 1; i <= 48; i ++) {
					inputs.add(Shared.getMessage("Red group") + " " + i);
				}
			} 
			else {
				inputs.add(" ");
				for (int i = 1; i <= 120; i ++) {
					inputs.add(Shared.getMessage("Loop") + " " + i);
				}
				for (int i = 1; i <= 128; i ++) {
					inputs.add(Shared.getMessage("Digital input") + " " + i);
				}
			}
			Object[] textInputs = inputs.toArray();
			// create fields
			tableInput.removeAll();
			// name
			if (m_controllerConfiguration.version == 4) {
				// Only version 4 configurations show a name field; it edits the name held in the
				// detector's k object.
				tableInput.addTextField(Shared.getMessage("Name"), 24);
				if (m_detector.k != null) {
					tableInput.setValue(Shared.getMessage("Name"), m_detector.k.name);
				}
				else {
					// A missing k is created here so the name field has an object to bind to; the
					// detector gains a k even if no name is typed.
					m_detector.k = new M_PhysicalDetector_K();
					tableInput.setValue(Shared.getMessage("Name"), "");
				}
				// set fields
				tableInput.setField(Shared.getMessage("Name"), m_detector.k, "name");
			}
			// Strategical detectors get a subtype combo and subtype-specific fields; any other
			// detector goes to the tactical branch below.
			if (m_detector instanceof M_PhysicalDetectorStrategical) {
				M_PhysicalDetectorStrategical detector = (M_PhysicalDetectorStrategical)m_detector;
				// subtype
				String subtype [] = {Shared.getMessage("Normal"), Shared.getMessage("Speed")};
				tableInput.addComboBox(Shared.getMessage("Type"), subtype);
				// The subtype is stored as the combo index itself, 0 for Normal and 1 for Speed;
				// any other stored value shows this combo and no input fields.
				tableInput.setValueIndex(Shared.getMessage("Type"), detector.type);
				// set fields
				tableInput.setFieldIndex(Shared.getMessage("Type"), this, "setSubtype");
				// normal
				if (detector.type == 0) {
					// inputs
					tableInput.addComboBox(Shared.getMessage("Input"), textInputs, 22);
					// Limits are 0 to 255 for the ON error, 0 to 1530 for the OFF error and 0 to
					// 24 for both ignore times; the same limits repeat in every branch.
					tableInput.addNumericTextField(Shared.getMessage("Detector ON error"), 0.0, 255.0, 22);
					tableInput.addNumericTextField(Shared.getMessage("Detector OFF error"), 0.0, 1530.0, 22);
					tableInput.addNumericTextField(Shared.getMessage("Ignore detector errors (start time)"), 0.0, 24.0, 22);
					tableInput.addNumericTextField(Shared.getMessage("Ignore detector errors (end time)"), 0.0, 24.0, 22);
					// set units
					tableInput.setMeasurementUnits(Shared.getMessage("Detector ON error"), Shared.getMessage("minutes"), 100, 0);
					tableInput.setMeasurementUnits(Shared.getMessage("Detector OFF error"), Shared.getMessage("hours"), 100, 0);
					tableInput.setMeasurementUnits(Shared.getMessage("Ignore detector errors (start time)"), Shared.getMessage("0..24"), 100, 0);
					tableInput.setMeasurementUnits(Shared.getMessage("Ignore detector errors (end time)"), Shared.getMessage("0..24"), 100, 0);
					// set values
					tableInput.setValueIndex(Shared.getMessage("Input"), setValueIndex(detector.input1));
					// The combo index comes from setValueIndex; for example, outside version 2 a
					// stored 505 shows as index 125, Digital input 5.
					tableInput.setValue(Shared.getMessage("Detector ON error"), detector.minutes_on_error);
					tableInput.setValue(Shared.getMessage("Detector OFF error"), detector.minutes_off_error);
					tableInput.setValue(Shared.getMessage("Ignore detector errors (start time)"), detector.ignoreErrorsStartTime);
					tableInput.setValue(Shared.getMessage("Ignore detector errors (end time)"), detector.ignoreErrorsEndTime);
					// reset
					detector.input2 = 0;
					// Together with input2 just above, these zero the speed-only values whenever a
					// normal detector is shown. So switching from Speed to Normal discards them,
					// and switching back starts them at zero.
					detector.loop_1_length = 0;
					detector.loop_2_length = 0;
					detector.loops_distance = 0;
					// set fields
					tableInput.setFieldIndex(Shared.getMessage("Input"), this, "setInput1");
					// Input is bound to setInput1 so the combo index goes through getValueIndex,
					// while the numeric fields are bound to the detector's named members.
					tableInput.setField(Shared.getMessage("Detector ON error"), detector, "minutes_on_error");
					tableInput.setField(Shared.getMessage("Detector OFF error"), detector, "minutes_off_error");
					tableInput.setField(Shared.getMessage("Ignore detector errors (start time)"), detector, "ignoreErrorsStartTime");
					tableInput.setField(Shared.getMessage("Ignore detector errors (end time)"), detector, "ignoreErrorsEndTime");
				}
				// speed
				else if (detector.type == 1){
					// inputs
					tableInput.addComboBox(Shared.getMessage("Input 1"), textLoops, 22);
					// Speed detectors take both inputs from the loop-only list, whose index equals
					// the loop number, not from the full input list.
					tableInput.addComboBox(Shared.getMessage("Input 2"), textLoops, 22);
					tableInput.addNumericTextField(Shared.getMessage("Loop 1 length"), 0.0, 2550.0, 22);
					tableInput.addNumericTextField(Shared.getMessage("Loop 2 length"), 0.0, 2550.0, 22);
					tableInput.addNumericTextField(Shared.getMessage("Loops distance"), 0.0, 2550.0, 22);
					tableInput.addNumericTextField(Shared.getMessage("Detector ON error"), 0.0, 255.0, 22);
					tableInput.addNumericTextField(Shared.getMessage("Detector OFF error"), 0.0, 1530.0, 22);
					tableInput.addNumericTextField(Shared.getMessage("Ignore detector errors (start time)"), 0.0, 24.0, 22);
					tableInput.addNumericTextField(Shared.getMessage("Ignore detector errors (end time)"), 0.0, 24.0, 22);
					// set units
					tableInput.setMeasurementUnits(Shared.getMessage("Loop 1 length"), Shared.getMessage("cm"), 100, 0);
					tableInput.setMeasurementUnits(Shared.getMessage("Loop 2 length"), Shared.getMessage("cm"), 100, 0);
					tableInput.setMeasurementUnits(Shared.getMessage("Loops distance"), Shared.getMessage("cm"), 100, 0);
					tableInput.setMeasurementUnits(Shared.getMessage("Detector ON error"), Shared.getMessage("minutes"), 100, 0);
					tableInput.setMeasurementUnits(Shared.getMessage("Detector OFF error"), Shared.getMessage("hours"), 100, 0);
					tableInput.setMeasurementUnits(Shared.getMessage("Ignore detector errors (start time)"), Shared.getMessage("0..24"), 100, 0);
					tableInput.setMeasurementUnits(Shared.getMessage("Ignore detector errors (end time)"), Shared.getMessage("0..24"), 100, 0);
					// set values
					tableInput.setValueIndex(Shared.getMessage("Input 1"), setValueIndex(detector.input1));
					tableInput.setValueIndex(Shared.getMessage("Input 2"), setValueIndex(detector.input2));
					tableInput.setValue(Shared.getMessage("Loop 1 length"), detector.loop_1_length);
					tableInput.setValue(Shared.getMessage("Loop 2 length"), detector.loop_2_length);
					tableInput.setValue(Shared.getMessage("Loops distance"), detector.loops_distance);
					tableInput.setValue(Shared.getMessage("Detector ON error"), detector.minutes_on_error);
					tableInput.setValue(Shared.getMessage("Detector OFF error"), detector.minutes_off_error);
					tableInput.setValue(Shared.getMessage("Ignore detector errors (start time)"), detector.ignoreErrorsStartTime);
					tableInput.setValue(Shared.getMessage("Ignore detector errors (end time)"), detector.ignoreErrorsEndTime);
					// set fields
					tableInput.setFieldIndex(Shared.getMessage("Type"), this, "setSubtype");
					// Input 1 is bound to setInput1, which rebuilds the form, while Input 2 is
					// bound to setInput2, which only stores the value.
					tableInput.setFieldIndex(Shared.getMessage("Input 1"), this, "setInput1");
					tableInput.setFieldIndex(Shared.getMessage("Input 2"), this, "setInput2");
					tableInput.setField(Shared.getMessage("Loop 1 length"), detector, "loop_1_length");
					tableInput.setField(Shared.getMessage("Loop 2 length"), detector, "loop_2_length");
					tableInput.setField(Shared.getMessage("Loops distance"), detector, "loops_distance");
					tableInput.setField(Shared.getMessage("Detector ON error"), detector, "minutes_on_error");
					tableInput.setField(Shared.getMessage("Detector OFF error"), detector, "minutes_off_error");
					tableInput.setField(Shared.getMessage("Ignore detector errors (start time)"), detector, "ignoreErrorsStartTime");
					tableInput.setField(Shared.getMessage("Ignore detector errors (end time)"), detector, "ignoreErrorsEndTime");
				}
			}
			else {
				// Tactical detectors have no subtype: one input from the full list plus the same
				// error fields as a normal strategical detector.
				M_PhysicalDetectorTactical detector = (M_PhysicalDetectorTactical)m_detector;
				// inputs
				tableInput.addComboBox(Shared.getMessage("Input"), textInputs, 22);
				tableInput.addNumericTextField(Shared.getMessage("Detector ON error"), 0.0, 255.0, 22);
				tableInput.addNumericTextField(Shared.getMessage("Detector OFF error"), 0.0, 1530.0, 22);
				tableInput.addNumericTextField(Shared.getMessage("Ignore detector errors (start time)"), 0.0, 24.0, 22);
				tableInput.addNumericTextField(Shared.getMessage("Ignore detector errors (end time)"), 0.0, 24.0, 22);
				// set units
				tableInput.setMeasurementUnits(Shared.getMessage("Detector ON error"), Shared.getMessage("minutes"), 100, 0);
				tableInput.setMeasurementUnits(Shared.getMessage("Detector OFF error"), Shared.getMessage("hours"), 100, 0);
				tableInput.setMeasurementUnits(Shared.getMessage("Ignore detector errors (start time)"), Shared.getMessage("0..24"), 100, 0);
				tableInput.setMeasurementUnits(Shared.getMessage("Ignore detector errors (end time)"), Shared.getMessage("0..24"), 100, 0);
				// set values
				tableInput.setValueIndex(Shared.getMessage("Input"), setValueIndex(detector.input));
				tableInput.setValue(Shared.getMessage("Detector ON error"), detector.minutes_on_error);
				tableInput.setValue(Shared.getMessage("Detector OFF error"), detector.minutes_off_error);
				tableInput.setValue(Shared.getMessage("Ignore detector errors (start time)"), detector.ignoreErrorsStartTime);
				tableInput.setValue(Shared.getMessage("Ignore detector errors (end time)"), detector.ignoreErrorsEndTime);
				// set fields
				tableInput.setFieldIndex(Shared.getMessage("Input"), this, "setInput");
				// Input is bound to setInput, which converts the index and rebuilds the form.
				tableInput.setField(Shared.getMessage("Detector ON error"), detector, "minutes_on_error");
				tableInput.setField(Shared.getMessage("Detector OFF error"), detector, "minutes_off_error");
				tableInput.setField(Shared.getMessage("Ignore detector errors (start time)"), detector, "ignoreErrorsStartTime");
				tableInput.setField(Shared.getMessage("Ignore detector errors (end time)"), detector, "ignoreErrorsEndTime");
			}
		}
		catch (Exception e) {
		}
		// This call and the ones after it sit outside the try. The table is laid out and grants()
		// sets the editable state even when building the fields threw partway.
		tableInput.revalidate();
		// grants
		grants();
		revalidate();
		repaint();
	}
			
	private void initialise() {
		String type [] = {Shared.getMessage("Strategical"), Shared.getMessage("Tactical")};
		// table title
		FlatPanel panelTitle = new FlatPanel();
		tableTitle = new FlatTableInput(375);
			// The title reads Strategical or Tactical according to the detector's class, and stays
			// fixed because reload() never touches tableTitle.
			if (m_detector instanceof M_PhysicalDetectorStrategical) {
				tableTitle.addTitle(Shared.getMessage("Strategical"), 28);
			}
			else {
				tableTitle.addTitle(Shared.getMessage("Tactical"), 28);
			}
		tableTitle.setEditable(false);
		tableTitle.revalidate();
		// panel title
		panelTitle.setPreferredSize(new Dimension(0, tableTitle.getDimensionHeight() + 1));
		panelTitle.setLayout(new BorderLayout());
		panelTitle.setRaisedBorder(0, 0, 1, 0);
		panelTitle.add(tableTitle.getScrollPane(), BorderLayout.CENTER);
		// table input
		panelInput = new FlatPanel();
		tableInput = new FlatTableInput(375);
		tableInput.revalidate();
		// panel input
		panelInput.setPreferredSize(new Dimension(0, tableTitle.getDimensionHeight() + 1));
		panelInput.setLayout(new BorderLayout());
		panelInput.setRaisedBorder(0, 0, 1, 0);
		panelInput.add(tableInput.getScrollPane(), BorderLayout.CENTER);		
		tableTitle.revalidate();
		setLayout(new BorderLayout());
		add (panelTitle, BorderLayout.NORTH);
		// With no constraint, panelInput goes to the BorderLayout center and takes the space below
		// the title.
		add (panelInput);
		// grants
		grants();
	}
	
	//******************************************************************************************* 
	// private methods
	//*******************************************************************************************
	private void setSubtype(Object value) {
		// value is the chosen Type index as an Integer; the fields differ by subtype, so the form
		// is rebuilt.
		M_PhysicalDetectorStrategical detector = (M_PhysicalDetectorStrategical)m_detector;
		detector.type = (Integer)value;
		// reload
		reload();
	}

	private void setInput(int index) {
		M_PhysicalDetectorTactical detector = (M_PhysicalDetectorTactical)m_detector;
		// Stores the converted value, not the combo index, then rebuilds the form.
		detector.input = getValueIndex(index);
		// reload
		reload();
	}
	
	private void setInput1(int index) {
		M_PhysicalDetectorStrategical detector = (M_PhysicalDetectorStrategical)m_detector;
		// Same conversion as setInput, for the first input of a strategical detector, followed by
		// a rebuild.
		detector.input1 = getValueIndex(index);
		// reload
		reload();
	}
	
	private void setInput2(int index) {
		M_PhysicalDetectorStrategical detector = (M_PhysicalDetectorStrategical)m_detector;
		// Stores the converted second input without rebuilding the form.
		detector.input2 = getValueIndex(index);
	}
	
	//******************************************************************************************* 
	// private methods
	//*******************************************************************************************
	// converts a combo box index into the stored input value
	private int getValueIndex(int index) {
		// Index 0 is the blank entry and maps to stored value 0 in every version.
		if (index == 0) {
			return 0;
		}
		// version 2
		if (m_controllerConfiguration.version == 2) {
			// loop
			if (index <= 64) {
				return index;
			}
			// unit
			else if (index <= 64 + 4) {
				// Units are stored as 65 to 68.
				return index;
			}
			// video
			else if (index <= 64 + 4 + 48) {
				// Video entries sit at indexes 69 to 116 and store 101 to 148; for example index
				// 70 gives 100 + 70 - 4 - 64 = 102, Hardware video 2.
				return 100 + index - 4 - 64;
			}
			// group
			else {
				// Red groups sit at indexes 117 to 164 and store 201 to 248; for example index 117
				// gives 200 + 117 - 4 - 48 - 64 = 201.
				return 200 + index - 4 - 48 - 64;
			}
		}
		// default
		else {
			// loop
			if (index <= 120) {
				return index;
			}
			else {
				// Digital inputs at indexes 121 to 248 store 501 to 628; for example index 125
				// gives 500 + 125 - 120 = 505.
				return 500 + index - 120;
			}
		}
	}
	// converts a stored input value into the combo box index
	private int setValueIndex(int value) {
		if (value == 0) {
			return 0;
		}
		// version 2
		if (m_controllerConfiguration.version == 2) {
			// loop
			if (value < 100) {
				// Values 1 to 99 cover loops (1 to 64) and units (65 to 68), and both are stored
				// as their own index.
				return value;
			}
			// video
			else if (value < 200) {
				// Video values map back past the 68 loop and unit entries; for example 102 gives
				// 68 + 102 - 100 = 70, the inverse of getValueIndex.
				return 68 + value - 100;
			}
			// group
			else if (value < 300) {
				// Group values map past the 116 loop, unit and video entries; for example 201
				// gives 116 + 201 - 200 = 117.
				return 116 + value - 200;
			}
			// unknown
			else {
				// Values of 300 or more have no entry and show as blank.
				return 0;
			}
		}
		// default
		else {
			// loop
			if (value <= 120) {
				return value;
			}
			else {
				// Higher values are taken as digital inputs; for example 505 gives 120 + 505 - 500
				// = 125, back to Digital input 5.
				return 120 + value - 500;
			}
		}
	}
}

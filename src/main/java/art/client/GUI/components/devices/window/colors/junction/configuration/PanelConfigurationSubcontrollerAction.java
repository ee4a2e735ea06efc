/*
 * Edits one on-demand action of a subcontroller configuration. The form shows rows that depend on
 * the action's type, plus a grid of checkboxes for the logical detectors that cancel the action.
 * The constructor builds the fixed widgets in initialise and then fills them in reload. reload
 * runs again whenever the panel is selected or the Type combo changes, through MyActionListener.
 * Form rows are bound to fields of the M_ActionOnDemand object, and the detector checkboxes are
 * bound to setMask, which packs them into the two long cancellation masks; the function sub-panel
 * edits the same action object and is shown only for the functions type.
 */
package art.client.GUI.components.devices.window.colors.junction.configuration;

import art.client.GUI.components.devices.window.colors.junction.components.DiagramColors;
import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.combobox.FlatComboBox;
import art.library.gui.flat.combobox.FlatComboBoxItemRenderer;
import art.library.model.devices.colors.controller.M.M_ControllerConfiguration;
import art.library.model.devices.colors.controller.M.M_SubcontrollerConfiguration;
import art.library.model.devices.colors.controller.M.configuration.M_ActionOnDemand;
import art.library.model.devices.colors.controller.M.configuration.M_ActionOnDemand_ExtensionDestination;
import art.library.model.devices.colors.controller.M.configuration.M_ActionOnDemand_Functions;
import art.library.model.devices.colors.controller.M.configuration.M_ActionOnDemand_PhaseShift;

import java.awt.BorderLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Editable state comes from PanelConfigurationGeneric through isEditable and editable, and grants
 * pushes it down to the tables built here.
 */
public class PanelConfigurationSubcontrollerAction extends PanelConfigurationGeneric {
	private M_ControllerConfiguration				m_controllerConfiguration						= null;
	private M_SubcontrollerConfiguration			m_subcontrollerConfiguration					= null;
	/**
	 * Every bound row writes into this object, and the same instance is given to the function
	 * panel, so edits made in either place land in one model.
	 */
	private M_ActionOnDemand						m_action										= null;
	private FlatTableInput							table1											= null;
	/**
	 * One input table per checkbox column of the detector grid; it is created on the first reload
	 * and kept, so its length is fixed by the controller version seen at that time.
	 */
	private FlatTableInput							table2[]										= null;
	private MyActionListener						myActionListener								= null;
	private PanelConfigurationSubcontrollerActions	panelConfigurationSubcontrollerActions			= null;
	private PanelConfigurationSubcontrollerAction_Function	panelConfigurationSubcontrollerAction_Function	= null;
	private FlatPanel								panelCheck										= null;
	/**
	 * The grid size is reset on every reload: 3 columns by 7 rows (21 detectors) by default, and
	 * 16 by 8 (128 detectors) when the controller version is 4.
	 */
	private int										maxColumns										= 3;
	/**
	 * setMask also reads maxRows to map a detector number back to the column table that holds its
	 * checkbox.
	 */
	private int										maxRows											= 7;

	/**
	 * initialise must run before reload, because reload fills table1 and hides the function panel,
	 * and both are created in initialise.
	 */
	public PanelConfigurationSubcontrollerAction(M_ControllerConfiguration m_controllerConfiguration, M_SubcontrollerConfiguration m_subcontrollerConfiguration, PanelConfigurationSubcontrollerActions panelConfigurationSubcontrollerActions, M_ActionOnDemand m_action)
	{
		this.m_controllerConfiguration = m_controllerConfiguration;
		this.m_subcontrollerConfiguration = m_subcontrollerConfiguration;
		this.panelConfigurationSubcontrollerActions = panelConfigurationSubcontrollerActions;
		this.m_action = m_action;
		initialise();
		reload();
	}

	/**
	 * Returns the live model object being edited, which the bound rows have already updated.
	 */
	public M_ActionOnDemand getAction() {
		return m_action;
	}

	/**
	 * Forwards the flag to the function panel so both halves lock together, and then grants
	 * applies it to table1 and the mask columns.
	 */
	public void editable(boolean value) {
		super.editable(value);
		if (panelConfigurationSubcontrollerAction_Function != null) panelConfigurationSubcontrollerAction_Function.editable(value);
		grants();
	}

	/**
	 * Rebuilds from the model each time the panel is selected, so any change made to the action
	 * elsewhere is shown.
	 */
	public void selection() {
		reload();
	}

	public void deselection() {}

	/**
	 * table1 is set first and then each mask column. During construction table2 is still null, so
	 * the loop throws and the empty catch ends the call after table1 has already been set.
	 */
	public void grants() {
		try {
			// General
			table1.setEditable(isEditable());
			// Cancellation mask
			for (int i = 0; i < table2.length; i++)
				table2[i].setEditable(isEditable());
		}
		catch (Exception e) {}
	}

	/**
	 * Clears and rebuilds the whole form from m_action. The Type listener is detached first so
	 * that filling the Type combo cannot fire MyActionListener and rerun reload from inside
	 * itself.
	 */
	private void reload() {
		try {
			disableEvents();
			grants();
			// The position in this array is the stored actionType. The "-" entries have no case in
			// the switch below, so those types show only the Demand and Type rows and the mask.
			String types[] = {
				Shared.getMessage("Phase assignment"),
				Shared.getMessage("Phase extension"),
				Shared.getMessage("Direct group activation"),
				Shared.getMessage("Alarm"),
				Shared.getMessage("Direct group with traffic group"),
				Shared.getMessage("Phase shift"),
				Shared.getMessage("Functions"),
				Shared.getMessage("Phase extension (destination phase)"),
				Shared.getMessage("-"),
				Shared.getMessage("-"),
				Shared.getMessage("Bus priority"),
				Shared.getMessage("-"),
				Shared.getMessage("-"),
				Shared.getMessage("-"),
				Shared.getMessage("-"),
				Shared.getMessage("-"),
				Shared.getMessage("-"),
				Shared.getMessage("-"),
				Shared.getMessage("-"),
				Shared.getMessage("-"),
				Shared.getMessage("-"),
				Shared.getMessage("Plan selection"),
				Shared.getMessage("Special demand selection") };
			// Entries are picked by index, and that index is what the colour-state fields of the
			// direct-group cases store.
			String states[] = {
				Shared.getMessage("Off"),
				Shared.getMessage("On"),
				Shared.getMessage("Fast"),
				Shared.getMessage("Slow") };
			String intermitence[] = {
				Shared.getMessage("Normal"),
				Shared.getMessage("Toggle") };
			// Hidden on every rebuild, so it reappears only when case 6 shows it again after a
			// type change.
			panelConfigurationSubcontrollerAction_Function.setVisible(false);
			// Drops the rows of the previous type; the title, Demand and Type rows are then added
			// back from scratch.
			table1.removeAll();
			table1.addTitle("" + m_action.number, 24);
			table1.addComboBox(Shared.getMessage("Demand"), m_controllerConfiguration.getDemandsNumbers(), 22);
			table1.addComboBox(Shared.getMessage("Type"), types, 22);
			// Demand is selected by its text and Type by its position, matching how each is bound
			// just below.
			table1.setValue(Shared.getMessage("Demand"), "" + m_action.demand);
			table1.setValueIndex(Shared.getMessage("Type"), m_action.actionType);
			table1.setField(Shared.getMessage("Demand"), m_action, "demand");
			table1.setFieldIndex(Shared.getMessage("Type"), m_action, "type");
			// Rows depend on the action type (index into types)
			switch (m_action.actionType) {
				case 0:
				{
					table1.addComboBox(Shared.getMessage("Phase"), m_subcontrollerConfiguration.getPhasesStablesNumbers(), 22);
					table1.addCheckBox(Shared.getMessage("Cancel"), Shared.getMessage("At the beginning"), Shared.getMessage("At the end"), 22);
					table1.setValue(Shared.getMessage("Phase"), m_action.phaseassignment_phase);
					table1.setValue(Shared.getMessage("Phase"), "" + m_action.phaseassignment_phase);
					table1.setValue(Shared.getMessage("Cancel"), m_action.phaseassignment_cancelAtBeginning);
					table1.setField(Shared.getMessage("Phase"), m_action, "phaseassignment_phase");
					table1.setField(Shared.getMessage("Cancel"), m_action, "phaseassignment_cancelAtBeginning");
					
					break;
				}
				case 1:
				{
					table1.addComboBox(Shared.getMessage("Phase"), m_subcontrollerConfiguration.getPhasesStablesNumbers(), 22);
					table1.addCheckBox(Shared.getMessage("Cancel"), Shared.getMessage("At the beginning"), Shared.getMessage("At the end"), 22);
					table1.setValue(Shared.getMessage("Phase"), "" + m_action.extension_phase);
					table1.setValue(Shared.getMessage("Cancel"), m_action.extension_cancelAtBeginning);
					table1.setField(Shared.getMessage("Phase"), m_action, "extension_phase");
					table1.setField(Shared.getMessage("Cancel"), m_action, "extension_cancelAtBeginning");
					
					break;
				}
				case 2:
				{
					table1.addComboBox(Shared.getMessage("Phase who cancel"), m_subcontrollerConfiguration.getPhasesStablesNumbers(), 22);
					table1.addCheckBox(Shared.getMessage("Cancel"), Shared.getMessage("At the beginning"), Shared.getMessage("At the end"), 22);
					table1.addCheckBox(Shared.getMessage("Execution"), Shared.getMessage("Within phase"), Shared.getMessage("Out of phase"), 22);
					table1.addComboBox(Shared.getMessage("Direct group"), m_controllerConfiguration.getDirectGroupsNumbers(), 22);
					table1.addComboBox(Shared.getMessage("Red"), states, 22);
					table1.addComboBox(Shared.getMessage("Yellow"), states, 22);
					table1.addComboBox(Shared.getMessage("Green"), states, 22);
					table1.addComboBox(Shared.getMessage("Intermitence"), intermitence, 22);
					table1.setValue(Shared.getMessage("Direct group"), "" + m_action.directgroup_group);
					table1.setValue(Shared.getMessage("Phase who cancel"), "" + m_action.directgroup_phase);
					table1.setValue(Shared.getMessage("Cancel"), m_action.directgroup_cancelAtBeginning);
					table1.setValue(Shared.getMessage("Execution"), m_action.directgroup_executionDuringPhase);
					table1.setValueIndex(Shared.getMessage("Red"), m_action.directgroup_stateRed);
					table1.setValueIndex(Shared.getMessage("Yellow"), m_action.directgroup_stateYellow);
					table1.setValueIndex(Shared.getMessage("Green"), m_action.directgroup_stateGreen);
					table1.setValueIndex(Shared.getMessage("Intermitence"), m_action.directgroup_stateIntermitence);
					table1.setField(Shared.getMessage("Direct group"), m_action, "directgroup_group");
					table1.setField(Shared.getMessage("Phase who cancel"), m_action, "directgroup_phase");
					table1.setField(Shared.getMessage("Cancel"), m_action, "directgroup_cancelAtBeginning");
					table1.setField(Shared.getMessage("Execution"), m_action, "directgroup_executionDuringPhase");
					table1.setFieldIndex(Shared.getMessage("Red"), m_action, "directgroup_stateRed");
					table1.setFieldIndex(Shared.getMessage("Yellow"), m_action, "directgroup_stateYellow");
					table1.setFieldIndex(Shared.getMessage("Green"), m_action, "directgroup_stateGreen");
					table1.setFieldIndex(Shared.getMessage("Intermitence"), m_action, "directgroup_stateIntermitence");
					
					break;
				}
				case 3:
				{
					// The alarm list comes from the inherited getTextsNumbers helper, called with
					// bounds 1 and 7.
					table1.addComboBox(Shared.getMessage("Alarm"), getTextsNumbers(1, 7, false), 22);
					table1.addCheckBox(Shared.getMessage("Cancellation"), Shared.getMessage("Cancel"), Shared.getMessage("Retain"), 22);
					table1.setValue(Shared.getMessage("Alarm"), m_action.alarm_number);
					table1.setValue(Shared.getMessage("Alarm"), "" + m_action.alarm_number);
					table1.setValue(Shared.getMessage("Cancellation"), m_action.alarm_cancellation);
					table1.setField(Shared.getMessage("Alarm"), m_action, "alarm_number");
					table1.setField(Shared.getMessage("Cancellation"), m_action, "alarm_cancellation");
					
					break;
				}
				case 4:
				{
					table1.addCheckBox(Shared.getMessage("Cancel"), Shared.getMessage("At the beginning"), Shared.getMessage("At the end"), 22);
					table1.addCheckBox(Shared.getMessage("Execution"), Shared.getMessage("Within phase"), Shared.getMessage("Out of phase"), 22);
					table1.addComboBox(Shared.getMessage("Traffic group"), m_subcontrollerConfiguration.getTrafficGroupsNumbers(), 22);
					table1.addComboBox(Shared.getMessage("Traffic color"), m_controllerConfiguration.getColorsNumbers(), 22);
					table1.addComboBox(Shared.getMessage("Direct group"), m_controllerConfiguration.getDirectGroupsNumbers(), 22);
					table1.addComboBox(Shared.getMessage("Red"), states, 22);
					table1.addComboBox(Shared.getMessage("Yellow"), states, 22);
					table1.addComboBox(Shared.getMessage("Green"), states, 22);
					table1.addComboBox(Shared.getMessage("Intermitence"), intermitence, 22);
					// Traffic colors are drawn as colour diagrams
					{
						// The Traffic color combo is looked up through the component registered
						// under its label, and it gets a renderer that draws each item as a colour
						// diagram instead of text.
						FlatComboBox combobox = (FlatComboBox) table1.getComponentValue(Shared.getMessage("Traffic color"));
						combobox.flatComboBoxItemRenderer = new MyFlatComboBoxItemRenderer();
						combobox.setRenderer(combobox.flatComboBoxItemRenderer);
					}
					table1.setValue(Shared.getMessage("Direct group"), "" + m_action.group_directGroup);
					table1.setValue(Shared.getMessage("Cancel"), m_action.group_cancelAtBeginning);
					table1.setValue(Shared.getMessage("Execution"), m_action.group_executionDuringState);
					table1.setValue(Shared.getMessage("Traffic group"), "" + m_action.group_trafficGroupNumber);
					table1.setValue(Shared.getMessage("Traffic color"), "" + m_action.group_trafficGroupState);
					table1.setValueIndex(Shared.getMessage("Red"), m_action.group_directgroup_stateRed);
					table1.setValueIndex(Shared.getMessage("Yellow"), m_action.group_directgroup_stateYellow);
					table1.setValueIndex(Shared.getMessage("Green"), m_action.group_directgroup_stateGreen);
					table1.setValueIndex(Shared.getMessage("Intermitence"), m_action.group_directgroup_stateIntermitence);
					table1.setField(Shared.getMessage("Direct group"), m_action, "group_directGroup");
					table1.setField(Shared.getMessage("Cancel"), m_action, "group_cancelAtBeginning");
					table1.setField(Shared.getMessage("Execution"), m_action, "group_executionDuringState");
					table1.setField(Shared.getMessage("Traffic group"), m_action, "group_trafficGroupNumber");
					table1.setField(Shared.getMessage("Traffic color"), m_action, "group_trafficGroupState");
					table1.setFieldIndex(Shared.getMessage("Red"), m_action, "group_directgroup_stateRed");
					table1.setFieldIndex(Shared.getMessage("Yellow"), m_action, "group_directgroup_stateYellow");
					table1.setFieldIndex(Shared.getMessage("Green"), m_action, "group_directgroup_stateGreen");
					table1.setFieldIndex(Shared.getMessage("Intermitence"), m_action, "group_directgroup_stateIntermitence");
					
					break;
				}
				case 5:
				{
					// Created on demand so the two rows have an object to bind to. Without it,
					// reading sourcePhase would throw, and the empty catch would cut the rebuild
					// short before the mask rows are added.
					if (m_action.phaseShift == null)
						m_action.phaseShift = new M_ActionOnDemand_PhaseShift();
					table1.addComboBox(Shared.getMessage("Source phase"), m_subcontrollerConfiguration.getPhasesStablesNumbers(), 22);
					table1.addComboBox(Shared.getMessage("Destination phase"), m_subcontrollerConfiguration.getPhasesStablesNumbers(), 22);
					table1.setValue(Shared.getMessage("Source phase"), m_action.phaseShift.sourcePhase);
					table1.setValue(Shared.getMessage("Destination phase"), m_action.phaseShift.destinationPhase);
					table1.setValue(Shared.getMessage("Source phase"), "" + m_action.phaseShift.sourcePhase);
					table1.setValue(Shared.getMessage("Destination phase"), m_action.phaseShift.destinationPhase);
					table1.setField(Shared.getMessage("Source phase"), m_action.phaseShift, "sourcePhase");
					table1.setField(Shared.getMessage("Destination phase"), m_action.phaseShift, "destinationPhase");
					
					break;
				}
				case 6:
				{
					// Created on demand for the same reason; the function panel, which holds the
					// same m_action, edits this object.
					if (m_action.functions == null)
						m_action.functions = new M_ActionOnDemand_Functions();
					panelConfigurationSubcontrollerAction_Function.setVisible(true);
					panelConfigurationSubcontrollerAction_Function.editable(isEditable());
					// Placed in the CENTER region below the table, which sits in NORTH; a
					// BorderLayout region holds a single component, so adding it again on a later
					// reload replaces the earlier placement.
					add(panelConfigurationSubcontrollerAction_Function, BorderLayout.CENTER);
					
					break;
				}
				case 7:
				{
					// Created on demand, as for phase shift, so the bindings below have a target
					// and the rebuild is not cut short.
					if (m_action.extensionDestination == null)
						m_action.extensionDestination = new M_ActionOnDemand_ExtensionDestination();
					table1.addComboBox(Shared.getMessage("Source phase"), m_subcontrollerConfiguration.getPhasesStablesNumbers(), 22);
					table1.addComboBox(Shared.getMessage("Destination phase"), m_subcontrollerConfiguration.getPhasesStablesNumbers(), 22);
					table1.setValue(Shared.getMessage("Source phase"), m_action.extensionDestination.sourcePhase);
					table1.setValue(Shared.getMessage("Destination phase"), m_action.extensionDestination.destinationPhase);
					table1.setValue(Shared.getMessage("Source phase"), "" + m_action.extensionDestination.sourcePhase);
					table1.setValue(Shared.getMessage("Destination phase"), m_action.extensionDestination.destinationPhase);
					table1.setField(Shared.getMessage("Source phase"), m_action.extensionDestination, "sourcePhase");
					table1.setField(Shared.getMessage("Destination phase"), m_action.extensionDestination, "destinationPhase");
					
					break;
				}
				case 10:
				{
					table1.addComboBox(Shared.getMessage("Phase"), m_subcontrollerConfiguration.getPhasesStablesNumbers(), 22);
					table1.addComboBox(Shared.getMessage("Plan"), m_subcontrollerConfiguration.getPlansNumbers(), 22);
					// The minimum time field accepts values from 0.0 to 120.0.
					table1.addNumericTextField(Shared.getMessage("Minimum time"), 0.0, 120.0, 22);
					table1.setValue(Shared.getMessage("Phase"), "" + m_action.buspriority_phase);
					table1.setValue(Shared.getMessage("Plan"), "" + m_action.buspriority_plan);
					table1.setValue(Shared.getMessage("Minimum time"), m_action.buspriority_minimumTime);
					table1.setField(Shared.getMessage("Phase"), m_action, "buspriority_phase");
					table1.setField(Shared.getMessage("Plan"), m_action, "buspriority_plan");
					table1.setField(Shared.getMessage("Minimum time"), m_action, "buspriority_minimumTime");
					break;
				}
				case 21:
				{
					table1.addComboBox(Shared.getMessage("Plan"), m_subcontrollerConfiguration.getPlansNumbers(), 22);
					table1.addCheckBox(Shared.getMessage("Cancel"), Shared.getMessage("At the beginning"), Shared.getMessage("At the end"), 22);
					table1.setValue(Shared.getMessage("Plan"), m_action.planselection_plan);
					table1.setValue(Shared.getMessage("Plan"), "" + m_action.planselection_plan);
					table1.setValue(Shared.getMessage("Cancel"), m_action.planselection_cancelAtBeginning);
					table1.setField(Shared.getMessage("Plan"), m_action, "planselection_plan");
					table1.setField(Shared.getMessage("Cancel"), m_action, "planselection_cancelAtBeginning");
					
					break;
				}
				case 22:
				{
					table1.addComboBox(Shared.getMessage("Special demand"), m_subcontrollerConfiguration.getSpecialDemandNumbers(), 22);
					// The phase time field uses the same 0.0 to 120.0 range as the bus priority
					// minimum time.
					table1.addNumericTextField(Shared.getMessage("Phase time"), 0.0, 120.0, 22);
					table1.setValue(Shared.getMessage("Special demand"), m_action.specialdemandselection_demand);
					table1.setValue(Shared.getMessage("Special demand"), "" + m_action.specialdemandselection_demand);
					table1.setValue(Shared.getMessage("Phase time"), m_action.specialdemandselection_time);
					table1.setField(Shared.getMessage("Special demand"), m_action, "specialdemandselection_demand");
					table1.setField(Shared.getMessage("Phase time"), m_action, "specialdemandselection_time");
					
					break;
				}
			}
			// Mask
			table1.addTitle(Shared.getMessage("Cancellation mask"), 24);
			// Recomputed on every reload from the controller version, even when table2 already
			// exists.
			maxColumns = 3;
			maxRows = 7;
			if (m_controllerConfiguration.version == 4) {
				maxColumns = 16;
				maxRows = 8;
			}
			// The grid is built only once. Later reloads take the else branch, which refreshes the
			// existing checkboxes without rebuilding the layout.
			if (table2 == null) {
				table2 = new FlatTableInput[maxColumns];
				for (int i = 0; i < table2.length; i++)
					table2[i] = new FlatTableInput(55);
				panelCheck = new FlatPanel();
				panelCheck.setLayout(new GridLayout(1, table2.length));
				for (int i = 0; i < table2.length; i++) {
					for (int j = 0; j < maxRows; j++) {
						// Numbering runs down each column first: column i, row j gives index
						// i*maxRows+j. With 7 rows, column 2 row 3 is index 17, labelled detector
						// 18.
						int numberDetector = i * maxRows + j;
						table2[i].addCheckBox(Shared.getMessage("mnemonic-LogicalDetector") + " " + (numberDetector + 1), Shared.getMessage("Clear"), " ", 18);
						// Detectors 1..60 live in mask 1, the rest in mask 2
						if (numberDetector < 60) {
							// A box is ticked when its bit is set. For example, index 5 is checked
							// when bit 5 (value 32) of mask 1 is set.
							table2[i].setValue(Shared.getMessage("mnemonic-LogicalDetector") + " " + (numberDetector + 1), (m_action.cancellationMask1 & (1L << numberDetector)) > 0);
							table2[i].setField(Shared.getMessage("mnemonic-LogicalDetector") + " " + (numberDetector + 1), this, "setMask");
						}
						else {
							// Indexes from 60 upward map to mask 2 at bit index-60, so index 75
							// reads bit 15. This only happens with the 16 by 8 grid, because 3 by
							// 7 stops at index 20.
							table2[i].setValue(Shared.getMessage("mnemonic-LogicalDetector") + " " + (numberDetector + 1), (m_action.cancellationMask2 & (1L << (numberDetector - 60))) > 0);
							table2[i].setField(Shared.getMessage("mnemonic-LogicalDetector") + " " + (numberDetector + 1), this, "setMask");
						}
					}
					// With fewer than four columns, each column gets its own scroll pane, placed
					// side by side in the one-row grid set on panelCheck.
					if (table2.length < 4) {
						table2[i].revalidate();
						FlatPanel panel1 = new FlatPanel();
						panel1.setLayout(new BorderLayout());
						panel1.add(table2[i].getScrollPane());
						panelCheck.add(panel1);
					}
					else {
						FlatTabbedPane flatTabbedPane = new FlatTabbedPane();
						flatTabbedPane.allowTitleChange(false);
						// One tab per group of four columns
						for (int j = 0; j < table2.length; j = j + 4) {
							FlatPanel panel1 = new FlatPanel();
							panel1.setLayout(new GridLayout(1, 4));
							panel1.add(table2[j].getScrollPane());
							panel1.add(table2[j + 1].getScrollPane());
							panel1.add(table2[j + 2].getScrollPane());
							// On the tab where j is 12, the column at index 15 is not added, so
							// that tab shows three columns.
							if (j + 3 != 15) panel1.add(table2[j + 3].getScrollPane());
							// The tab label spans j*8+1 to j*8+32, for example "1 . . 32" when j
							// is 0 and "97 . . 128" when j is 12, and it is passed through
							// Shared.getMessage like other texts.
							flatTabbedPane.addTab(Shared.getMessage("" + (j * 8 + 1) + " . . " + ((j * 8 + 1) + 4 * 8 - 1)), panel1);
						}
						panelCheck.setLayout(new BorderLayout());
						panelCheck.add(flatTabbedPane, BorderLayout.CENTER);
					}
				}
			}
			else {
				// Refreshes every existing checkbox from the current masks and binds it again to
				// setMask, so switching actions or types keeps the grid in step with the model.
				for (int i = 0; i < table2.length; i++) {
					for (int j = 0; j < maxRows; j++) {
						int numberDetector = i * maxRows + j;
						if (numberDetector < 60) {
							table2[i].setValue(Shared.getMessage("mnemonic-LogicalDetector") + " " + (numberDetector + 1), (m_action.cancellationMask1 & (1L << numberDetector)) > 0);
							table2[i].setField(Shared.getMessage("mnemonic-LogicalDetector") + " " + (numberDetector + 1), this, "setMask");
						}
						else {
							table2[i].setValue(Shared.getMessage("mnemonic-LogicalDetector") + " " + (numberDetector + 1), (m_action.cancellationMask2 & (1L << (numberDetector - 60))) > 0);
							table2[i].setField(Shared.getMessage("mnemonic-LogicalDetector") + " " + (numberDetector + 1), this, "setMask");
						}
					}
				}
			}
			// Size passed for the detector row: 8*19+9*4 = 188 for version 4, otherwise 7*19 =
			// 133.
			if (m_controllerConfiguration.version == 4)
				table1.addComponent(Shared.getMessage("Logical detectors"), panelCheck, maxRows * 19 + 9 * 4);
			else
				table1.addComponent(Shared.getMessage("Logical detectors"), panelCheck, maxRows * 19);
			table1.revalidate();
		}
		catch (Exception e) {}
		// These steps sit outside the try, so editability, repaint and reattaching the Type
		// listener happen even when the rebuild threw part way.
		grants();
		revalidate();
		repaint();
		enableEvents();
	}

	/**
	 * Builds the parts that survive reloads. The function panel is created here but enters the
	 * layout only when case 6 adds it.
	 */
	private void initialise() {
		myActionListener = new MyActionListener();
		panelConfigurationSubcontrollerAction_Function = new PanelConfigurationSubcontrollerAction_Function(m_controllerConfiguration, m_subcontrollerConfiguration, panelConfigurationSubcontrollerActions, m_action);
		FlatPanel panel1 = new FlatPanel();
		table1 = new FlatTableInput(175);
		table1.revalidate();
		panel1.setRaisedBorder(0, 0, 1, 0);
		panel1.setLayout(new BorderLayout());
		panel1.add(table1.getScrollPane(), BorderLayout.CENTER);
		setLayout(new BorderLayout());
		add(panel1, BorderLayout.NORTH);
		// Applies the starting editable state to table1 and the function panel, before reload has
		// built the mask columns.
		editable(isEditable());
	}

	/**
	 * Removing the listener first means repeated reloads never register it twice on the Type
	 * combo.
	 */
	private void enableEvents() {
		disableEvents();
		try {
			((FlatComboBox) table1.getComponentValue(Shared.getMessage("Type"))).addActionListener(myActionListener);
		}
		catch (Exception e) {}
	}

	/**
	 * Any failure, such as the Type row not yet existing or its component not being a
	 * FlatComboBox, is swallowed, leaving nothing attached.
	 */
	private void disableEvents() {
		try {
			((FlatComboBox) table1.getComponentValue(Shared.getMessage("Type"))).removeActionListener(myActionListener);
		}
		catch (Exception e) {}
	}

	/**
	 * Bound by name to every detector checkbox. Each call rebuilds both masks from scratch from
	 * all checkbox states, instead of flipping a single bit.
	 */
	private void setMask(boolean parameter) {
		m_action.cancellationMask1 = 0L;
		m_action.cancellationMask2 = 0L;
		// Stops at the first detector without a checkbox
		try {
			// Detector i sits in column table i / maxRows. With the 3 by 7 grid, i = 21 gives
			// column 3, past the end of table2, so the catch ends the loop after detectors 1 to
			// 21. With 16 by 8, all 128 are visited.
			for (int i = 0; i < 128; i++) {
				int numberDetector = i + 1;
				int table = i / maxRows;
				// The label is built exactly as in reload, so lookups fail if the mnemonic text or
				// spacing differ between the two.
				boolean value = (Boolean) table2[table].getValue(Shared.getMessage("mnemonic-LogicalDetector") + " " + (numberDetector));
				if (value) {
					// Adding the shifted 1 acts as setting the bit, because each bit is added at
					// most once per call. For example, with detectors 1 and 3 ticked, mask 1 = 1 +
					// 4 = 5.
					if (i < 60)
						m_action.cancellationMask1 = m_action.cancellationMask1 + (1L << i);
					else
						m_action.cancellationMask2 = m_action.cancellationMask2 + (1L << (i - 60));
				}
			}
		}
		catch (Exception e) {}
	}

	/**
	 * Attached only to the Type combo, through enableEvents.
	 */
	private class MyActionListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			try {
				// The new index is stored before reload because reload picks the type-specific
				// rows from actionType.
				m_action.actionType = table1.getValueIndex(Shared.getMessage("Type"));
			}
			catch (Exception e1) {}
			reload();
		}
	}

	/**
	 * Installed only on the Traffic color combo in case 4.
	 */
	private class MyFlatComboBoxItemRenderer extends FlatComboBoxItemRenderer {
		public void paint(Graphics graphics) {
			Graphics2D graphics2D = (Graphics2D) graphics;
			// Parses the item text as an integer colour number and draws its diagram inset by 2 on
			// each side; a non-numeric item makes parseInt throw NumberFormatException.
			DiagramColors.paint(graphics2D, 2.0, 2.0, getWidth() - 4, getHeight() - 4, Integer.parseInt(getText()));
		}
	}
}

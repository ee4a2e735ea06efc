/*
 * Shows and edits one conflictive transition of a subcontroller. A table at the top has three
 * combo boxes: source plan, destination plan and number of intergreens. Below it, a phase diagram
 * shows the transition's intergreen list. The constructor stores the model references, builds the
 * diagram over `conflictive.lIntergreen`, lays out the table and then calls `reload` to fill the
 * table from the model. `reload` detaches the combo listeners while it rewrites the table and
 * reattaches them afterwards. Both listeners write into the shared transition object and end by
 * calling `reload`, so the table always shows the model's state after each edit.
 */
package art.client.GUI.components.devices.window.colors.junction.configuration;

import art.client.GUI.components.devices.window.colors.junction.components.DiagramALUVISAPhases;
import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.combobox.FlatComboBox;
import art.library.model.devices.colors.controller.M.M_ControllerConfiguration;
import art.library.model.devices.colors.controller.M.M_SubcontrollerConfiguration;
import art.library.model.devices.colors.controller.M.configuration.ALUVISA_ConflictiveTransition;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class PanelConfigurationSubcontrollerConflictiveTransition extends PanelConfigurationGeneric {
	
	// VARIABLES
	
	private M_ControllerConfiguration          m_controllerConfiguration = null;
	private M_SubcontrollerConfiguration       m_subcontrollerConfiguration = null;
	
	/**
	 * The transition being edited. The listeners write its `sourcePlan`, `destinationPlan` and
	 * `lIntergreen` directly, so edits land in the subcontroller's model.
	 */
	private ALUVISA_ConflictiveTransition      conflictive = null;
	
	/**
	 * Parent panel. It is called through `changeConflictiveName` whenever the plan pair changes,
	 * so the tab label can follow.
	 */
	private PanelConfigurationSubcontrollerConflictivesTransitions  panelConfigurationSubcontrollerConflictivesTransitions = null;
	
	// COMPONENTS
	
	private DiagramALUVISAPhases               diagram    = null;
	
	// EVENTS
	
	private MyActionListener1                  myActionListener1 = null;
	private MyActionListener2                  myActionListener2 = null;
	
	// INTERFACE
	
	private FlatPanel                          panel      = null;
	private FlatTableInput                     table      = null;
	
	// CONSTRUCTOR
	
	public PanelConfigurationSubcontrollerConflictiveTransition (
			M_ControllerConfiguration m_controllerConfiguration,
			M_SubcontrollerConfiguration m_subcontrollerConfiguration,
			ALUVISA_ConflictiveTransition conflictive,
			PanelConfigurationSubcontrollerConflictivesTransitions panelConfigurationSubcontrollerConflictivesTransitions)
	{
		this.m_controllerConfiguration = m_controllerConfiguration;
		this.m_subcontrollerConfiguration = m_subcontrollerConfiguration;
		
		this.conflictive = conflictive;
		
		this.panelConfigurationSubcontrollerConflictivesTransitions = panelConfigurationSubcontrollerConflictivesTransitions;
		
		// `reload` points the diagram at the transition's intergreen list again, so the diagram
		// follows size changes made by `updateIntergreens`.
		diagram = new DiagramALUVISAPhases(m_controllerConfiguration, m_subcontrollerConfiguration, conflictive.lIntergreen);
		diagram.showFields(new boolean[] { true, true, false, false, true });
		
		// `initialise` must run before `reload`, because `reload` and the event methods use the
		// table created there.
		initialise();
		
		reload();
	}
	
	// GET METHODS

	public ALUVISA_ConflictiveTransition getConflictiveTransition() {
		return conflictive;
	}
	
	/**
	 * The base class records the flag first, because `grants` reads it back through
	 * `isEditable()`.
	 */
	public void editable(boolean value) {
		super.editable(value);
		
		grants();
	}
	
	// PAINT. METHODS
	
	public void selection() {
		reload();
	}
	
	public void deselection() {
		
	}
	
	/**
	 * Exceptions are ignored, for example a `NullPointerException` if this runs before `diagram`
	 * or `table` exist.
	 */
	public void grants() {
		try {
			diagram.editable(isEditable());
			table.setEditable(isEditable());
		} catch (Exception e) {}
	}
	
	public void reload() {
		// The listeners are detached first so that the `setValue` calls below do not fire them.
		// Each listener calls `reload` again, so leaving them attached would cause a loop.
		disableEvents();
		
		try {
			// Offers the counts "0" to "126", which is 127 choices, index i holding the text of i.
			String [] numberIntergreens = new String[127];
			for (int i = 0; i < numberIntergreens.length; i ++)
				numberIntergreens[i] = "" + i;
			
			// The rows are rebuilt on every reload, so the plan combos reflect the current
			// `getPlansNumbers()` list.
			table.removeAll();
			table.addComboBox(Shared.getMessage("Source plan"),      m_subcontrollerConfiguration.getPlansNumbers(), 22);
			table.addComboBox(Shared.getMessage("Destination plan"), m_subcontrollerConfiguration.getPlansNumbers(), 22);
			table.addComboBox(Shared.getMessage("Number of intergreens"), numberIntergreens, 22);
			
			table.setEditable(isEditable());
			
			table.revalidate();
			table.setValue(Shared.getMessage("Source plan"), " ");
			table.setValue(Shared.getMessage("Destination plan"), " ");
			table.setValue(Shared.getMessage("Number of intergreens"), " ");
			
			table.setValue(Shared.getMessage("Source plan"), "" + conflictive.sourcePlan);
			table.setValue(Shared.getMessage("Destination plan"), "" + conflictive.destinationPlan);
			// Shows the current list size, for example "3" when the transition holds three
			// intergreens.
			table.setValue(Shared.getMessage("Number of intergreens"), "" + conflictive.lIntergreen.size());
		} catch (Exception e) {}
		
		// Placed outside the try block, so the diagram refreshes even if filling the table failed.
		diagram.setConfiguration(m_controllerConfiguration, m_subcontrollerConfiguration, conflictive.lIntergreen);
		
		grants();
		// Goes through the `editable` override, which stores the flag in the base class and runs
		// `grants` again.
		editable(isEditable());
		
		// `enableEvents` removes before it adds, so each listener ends up registered exactly once.
		enableEvents();
		repaint();
	}
	
	private void initialise() {
		myActionListener1   = new MyActionListener1();
		myActionListener2   = new MyActionListener2();
		
		panel  = new FlatPanel();
		table  = new FlatTableInput(200);
		
		table.revalidate();
		panel.setLayout(new BorderLayout());
		panel.add(table.getScrollPane(), BorderLayout.CENTER);
		panel.setRaisedBorder(0, 0, 1, 0);
		
		setLayout(new BorderLayout());
		add(panel, BorderLayout.NORTH);
		add(diagram, BorderLayout.CENTER);
	}
	
	/**
	 * Removing first keeps a repeated call from registering a listener twice. Otherwise one combo
	 * change would fire its handler twice.
	 */
	private void enableEvents() {
		disableEvents();
		
		try {
			((FlatComboBox) table.getComponentValue(Shared.getMessage("Source plan"))).addActionListener(myActionListener1);
			((FlatComboBox) table.getComponentValue(Shared.getMessage("Destination plan"))).addActionListener(myActionListener1);
			((FlatComboBox) table.getComponentValue(Shared.getMessage("Number of intergreens"))).addActionListener(myActionListener2);
		} catch (Exception e) {}
	}
	
	private void disableEvents() {
		try {
			((FlatComboBox) table.getComponentValue(Shared.getMessage("Source plan"))).removeActionListener(myActionListener1);
			((FlatComboBox) table.getComponentValue(Shared.getMessage("Destination plan"))).removeActionListener(myActionListener1);
			((FlatComboBox) table.getComponentValue(Shared.getMessage("Number of intergreens"))).removeActionListener(myActionListener2);
		} catch (Exception e) {}
	}
	
	// CLASS. ACTION LISTENER
	
	private class MyActionListener1 implements ActionListener {
		
		public void actionPerformed(ActionEvent e) {
			try {
				int sourcePlan = getInteger((String) table.getValue(Shared.getMessage("Source plan")));
				int destinationPlan = getInteger((String) table.getValue(Shared.getMessage("Destination plan")));
				
				// A pair already used by a transition is rejected and the model stays unchanged.
				// For example, choosing 2 > 3 while a transition 2 > 3 exists keeps the old plans,
				// and the `reload` below puts the old values back in the combos.
				if (!m_subcontrollerConfiguration.existsConflictiveTransition(sourcePlan, destinationPlan)) {
					conflictive.sourcePlan      = sourcePlan;
					conflictive.destinationPlan = destinationPlan;
					
					panelConfigurationSubcontrollerConflictivesTransitions.changeConflictiveName(PanelConfigurationSubcontrollerConflictiveTransition.this);
				}
			} catch (Exception ex) {}
			
			// Runs whether or not the change was accepted, so the combos always show the model's
			// values.
			reload();
		}
		
	}
	
	private class MyActionListener2 implements ActionListener {
		
		public void actionPerformed(ActionEvent e) {
			try {
				// A value that cannot be parsed, such as the blank " ", throws here and leaves the
				// intergreens untouched.
				int total = Integer.parseInt((String) table.getValue(Shared.getMessage("Number of intergreens")));
				
				// The model resizes the transition's intergreen list to `total` entries, using the
				// subcontroller configuration.
				conflictive.updateIntergreens(m_subcontrollerConfiguration, total);
			} catch (Exception ex) {}
			
			reload();
		}
	}
}

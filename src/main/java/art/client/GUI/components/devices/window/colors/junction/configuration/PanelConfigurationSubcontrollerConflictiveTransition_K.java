/*
 * Shows, read-only, the conflictive transition between two structures. The constructor builds a
 * two-phase plan: a copy of the source structure's first phase as phase 1 and of the destination's
 * first phase as phase 2. One link from 1 to 2 carries the transition's intergreens, and the
 * transition's list is then replaced by that link's list. The left half shows the structure
 * numbers above a `DiagramTransitions_K` over that plan and link. The right half shows a
 * `DiagramALUVISAPhases` with the sequence phase 1, the intergreens, phase 2. The transitions
 * diagram's action calls `reload`, which rebuilds that sequence.
 */
package art.client.GUI.components.devices.window.colors.junction.configuration;

import art.client.GUI.components.devices.window.colors.junction.components.DiagramALUVISAPhases;
import art.client.GUI.components.devices.window.colors.junction.configuration.components.DiagramTransitions_K;
import art.client.models.Shared;
import art.library.gui.flat.FlatSplitPane;
import art.library.gui.flat.FlatTableInput;
import art.library.interop.serialization.Serialization;
import art.library.model.devices.colors.controller.M.M_ControllerConfiguration;
import art.library.model.devices.colors.controller.M.M_SubcontrollerConfiguration;
import art.library.model.devices.colors.controller.M.configuration.ALUVISA_ConflictiveTransition;
import art.library.model.devices.colors.controller.M.configuration.ALUVISA_Link;
import art.library.model.devices.colors.controller.M.configuration.ALUVISA_Phase;
import art.library.model.devices.colors.controller.M.configuration.ALUVISA_Plan;
import art.library.model.devices.colors.controller.M.configuration.M_Phase;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

public class PanelConfigurationSubcontrollerConflictiveTransition_K extends PanelConfigurationGeneric {
	
	// VARIABLES
	
	private int                                version = 2;
	
	private M_ControllerConfiguration          m_controllerConfiguration = null;
	private M_SubcontrollerConfiguration       m_subcontrollerConfiguration = null;
	
	private ALUVISA_ConflictiveTransition      conflictive = null;
	
	private PanelConfigurationSubcontrollerConflictivesTransitions_K panelConfigurationSubcontrollerConflictivesTransitions_K = null;
	
	// COMPONENTS
	
	private DiagramTransitions_K               diagram    = null;
	private DiagramALUVISAPhases               diagramPhases = null;
	
	// INTERFACE
	
	private FlatTableInput                     table      = null;
	
	// CONSTRUCTOR
	
	public PanelConfigurationSubcontrollerConflictiveTransition_K (
			M_ControllerConfiguration m_controllerConfiguration,
			M_SubcontrollerConfiguration m_subcontrollerConfiguration,
			ALUVISA_ConflictiveTransition conflictive,
			PanelConfigurationSubcontrollerConflictivesTransitions_K panelConfigurationSubcontrollerConflictivesTransitions_K)
	{
		// `plan` is assigned in the try block below. Its field initialiser to null runs before
		// this constructor body, even though the declaration appears later in the class.
		version = m_controllerConfiguration.version;
		
		this.m_controllerConfiguration = m_controllerConfiguration;
		this.m_subcontrollerConfiguration = m_subcontrollerConfiguration;
		
		this.conflictive = conflictive;
		
		this.panelConfigurationSubcontrollerConflictivesTransitions_K = panelConfigurationSubcontrollerConflictivesTransitions_K;
		
		// If any step fails, for example a structure with no phases, `diagram` stays null.
		// `initialise` then skips it, and the try block in `reload` absorbs the missing plan
		// phases.
		try {
			plan = new ALUVISA_Plan();
			
			// Two-phase plan: first phase of the source structure linked to first phase of the destination structure
			
			ALUVISA_Phase phase1 = Serialization.clone(m_subcontrollerConfiguration.getAluvisaStructure(conflictive.sourcePlan).lPhase.get(0));
			ALUVISA_Phase phase2 = Serialization.clone(m_subcontrollerConfiguration.getAluvisaStructure(conflictive.destinationPlan).lPhase.get(0));
			
			// Both copies are renumbered 1 and 2 so they match `link.source` and
			// `link.destination` below.
			phase1.type   = 0;
			phase2.type   = 0;
			
			phase1.number = 1;
			phase2.number = 2;
			
			ALUVISA_Link link     = new ALUVISA_Link();
			link.source      = 1;
			link.destination = 2;
			
			plan.lPhase.add(phase1);
			plan.lPhase.add(phase2);
			plan.lLink.add(link);
			
			// A transition with no list keeps the link's own list, which starts empty.
			if (conflictive.lIntergreen != null)
				link.lTransition.addAll(conflictive.lIntergreen);
			
			// Each intergreen is numbered after the subcontroller intergreen phase that has the
			// same colours, or -1 if none matches.
			for (ALUVISA_Phase transition: link.lTransition) {
				transition.number = getIntegreenNumber(transition);
			}
			
			// From here on, the transition and the link hold the same list, so changes made
			// through the transitions diagram reach the model.
			conflictive.lIntergreen = link.lTransition;
			
			diagram = new DiagramTransitions_K(m_controllerConfiguration, m_subcontrollerConfiguration, plan, link, false);
			diagram.editable(false);
		}
		catch (Exception e) {}
		
		initialise();
		
		reload();
	}
	
	// GET METHODS

	public ALUVISA_ConflictiveTransition getConflictiveTransition() {
		return conflictive;
	}
	
	/**
	 * The flag is ignored. `grants` does nothing, and the table stays non-editable as set in
	 * `initialise`.
	 */
	public void editable(boolean value) {
		grants();
	}
	
	// PAINT. METHODS
	
	public void selection() {
		reload();
	}
	
	public void deselection() {
		
	}
	
	public void grants() {
		
	}
	
	private ALUVISA_Plan plan = null;
	
	/**
	 * Builds the right-hand sequence. With two intergreens on the link, `diagramPhases` receives
	 * four phases: phase 1, both intergreens, phase 2.
	 */
	public void reload() {
		try {
			table.setValue(Shared.getMessage("Source structure"), " ");
			table.setValue(Shared.getMessage("Destination structure"), " ");
			
			table.setValue(Shared.getMessage("Source structure"), "" + conflictive.sourcePlan);
			table.setValue(Shared.getMessage("Destination structure"), "" + conflictive.destinationPlan);
			
			List<ALUVISA_Phase> phases = new ArrayList<ALUVISA_Phase>();
			
			// First
			
			phases.add(plan.lPhase.get(0));
			
			// Intergreens
			
			for (ALUVISA_Link link: plan.lLink) {
				phases.addAll(link.lTransition);
			}
			
			// Second
			
			phases.add(plan.lPhase.get(1));
			
			// Trace
			
			diagramPhases.setConfiguration(m_controllerConfiguration, m_subcontrollerConfiguration, phases);
		} catch (Exception e) {}
		
		grants();
		
		repaint();
	}
	
	private void initialise() {
		FlatSplitPane splitPane = new FlatSplitPane();
		
		// LEFT PANEL
		
		PanelConfigurationGeneric leftPanel = new PanelConfigurationGeneric();
		PanelConfigurationGeneric tablePanel = new PanelConfigurationGeneric();
		
		table = new FlatTableInput(200);
		
		table.addTextField(Shared.getMessage("Source structure"),      22);
		table.addTextField(Shared.getMessage("Destination structure"), 22);
		
		table.setEditable(false);
		table.revalidate();
		
		tablePanel.setLayout(new BorderLayout());
		tablePanel.add(table.getScrollPane(), BorderLayout.CENTER);
		tablePanel.setRaisedBorder(0, 0, 1, 0);
		
		leftPanel.setLayout(new BorderLayout());
		leftPanel.add(tablePanel, BorderLayout.NORTH);
		// A preferred size of zero stops either half from pushing the divider with its content,
		// leaving the split to `setDividerLocation(0.5)`.
		leftPanel.setPreferredSize(new Dimension(0, 0));
		
		if (diagram != null) {
			leftPanel.add(diagram, BorderLayout.CENTER);
			// Edits in the transitions diagram refresh the right-hand sequence through this
			// listener.
			diagram.setActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					reload();
				}
			});
		}
		
		// RIGHT PANEL
		
		PanelConfigurationGeneric rightPanel = new PanelConfigurationGeneric();
		
		// Starts with an empty list. `reload` fills it after `initialise` returns.
		diagramPhases = new DiagramALUVISAPhases(m_controllerConfiguration, m_subcontrollerConfiguration, new ArrayList<ALUVISA_Phase>());
		diagramPhases.showFields(new boolean[] { true, true, false, false, true });
		
		rightPanel.setLayout(new BorderLayout());
		rightPanel.add(diagramPhases, BorderLayout.CENTER);
		rightPanel.setPreferredSize(new Dimension(0, 0));
		
		splitPane.setOrientation(FlatSplitPane.HORIZONTAL_SPLIT);
		splitPane.setOneTouchExpandable();
		splitPane.changeDividerSize(16);
		splitPane.setLeftComponent(leftPanel);
		splitPane.setRightComponent(rightPanel);
		splitPane.setDividerLocation(0.5);
		
		setLayout(new BorderLayout());
		add(splitPane, BorderLayout.CENTER);
	}
	
	/**
	 * Linear search where the first colour match wins. It returns -1 when no entry matches or when
	 * every comparison throws.
	 */
	private int getIntegreenNumber(ALUVISA_Phase intergreen) {
		for (M_Phase current: m_subcontrollerConfiguration.lintergreenPhase) {
			try {
				// If a comparison throws, for example an index beyond the candidate's colour list,
				// that candidate is skipped.
				if (!sameColors(intergreen, current)) continue;

				return current.number;
			} catch (Exception e) {}
		}
		
		return -1;
	}
	
	/**
	 * Compares position by position over `intergreen1`'s colours only. Extra colours in
	 * `intergreen2` are not checked, so [1,2] against [1,2,3] returns true.
	 */
	private boolean sameColors(ALUVISA_Phase intergreen1, M_Phase intergreen2) {
		for (int i = 0; i < intergreen1.lColor.size(); i ++)
			if (intergreen1.lColor.get(i).color != intergreen2.lcolor.get(i).intValue())
				return false;
		
		return true;
	}
}

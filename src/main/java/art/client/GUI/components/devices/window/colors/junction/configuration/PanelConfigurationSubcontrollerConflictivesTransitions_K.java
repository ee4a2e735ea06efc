/*
 * Holds one tab per conflictive transition between neighbouring structures of the subcontroller.
 * Each tab is a `PanelConfigurationSubcontrollerConflictiveTransition_K`. `reload` discards and
 * rebuilds every tab from `listStructure`, first the forward pairs and then the backward pairs. It
 * fetches each transition from the model, or creates one and adds it to the model. A change
 * listener calls `deselection` on the previously selected tab and `selection` on the new one.
 * `reload` detaches that listener while it adds tabs and sets `panelSelected` itself afterwards.
 */
package art.client.GUI.components.devices.window.colors.junction.configuration;

import art.library.gui.flat.FlatTabbedPane;
import art.library.model.devices.colors.controller.M.M_ControllerConfiguration;
import art.library.model.devices.colors.controller.M.M_SubcontrollerConfiguration;
import art.library.model.devices.colors.controller.M.configuration.ALUVISA_ConflictiveTransition;

import java.awt.BorderLayout;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class PanelConfigurationSubcontrollerConflictivesTransitions_K extends PanelConfigurationGeneric {
	
	// VARIABLES
	
	private int                                version = 2;
	
	private M_ControllerConfiguration           m_controllerConfiguration = null;
	private M_SubcontrollerConfiguration       m_subcontrollerConfiguration = null;
	
	private FlatTabbedPane                     flatTabbedPane = null;
	private PanelConfigurationGeneric          panelSelected = null;
	
	private ChangeListener                     myChangeListener = null;
	
	// CONSTRUCTOR
	
	public PanelConfigurationSubcontrollerConflictivesTransitions_K (
			M_ControllerConfiguration m_controllerConfiguration,
			M_SubcontrollerConfiguration m_subcontrollerConfiguration)
	{
		version = m_controllerConfiguration.version;
		
		this.m_controllerConfiguration    = m_controllerConfiguration;
		this.m_subcontrollerConfiguration = m_subcontrollerConfiguration;
		
		initialise();
		reload();
	}
	
	/**
	 * The cast holds because `reload` adds only `_K` transition panels as tabs.
	 */
	public void editable(boolean value) {
		for (int i = 0; i < flatTabbedPane.getTabCount(); i ++) {
			((PanelConfigurationSubcontrollerConflictiveTransition_K) flatTabbedPane.getComponentAt(i)).editable(value);
		}
	}
	
	// PAINT. METHODS
	
	public void selection() {
		for (int i = 0; i < flatTabbedPane.getTabCount(); i ++) {
			PanelConfigurationSubcontrollerConflictiveTransition_K panelConfigurationSubcontrollerConflictiveTransition = (PanelConfigurationSubcontrollerConflictiveTransition_K) flatTabbedPane.getComponentAt(i);
			ALUVISA_ConflictiveTransition conflictive = panelConfigurationSubcontrollerConflictiveTransition.getConflictiveTransition();
			
			// A transition whose structure no longer exists is labelled "?", for example "1 > ?".
			String sourceStructure = m_subcontrollerConfiguration.existsAluvisaStructure(conflictive.sourcePlan) ? "" + conflictive.sourcePlan : "?";
			String destinationStructure = m_subcontrollerConfiguration.existsAluvisaStructure(conflictive.destinationPlan) ? "" + conflictive.destinationPlan : "?";
			
			flatTabbedPane.setTitleAt(i, sourceStructure + " > " + destinationStructure);
		}
		
		// Replaces every tab, so the titles set above are followed by fresh ones built from
		// `listStructure`. It also re-reads `panelSelected`.
		reload();
		
		if (panelSelected != null)
			panelSelected.selection();
	}
	
	public void deselection() {
		if (panelSelected != null)
			panelSelected.deselection();
	}
	
	public void grants() {
		
	}
	
	private void reload() {
		flatTabbedPane.removeAll();
		
		// The listener stays detached while the tabs are added, so adding them does not run
		// `selection` and `deselection`. It is reattached at the end.
		flatTabbedPane.removeChangeListener(myChangeListener);
		
		// For structures [1, 2, 3] this loop adds tabs 1 > 2 and 2 > 3, and the loop below adds 3
		// > 2 and 2 > 1. With zero or one structure, neither loop adds a tab.
		for (int i = 0; i < m_subcontrollerConfiguration.listStructure.size() - 1; i ++) {
			int sourceStructure = m_subcontrollerConfiguration.listStructure.get(i).number;
			int destinationStructure = m_subcontrollerConfiguration.listStructure.get(i + 1).number;
			
			ALUVISA_ConflictiveTransition conflictive = getConflictiveTransition(sourceStructure, destinationStructure);
			
			PanelConfigurationSubcontrollerConflictiveTransition_K panelConfigurationSubcontrollerConflictiveTransition = new PanelConfigurationSubcontrollerConflictiveTransition_K(
				m_controllerConfiguration, m_subcontrollerConfiguration, conflictive, this
			);
			
			flatTabbedPane.addTab(conflictive.sourcePlan + " > " + conflictive.destinationPlan, panelConfigurationSubcontrollerConflictiveTransition);
		}
		
		for (int i = m_subcontrollerConfiguration.listStructure.size() - 1; i > 0; i --) {
			int sourceStructure = m_subcontrollerConfiguration.listStructure.get(i).number;
			int destinationStructure = m_subcontrollerConfiguration.listStructure.get(i - 1).number;
			
			ALUVISA_ConflictiveTransition conflictive = getConflictiveTransition(sourceStructure, destinationStructure);
			
			PanelConfigurationSubcontrollerConflictiveTransition_K panelConfigurationSubcontrollerConflictiveTransition = new PanelConfigurationSubcontrollerConflictiveTransition_K(
				m_controllerConfiguration, m_subcontrollerConfiguration, conflictive, this
			);
			
			flatTabbedPane.addTab(conflictive.sourcePlan + " > " + conflictive.destinationPlan, panelConfigurationSubcontrollerConflictiveTransition);
		}
		
		// Set by hand because the change listener did not run while the tabs were added.
		panelSelected = (PanelConfigurationGeneric) flatTabbedPane.getSelectedComponent();
		flatTabbedPane.addChangeListener(myChangeListener);
		
		revalidate();
		repaint();
	}
	
	private void initialise() {
		flatTabbedPane = new FlatTabbedPane();
		flatTabbedPane.allowTitleChange(false);
		// The same instance is kept in `myChangeListener` so that `reload` can remove and re-add
		// it.
		flatTabbedPane.addChangeListener(myChangeListener = new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				if (panelSelected != null)
					panelSelected.deselection();

				panelSelected = (PanelConfigurationGeneric) flatTabbedPane.getSelectedComponent();

				if (panelSelected != null)
					panelSelected.selection();
			}
		});
		
		setLayout(new BorderLayout());
		add(flatTabbedPane, BorderLayout.CENTER);
	}
	
	// UTILS
	
	private ALUVISA_ConflictiveTransition getConflictiveTransition(int source, int destination) {
		// The first transition matching the pair is returned. When none matches, a new one is
		// created and appended to the model's list. Every reload therefore creates model entries
		// for any missing neighbouring pair.
		for (ALUVISA_ConflictiveTransition conflictive: m_subcontrollerConfiguration.listConflictiveTransition) {
			if (conflictive.sourcePlan      == source &&
				conflictive.destinationPlan == destination) return conflictive;
		}
		
		ALUVISA_ConflictiveTransition conflictive = new ALUVISA_ConflictiveTransition();
		
		conflictive.sourcePlan = source;
		conflictive.destinationPlan = destination;
		
		m_subcontrollerConfiguration.listConflictiveTransition.add(conflictive);
		
		return conflictive;
	}
}

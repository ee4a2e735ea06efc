/*
 * Groups the editors of one subcontroller as tabs over the shared controller configuration, with
 * the set of tabs chosen by the controller's version number. Versions 2 and 3 add conflictive
 * transitions, special demands and emergencies. Version 4 adds a different conflictive transitions
 * editor and shutdowns, and only the Structures editor also receives this panel. Editability and
 * grants are forwarded to every tab. Switching tabs deselects the old tab, then selection re-runs
 * grants on all tabs before selecting the new one.
 */
package art.client.GUI.components.devices.window.colors.junction.configuration;

import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTabbedPane;
import art.library.model.devices.colors.controller.M.M_ControllerConfiguration;
import art.library.model.devices.colors.controller.M.M_SubcontrollerConfiguration;

import java.awt.BorderLayout;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class PanelConfigurationSubcontroller extends PanelConfigurationGeneric{
	//Entorno
	private M_ControllerConfiguration m_controllerConfiguration = null;
	/**
	 * Model edited by every tab; each tab receives it along with the controller configuration.
	 */
	private M_SubcontrollerConfiguration m_subcontrollerConfiguration = null;
	
	//Componentes
	private PanelConfigurationGeneric panelSelected = null;
	private FlatTabbedPane flatTabbedPane = null;
	
    
    public PanelConfigurationSubcontroller(M_ControllerConfiguration m_controllerConfiguration,M_SubcontrollerConfiguration m_subcontrollerConfiguration) {
    	this.m_controllerConfiguration = m_controllerConfiguration;
    	this.m_subcontrollerConfiguration = m_subcontrollerConfiguration;
    	// Tabs are built only here, so a later change of version does not change which tabs this
    	// panel shows.
    	initialise();
    }
    
    /**
     * Unlike grants, this sets the same editability on each tab directly.
     */
    public void editable(boolean value){
    	super.editable(value);
    	for(int i=0;i<flatTabbedPane.getTabCount();i++){
			((PanelConfigurationGeneric)flatTabbedPane.getComponentAt(i)).editable(value);
		}
    }
	
	public void selection(){
		// Reloading on every selection refreshes grants on all tabs, not only the selected one.
		reload();
		//Seleccion del panel
		if(panelSelected!=null){
			panelSelected.selection();
		}
	}
	
	public void deselection(){
		if(panelSelected!=null){
			panelSelected.deselection();
		}
	}
	
	public void grants(){
		for(int i=0;i<flatTabbedPane.getTabCount();i++){
			((PanelConfigurationGeneric)flatTabbedPane.getComponentAt(i)).grants();
		}
	}
	
	private void reload(){
		grants();
	}
	
	private void initialise(){
		//flatTabbedPane
		flatTabbedPane = new FlatTabbedPane();
			//Phases
			flatTabbedPane.addTab(Shared.getMessage("Phases"),new PanelConfigurationSubcontrollerPhases(m_controllerConfiguration,m_subcontrollerConfiguration));
			//Intergreens
			flatTabbedPane.addTab(Shared.getMessage("Intergreens"),new PanelConfigurationSubcontrollerIntergreens(m_controllerConfiguration,m_subcontrollerConfiguration));
			//Structures
			flatTabbedPane.addTab(Shared.getMessage("Structures"),new PanelConfigurationSubcontrollerStructures(m_controllerConfiguration,m_subcontrollerConfiguration,this));
			//Plans
			flatTabbedPane.addTab(Shared.getMessage("Plans"),new PanelConfigurationSubcontrollerPlans(m_controllerConfiguration,m_subcontrollerConfiguration));
			//Timetable
			flatTabbedPane.addTab(Shared.getMessage("Timetable"),new PanelConfigurationSubcontrollerTimetable(m_controllerConfiguration,m_subcontrollerConfiguration));
			//ConflictiveTransitions
				if(m_controllerConfiguration.version==2||m_controllerConfiguration.version==3){
						// Versions 2 and 3 share this editor, version 4 gets its own below, and
						// any other version gets no conflictive transitions tab.
						flatTabbedPane.addTab(Shared.getMessage("Conflictive transitions"),new PanelConfigurationSubcontrollerConflictivesTransitions(m_controllerConfiguration,m_subcontrollerConfiguration));
				}
				if(m_controllerConfiguration.version==4){
					flatTabbedPane.addTab(Shared.getMessage("Conflictive transitions"),new PanelConfigurationSubcontrollerConflictivesTransitions_K(m_controllerConfiguration,m_subcontrollerConfiguration));
				}
			//Actions
			flatTabbedPane.addTab(Shared.getMessage("Actions to demands"),new PanelConfigurationSubcontrollerActions(m_controllerConfiguration,m_subcontrollerConfiguration));
			//Specials demands
				if(m_controllerConfiguration.version==2||m_controllerConfiguration.version==3){
					// Special demands and emergencies exist only for versions 2 and 3.
					flatTabbedPane.addTab(Shared.getMessage("Special demands"),new PanelConfigurationSubcontrollerSpecialsDemands(m_controllerConfiguration,m_subcontrollerConfiguration));
					flatTabbedPane.addTab(Shared.getMessage("Emergencies"),new PanelConfigurationSubcontrollerEmergencies(m_controllerConfiguration,m_subcontrollerConfiguration));
				}
			//Startups
			flatTabbedPane.addTab(Shared.getMessage("Startup"),new PanelConfigurationSubcontrollerStartup(m_controllerConfiguration,m_subcontrollerConfiguration));
			//Shutdowns
				if(m_controllerConfiguration.version==4){
					flatTabbedPane.addTab(Shared.getMessage("Shutdown"),new PanelConfigurationSubcontrollerShutdowns(m_controllerConfiguration,m_subcontrollerConfiguration));
				}
		flatTabbedPane.allowTitleChange(false);
		flatTabbedPane.addChangeListener(new ChangeListener(){
			public void stateChanged(ChangeEvent e){
				// This still reaches the previously selected tab, because panelSelected is
				// replaced only on the next line.
				deselection();
				panelSelected = (PanelConfigurationGeneric) flatTabbedPane.getSelectedComponent();
				selection();
			}
		});
		//panel1
			FlatPanel panel1 = new FlatPanel();
			//flatTabbedPane
			panel1.setLayout(new BorderLayout());
			panel1.add(flatTabbedPane,BorderLayout.CENTER);
		//panel2
			FlatPanel panel2 = new FlatPanel();
			panel2.setLayout(new BorderLayout());
			//flatTabbedPane
			panel1.add(flatTabbedPane,BorderLayout.CENTER);
		//this
		setLayout(new BorderLayout());
		add(flatTabbedPane,BorderLayout.CENTER);
		
		// Sets the starting tab, so a selection or deselection before any change event reaches the
		// tab the pane reports as selected.
		panelSelected = (PanelConfigurationGeneric) flatTabbedPane.getSelectedComponent();
	}
}

/*
 * Lets the user set how many traffic groups each of up to four subcontrollers owns, and shows one
 * tab per traffic group of the controller configuration. A top table holds four combo boxes.
 * Picking a value runs the inner listener, which clamps the counts against a shared pool of 48 and
 * creates, updates or removes subcontrollers. It then resizes the controller's traffic group list
 * to the new total and rebuilds the tabs through reload. Combo listeners are detached while values
 * are written, so updates made by the code do not re-enter the listener.
 */
package art.client.GUI.components.devices.window.colors.junction.configuration;

import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.FlatWindow;
import art.library.gui.flat.combobox.FlatComboBox;
import art.library.model.devices.colors.controller.M.M_ControllerConfiguration;
import art.library.model.devices.colors.controller.M.M_SubcontrollerConfiguration;
import art.library.model.devices.colors.controller.M.configuration.M_TrafficGroup;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class PanelConfigurationControllerTrafficGroups extends PanelConfigurationGeneric{
	//Entorno
	private M_ControllerConfiguration m_controllerConfiguration = null;
	
	//Componentes
	private FlatTabbedPane flatTabbedPane = null;
	/**
	 * Tab currently shown, kept so the change listener can deselect the previous tab before
	 * selecting the new one.
	 */
	private PanelConfigurationGeneric panelSelected = null;
	/**
	 * Kept as a field so reload can detach and reattach this same instance around the tab rebuild.
	 */
	private ChangeListener myChangeListener = null;
	private FlatTableInput table1 = null;
	/**
	 * One shared instance, so disableEvents and enableEvents remove exactly the listener they
	 * added to each combo.
	 */
	private MyActionListenerSubcontrollers myActionListenerSubcontrollers = null;
	
    
    public PanelConfigurationControllerTrafficGroups(M_ControllerConfiguration m_controllerConfiguration) {
    	this.m_controllerConfiguration = m_controllerConfiguration;
    	// initialise must run first, since reload uses table1 and flatTabbedPane.
    	initialise();
    	reload();
    }
    
    public void editable(boolean value){
    	super.editable(value);
    	grants();
    }
	
	public void selection(){
		//Crear el boton de separador
		try{
			// A null root or one that is not a FlatWindow throws here and is ignored, leaving only
			// the tab selection below.
			FlatWindow window = (FlatWindow) SwingUtilities.getRoot(this);
			window.addButtonSeparator();
		}catch(Exception e){}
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
		// Exceptions are swallowed, so a failure part way leaves the remaining tabs with their
		// previous editability.
		try{
			//table1
			table1.setEditable(isEditable());
			//flatTabbedPane
			for(int i=0;i<flatTabbedPane.getTabCount();i++){
				((PanelConfigurationGeneric)flatTabbedPane.getComponentAt(i)).editable(isEditable());
			}
		}catch(Exception e){}
	}
	
	private void reload(){
		// Combos are detached so the setValueIndex calls below do not fire the subcontroller
		// listener and recurse into reload.
		disableEvents();
		try{
			//flatTabbedPane
				flatTabbedPane.removeChangeListener(myChangeListener);
				flatTabbedPane.removeAll();
				for(int i=0;i<4;i++){
					// Only combos of existing subcontrollers are refreshed; the others keep the
					// value they already show.
					if(i<m_controllerConfiguration.lsubcontroller.size()){
						table1.setValueIndex(Shared.getMessage("Groups subcontroller ")+(i+1),m_controllerConfiguration.lsubcontroller.get(i).ltrafficGroup.size());
					}
				}
				for(M_TrafficGroup m_group:m_controllerConfiguration.ltrafficGroup){
					PanelConfigurationControllerTrafficGroup panelConfigurationSubcontrollerAction = new PanelConfigurationControllerTrafficGroup(m_controllerConfiguration,m_group);
					panelConfigurationSubcontrollerAction.editable(isEditable());
					flatTabbedPane.addTab(" "+m_group.number+" ",panelConfigurationSubcontrollerAction);
				}
		}catch(Exception e){}
		//Grants
		grants();
		//Seleccion
		panelSelected = (PanelConfigurationGeneric) flatTabbedPane.getSelectedComponent();
		flatTabbedPane.addChangeListener(myChangeListener);
		enableEvents();
		//Repintar
		revalidate();
		repaint();
	}
	
	private void initialise(){
		myActionListenerSubcontrollers = new MyActionListenerSubcontrollers();
		//panel1
			FlatPanel panel1 = new FlatPanel();

			//table1
				table1 = new FlatTableInput(175);
				table1.addTitle(Shared.getMessage("Subcontrollers"),26);
				// Each combo row is looked up by this label text, so its wording and the count of
				// four must match reload, enableEvents, disableEvents and the listener.
				for(int i=0;i<4;i++){
					table1.addComboBox(Shared.getMessage("Groups subcontroller ")+(i+1),getTextsNumbers(1,48, true), 22);
				}
				table1.addTitle(Shared.getMessage("Traffic groups"),26);
			panel1.setRaisedBorder(0,0,1,0);
			panel1.setLayout(new BorderLayout());
			panel1.add(table1.getScrollPane(),BorderLayout.CENTER);
		//flatTabbedPane
			flatTabbedPane = new FlatTabbedPane();
			flatTabbedPane.allowTitleChange(false);
			flatTabbedPane.addChangeListener(myChangeListener = new ChangeListener(){
				public void stateChanged(ChangeEvent e){
					if(panelSelected!=null){
						panelSelected.deselection();
					}
					panelSelected = (PanelConfigurationGeneric) flatTabbedPane.getSelectedComponent();
					if(panelSelected!=null){
						panelSelected.selection();
					}
				}
			});
		//this
			setLayout(new BorderLayout());
			add(panel1,BorderLayout.NORTH);
			add(flatTabbedPane,BorderLayout.CENTER);
	}
	
	private void enableEvents(){
		for(int i=0;i<4;i++){
			try{
				((FlatComboBox)table1.getComponentValue(Shared.getMessage("Groups subcontroller ")+(i+1))).addActionListener(myActionListenerSubcontrollers);
			}catch(Exception e){}
		}
	}
	
	private void disableEvents(){
		for(int i=0;i<4;i++){
			try{
				((FlatComboBox)table1.getComponentValue(Shared.getMessage("Groups subcontroller ")+(i+1))).removeActionListener(myActionListenerSubcontrollers);
			}catch(Exception e){}
		}
	}
	
	
	private class MyActionListenerSubcontrollers implements ActionListener{
		
		public void actionPerformed(ActionEvent e) {
			//LLevo a cabo el evento
			disableEvents();
			// Pool shared by the four subcontrollers in order. Example with combos 20, 30, 5, 0:
			// subcontroller 1 gets 20 from group 1, subcontroller 2 is cut to 28 starting at group
			// 21, and the pool drops to 28-30=-2. Subcontroller 3 is then set to 0 and removed.
			// After any zero the pool is forced to 0, so every later subcontroller is removed too.
			int maximumGroups = 48;
			int currentGroup = 1;
			for(int i=0;i<4;i++){
				int groups = table1.getValueIndex(Shared.getMessage("Groups subcontroller ")+(i+1));
				int newgroups = Math.max(0,Math.min(groups,maximumGroups));
				table1.setValueIndex(Shared.getMessage("Groups subcontroller ")+(i+1),newgroups);
				//Actualizar los grupos
				updateSubcontroller(i+1,currentGroup,newgroups);
				maximumGroups-=groups;
				if(newgroups==0){
					maximumGroups = 0;
				}
				currentGroup+=groups;
			}
			//Actualizamos los grupos del controlador en caso necesario
			int totalGroups = m_controllerConfiguration.ltrafficGroup.size();
			int totalGroupsSubcontrollers = 0;
			for(M_SubcontrollerConfiguration m_subcontrollerConfiguration:m_controllerConfiguration.lsubcontroller){
				totalGroupsSubcontrollers+=m_subcontrollerConfiguration.ltrafficGroup.size();
			}
			// At most one of these is positive, so at most one loop runs; each removal drops the
			// last group in the list.
			int totalAdd = (totalGroupsSubcontrollers-totalGroups);
			int totalRemove = totalGroups-totalGroupsSubcontrollers;
			for(int i=0;i<totalAdd;i++){
				m_controllerConfiguration.addTrafficGroup();
			}
			for(int i=0;i<totalRemove;i++){
				m_controllerConfiguration.removeTrafficGroup(m_controllerConfiguration.ltrafficGroup.get(m_controllerConfiguration.ltrafficGroup.size()-1));
			}
			// Receives the count from before the list was resized.
			m_controllerConfiguration.updateTrafficGroups(totalGroups);
			//Actualizamos los grupos de directos del controlador en caso de que haiga alguno que se coya
			m_controllerConfiguration.updateDirectGroups(m_controllerConfiguration.ldirectGroup.size());
			//Actualizo el panel
			enableEvents();
			reload();
		}
		
		/**
		 * With zero groups the subcontroller with this number is removed. Otherwise, if
		 * getSubcontroller finds none, addSubcontroller is called first; the subcontroller is then
		 * looked up again by number and given the range starting at firstGroup. Exceptions are
		 * swallowed.
		 */
		private void updateSubcontroller(int number,int firstGroup,int groups){
			try{
				if(groups>0){
					if(m_controllerConfiguration.getSubcontroller(number)==null){
						//Si no existe lo creo
						m_controllerConfiguration.addSubcontroller();
					}
					//Actualizo los grupos del subcontrolador
					m_controllerConfiguration.getSubcontroller(number).updateTrafficGroups(firstGroup,groups);
				}else{
					//Borro el subcontrolador
					m_controllerConfiguration.removeSubcontroller(number);
				}
			}catch(Exception e){}
		}
	}
}

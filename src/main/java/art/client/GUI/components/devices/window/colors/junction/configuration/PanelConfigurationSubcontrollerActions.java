/*
 * Shows one tab per on-demand action of a subcontroller configuration and lets the user add or
 * remove actions. reload rebuilds every tab from m_subcontrollerConfiguration.laction, titles each
 * tab with the action's number and passes down the current editable state. A change listener sends
 * deselection to the tab being left and selection to the tab being entered. Selecting and
 * deselecting this panel put its Add and Remove buttons into the enclosing FlatWindow's menu and
 * take them out again. Adding or removing changes the model first and then calls reload.
 */
package art.client.GUI.components.devices.window.colors.junction.configuration;

import art.client.models.Shared;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.FlatWindow;
import art.library.model.devices.colors.controller.M.M_ControllerConfiguration;
import art.library.model.devices.colors.controller.M.M_SubcontrollerConfiguration;
import art.library.model.devices.colors.controller.M.configuration.M_ActionOnDemand;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;

import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class PanelConfigurationSubcontrollerActions extends PanelConfigurationGeneric {

	/**
	 * attributes
	 */
	private M_ControllerConfiguration m_controllerConfiguration=null;
	private M_SubcontrollerConfiguration m_subcontrollerConfiguration=null;

	private FlatTabbedPane flatTabbedPane=null;
	private FlatButton buttonAdd=null;
	private FlatButton buttonRemove=null;
	/**
	 * The tab last told it was selected; the change listener deselects it before selecting the new
	 * one.
	 */
	private PanelConfigurationGeneric panelSelected=null;

	/**
	 * Constructor
	 */
	public PanelConfigurationSubcontrollerActions(M_ControllerConfiguration m_controllerConfiguration,M_SubcontrollerConfiguration m_subcontrollerConfiguration) {
		super();
		this.m_controllerConfiguration=m_controllerConfiguration;
		this.m_subcontrollerConfiguration=m_subcontrollerConfiguration;
		initialise();
		reload();
	}
	
	/**
	 * Set the panel editable
	 */
	@Override
	public void editable(boolean state) {
		super.editable(state);
		/**
		 * Grant other settings
		 */
		grants();
	}
	
	/**
	 * selection
	 */
	@Override
	public void selection() {
		try {
			// If the root is not a FlatWindow or the panel has no window yet, the exception is
			// dropped and no menu buttons are added.
			FlatWindow window=(FlatWindow)SwingUtilities.getRoot(this);
			window.addButtonSeparator();
			window.addButtonMenu(buttonAdd);
			window.addButtonMenu(buttonRemove);
		} catch (Exception ex) {
		}
		// When the tab count differs from the model's action count, the tabs are rebuilt;
		// otherwise only the current tab is selected again, so it can refresh itself.
		if(flatTabbedPane.getTabCount()!=m_subcontrollerConfiguration.laction.size()) {
			reload();
		} else {
			if(panelSelected!=null) {
				panelSelected.selection();
			}
		}
	}
	
	/**
	 * Deselection
	 */
	@Override
	public void deselection() {
		try {
			FlatWindow window=(FlatWindow)SwingUtilities.getRoot(this);
			window.removeComponentMenu(buttonAdd);
			window.removeComponentMenu(buttonRemove);
		} catch (Exception ex) {
		}
		if(panelSelected!=null) {
			panelSelected.deselection();
		}
	}

	/**
	 * grants
	 */
	@Override
	public void grants() {
		try {
			// Adding stops at 127 actions, and removing needs at least one; both buttons are
			// hidden when the panel is not editable.
			buttonAdd.setVisible(m_subcontrollerConfiguration.laction.size()<127 && this.isEditable());
			buttonRemove.setVisible(m_subcontrollerConfiguration.laction.size()>0 && this.isEditable());

			for(int i=0;i<flatTabbedPane.getTabCount();i++) {
				// reload adds only PanelConfigurationGeneric subclasses as tabs, so this cast
				// holds for them.
				PanelConfigurationGeneric panel=(PanelConfigurationGeneric)flatTabbedPane.getComponentAt(i);
				panel.editable(this.isEditable());
			}
		} catch (Exception ex) {
		}
	}
	
	/**
	 * Reload
	 */
	protected void reload() {
		/**
		 * Actions
		 */
		try {
			// The listener is detached while tabs are removed and added, so those changes fire no
			// selection or deselection on panels being discarded; it is attached again after
			// panelSelected is reset.
			flatTabbedPane.removeChangeListener(myChangeListener);
			flatTabbedPane.removeAll();
			Iterator<M_ActionOnDemand> iplan=m_subcontrollerConfiguration.laction.iterator();
			while(iplan.hasNext()){
				M_ActionOnDemand m_action=iplan.next();
				PanelConfigurationSubcontrollerAction panelConfigurationSubcontrollerPlan=new PanelConfigurationSubcontrollerAction(m_controllerConfiguration,m_subcontrollerConfiguration,this,m_action);
				panelConfigurationSubcontrollerPlan.editable(this.isEditable());
				flatTabbedPane.addTab(" "+m_action.number+" ",panelConfigurationSubcontrollerPlan);
			}
		} catch (Exception ex) {
		}
		grants();
		// The tab the pane selects after the rebuild, or null when there are no actions.
		panelSelected=(PanelConfigurationGeneric)flatTabbedPane.getSelectedComponent();
		flatTabbedPane.addChangeListener(myChangeListener);
		revalidate();
		repaint();
	}

	/**
	 * Initialise
	 */
	private void initialise() {
		//--------------------
		// Option add action
		//--------------------
		buttonAdd=new FlatButton(Shared.getMessage("&Add action"));
		buttonAdd.setIcon(Resources.getResourceURL("data/aluvisa.applications.teddy/icons/24x24/002-music.png"));
		buttonAdd.setPreferredSize(new Dimension(buttonAdd.getStringWidth(),0));
		buttonAdd.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent evt) {
				addAction();
			}
		});

		//-----------------------
		// Option remove action
		//-----------------------
		buttonRemove=new FlatButton(Shared.getMessage("&Remove action"));
		buttonRemove.setIcon(Resources.getResourceURL("data/aluvisa.applications.teddy/icons/24x24/003-music.png"));
		buttonRemove.setPreferredSize(new Dimension(buttonRemove.getStringWidth(),0));
		buttonRemove.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent evt) {
				removeAction();
			}
		});

		//--------------
		// Tabbed pane
		//--------------
		flatTabbedPane=new FlatTabbedPane();
		flatTabbedPane.allowTitleChange(false);
		flatTabbedPane.addChangeListener(myChangeListener=new ChangeListener(){
			public void stateChanged(ChangeEvent e) {
				if(panelSelected!=null) {
					panelSelected.deselection();
				}
				// This is null when no tab is left, so both calls are guarded.
				panelSelected=(PanelConfigurationGeneric)flatTabbedPane.getSelectedComponent();
				if(panelSelected!=null) {
					panelSelected.selection();
				}
			}
		});

		//-------------
		// Set layout
		//-------------
		setLayout(new BorderLayout());
		add(flatTabbedPane, BorderLayout.CENTER);
	}
	/**
	 * Kept so that reload can remove and re-add the same listener instance.
	 */
	private ChangeListener myChangeListener=null;
	
	/**
	 * addAction
	 */
	private void addAction() {
		m_subcontrollerConfiguration.addAction();
		reload();
		// Selects the last tab, which is the new action when the model appends it to laction.
		flatTabbedPane.setSelectedIndex(flatTabbedPane.getTabCount()-1);
	}
	
	/**
	 * removeAction
	 */
	public void removeAction() {
		try {
			// With no tab selected, the call on null throws; the exception is dropped, nothing is
			// removed, and reload still runs.
			PanelConfigurationSubcontrollerAction panelConfigurationSubcontrollerPlan=(PanelConfigurationSubcontrollerAction)flatTabbedPane.getSelectedComponent();
			m_subcontrollerConfiguration.removeAction(panelConfigurationSubcontrollerPlan.getAction());
		} catch (Exception ex) {
		}
		reload();
	}
	
}

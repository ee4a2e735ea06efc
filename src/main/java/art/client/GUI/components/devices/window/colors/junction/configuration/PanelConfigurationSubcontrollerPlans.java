/*
 * Shows each plan of a subcontroller configuration as a tab, with one
 * PanelConfigurationSubcontrollerPlan per entry of listPlan labelled by its plan number, and
 * offers add, clone and remove buttons that go into the enclosing FlatWindow's menu while this
 * panel is selected. Every change to the plan list goes through the subcontroller configuration
 * and is followed by reload, which rebuilds all tabs from listPlan. The change listener is
 * detached while the tabs are rebuilt, and panelSelected carries selection and deselection down to
 * the visible tab. grants sets the buttons' visibility and passes the edit flag to every tab.
 */
package art.client.GUI.components.devices.window.colors.junction.configuration;

import art.client.models.Shared;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.FlatWindow;
import art.library.interop.serialization.Serialization;
import art.library.model.devices.colors.controller.M.M_ControllerConfiguration;
import art.library.model.devices.colors.controller.M.M_SubcontrollerConfiguration;
import art.library.model.devices.colors.controller.M.configuration.ALUVISA_Plan;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class PanelConfigurationSubcontrollerPlans extends PanelConfigurationGeneric {
	
	/**
	 * The same model objects are handed to each child plan panel, so edits made in a tab change
	 * the entries of listPlan that this panel counts and rebuilds from.
	 */
	private M_ControllerConfiguration m_controllerConfiguration = null;
	private M_SubcontrollerConfiguration m_subcontrollerConfiguration = null;
	
	private FlatTabbedPane flatTabbedPane = null;
	
	private FlatButton buttonAdd = null;
	private FlatButton buttonRemove = null;
	private FlatButton buttonClone = null;
	
	/**
	 * Tab currently shown; kept so it can be deselected before another tab takes its place, and
	 * null when the pane selects nothing.
	 */
	private PanelConfigurationGeneric panelSelected = null;
	/**
	 * Stored so reload can detach and reattach this same listener around the rebuild.
	 */
	private ChangeListener myChangeListener = null;
	
	public PanelConfigurationSubcontrollerPlans(M_ControllerConfiguration m_controllerConfiguration, M_SubcontrollerConfiguration m_subcontrollerConfiguration) {
		this.m_controllerConfiguration = m_controllerConfiguration;
		this.m_subcontrollerConfiguration = m_subcontrollerConfiguration;
		// initialise must run first because reload uses flatTabbedPane and grants uses the
		// buttons.
		initialise();
		reload();
	}

	
	
	@Override
	public void editable(boolean value) {
		super.editable(value);	
		// Refreshes button visibility and pushes the new flag into every existing tab.
		grants();
	}

	
	
	@Override
	public void selection() {
		try {
			// If the panel is not yet inside a FlatWindow, the cast or the menu calls throw and
			// the buttons are simply not added.
			final FlatWindow window = (FlatWindow) SwingUtilities.getRoot(this);
			window.addButtonSeparator();
			window.addButtonMenu(buttonAdd);
			window.addButtonMenu(buttonClone);
			window.addButtonMenu(buttonRemove);
		} catch (final Exception e) {}


		// A tab count that differs from the list size means the list changed since the last build
		// (e.g. 3 tabs but 4 plans), so the tabs are rebuilt; otherwise only the visible tab is
		// told it is selected.
		if(flatTabbedPane.getTabCount() != m_subcontrollerConfiguration.listPlan.size()) {
			reload();
		} else {
			if(panelSelected != null) panelSelected.selection();
		}
	}

	@Override
	public void deselection() {
		try {
			final FlatWindow window = (FlatWindow) SwingUtilities.getRoot(this);
			window.removeComponentMenu(buttonAdd);
			window.removeComponentMenu(buttonRemove);
			window.removeComponentMenu(buttonClone);
		} catch (final Exception e) {}
		if(panelSelected != null) panelSelected.deselection();
	}

	@Override
	public void grants() {
		try {
			// Add is shown only below 127 plans, and remove and clone only when there is at least
			// one plan to act on; all three also need edit rights.
			buttonAdd.setVisible(m_subcontrollerConfiguration.listPlan.size() < 127 && isEditable());
			buttonRemove.setVisible(m_subcontrollerConfiguration.listPlan.size() > 0 && isEditable());
			buttonClone.setVisible(m_subcontrollerConfiguration.listPlan.size() > 0 && isEditable());
			// Each tab is cast to PanelConfigurationGeneric to receive the flag; any failure is
			// swallowed by the surrounding catch.
			for(int i = 0; i < flatTabbedPane.getTabCount(); i++) {
				((PanelConfigurationGeneric)flatTabbedPane.getComponentAt(i)).editable(isEditable());
			}
		} catch (final Exception e) {}
	}



	protected void reload() {
		try {
			
			// Detaching the listener keeps removeAll and addTab from deselecting and selecting
			// panels midway through the rebuild; it is reattached once the tabs are in place.
			flatTabbedPane.removeChangeListener(myChangeListener);
			flatTabbedPane.removeAll();
			
			for(final ALUVISA_Plan plan : m_subcontrollerConfiguration.listPlan) {
				final PanelConfigurationSubcontrollerPlan panelConfigurationSubcontrollerPlan = new PanelConfigurationSubcontrollerPlan(m_controllerConfiguration, m_subcontrollerConfiguration, plan, this);
				panelConfigurationSubcontrollerPlan.editable(isEditable());
				// Titles carry the plan number padded with spaces; selectPlan matches on
				// plan.number, not on the title.
				flatTabbedPane.addTab(" " + plan.number + " ", panelConfigurationSubcontrollerPlan);
			}
		} catch(final Exception e) {}
		
		grants();
		// Picks up whatever tab the pane now selects, or null when listPlan is empty.
		panelSelected = (PanelConfigurationGeneric)flatTabbedPane.getSelectedComponent();
		flatTabbedPane.addChangeListener(myChangeListener);
		revalidate();
		repaint();
	}
	
	
	
	/**
	 * Linear search over the tabs; if no plan has that number, the selection stays as it was.
	 */
	protected void selectPlan(int planNumber) {
		for(int i = 0; i < flatTabbedPane.getTabCount(); i++) {
			final PanelConfigurationSubcontrollerPlan panelConfigurationSubcontrollerPlan = (PanelConfigurationSubcontrollerPlan)flatTabbedPane.getComponentAt(i);
			if(panelConfigurationSubcontrollerPlan.getPlan().number == planNumber) {
				flatTabbedPane.setSelectedIndex(i);
				return;
			}
		}
	}
	
	

	private void initialise() {
	
		buttonAdd = new FlatButton(Shared.getMessage("&Add plan"));
		buttonAdd.setIcon(Resources.getResourceURL("data/aluvisa.applications.teddy/icons/24x24/002-music.png"));
		buttonAdd.setPreferredSize(new Dimension(buttonAdd.getStringWidth(), 0));
		buttonAdd.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				addPlan();
			}
		});
		buttonRemove = new FlatButton(Shared.getMessage("&Remove plan"));
		buttonRemove.setIcon(Resources.getResourceURL("data/aluvisa.applications.teddy/icons/24x24/003-music.png"));
		buttonRemove.setPreferredSize(new Dimension(buttonRemove.getStringWidth(), 0));
		buttonRemove.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				removePlan();
			}
		});

		buttonClone = new FlatButton(Shared.getMessage("&Clone plan"));
		buttonClone.setIcon(Resources.getResourceURL("data/aluvisa.applications.teddy/icons/24x24/clone.png"));
		buttonClone.setPreferredSize(new Dimension(buttonRemove.getStringWidth(), 0));
		buttonClone.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				clonePlan();
			}
		});

		flatTabbedPane = new FlatTabbedPane();
		flatTabbedPane.allowTitleChange(false);
		flatTabbedPane.addChangeListener(myChangeListener = new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				// Deselecting the old tab before selecting the new one lets each child swap its
				// own menu buttons in the window.
				if(panelSelected != null) panelSelected.deselection();
				panelSelected = (PanelConfigurationGeneric)flatTabbedPane.getSelectedComponent();
				if(panelSelected != null) panelSelected.selection();
			}
		});
		
		setLayout(new BorderLayout());
		add(flatTabbedPane, BorderLayout.CENTER);
	}

	
	
	private void addPlan() {
		m_subcontrollerConfiguration.addAluvisaPlan();
		reload();
		// Selects the last tab after the rebuild; the guard skips this when there are no tabs.
		if(flatTabbedPane.getTabCount() - 1 >= 0) flatTabbedPane.setSelectedIndex(flatTabbedPane.getTabCount() - 1);
	}
	
	
	
	private void removePlan() {
		try {
			final PanelConfigurationSubcontrollerPlan panelConfigurationSubcontrollerPlan = (PanelConfigurationSubcontrollerPlan)flatTabbedPane.getSelectedComponent();
			// Version 4 controllers keep at least one plan per structure
			if(m_controllerConfiguration.version == 4) {
				// Counts plans sharing the selected plan's structure; with structures 1, 1, 2,
				// removing the structure 2 plan gives a total of 1 and is refused.
				int total = 0;
				for(final ALUVISA_Plan plan : m_subcontrollerConfiguration.listPlan) {
					if(plan.structure == panelConfigurationSubcontrollerPlan.getPlan().structure) ++total;
				}
				if(total <= 1) return;
			}
			m_subcontrollerConfiguration.removePlan(panelConfigurationSubcontrollerPlan.getPlan());
		} catch (final Exception e) {}
		// Runs even if the removal threw, for example with no tab selected, so the tabs always
		// match the list.
		reload();
	}

	
	
	private void clonePlan() {
		try {
			// A deep copy of the plan shown, under the next free number, then shown and selected
			final ALUVISA_Plan plan = Serialization.clone(((PanelConfigurationSubcontrollerPlan)flatTabbedPane.getSelectedComponent()).getPlan());
			// The copy gets a fresh number so it does not share the original's.
			plan.number = m_subcontrollerConfiguration.getNextAluvisaPlanNumber();
			m_subcontrollerConfiguration.addAluvisaPlan(plan);
			reload();
			// Selection is done by number after the rebuild, because reload replaces every tab.
			selectPlan(plan.number);
		} catch (final Exception e) {}
	}
	
}

/*
 * Lists a subcontroller's shutdowns as numbered tabs, one PanelConfigurationSubcontrollerShutdown
 * per entry of listShutdowns. Its add and remove buttons go into the enclosing FlatWindow's menu
 * while this panel is selected. Each change goes to the subcontroller configuration, and reload
 * then rebuilds every tab with the change listener detached. panelSelected forwards selection and
 * deselection to the visible tab. Tab titles give positions 1, 2, 3 and so on, not values stored
 * in the shutdowns.
 */
package art.client.GUI.components.devices.window.colors.junction.configuration;

import art.client.models.Shared;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.FlatWindow;
import art.library.model.devices.colors.controller.M.M_ControllerConfiguration;
import art.library.model.devices.colors.controller.M.M_SubcontrollerConfiguration;
import art.library.model.devices.colors.controller.M.configuration.ALUVISA_Shutdown;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class PanelConfigurationSubcontrollerShutdowns extends PanelConfigurationGeneric {
	
	private int version = 2;
	
	private M_ControllerConfiguration m_controllerConfiguration = null;
	private M_SubcontrollerConfiguration m_subcontrollerConfiguration = null;
	
	private FlatTabbedPane flatTabbedPane = null;
	
	private FlatButton buttonAdd = null;
	private FlatButton buttonRemove = null;
	
	private PanelConfigurationGeneric panelSelected = null;
	private ChangeListener myChangeListener = null;


	
	public PanelConfigurationSubcontrollerShutdowns(M_ControllerConfiguration m_controllerConfiguration, M_SubcontrollerConfiguration m_subcontrollerConfiguration) {
		this.version = m_controllerConfiguration.version;
		this.m_controllerConfiguration = m_controllerConfiguration;
		this.m_subcontrollerConfiguration = m_subcontrollerConfiguration;
		initialise();
		// initialise must run first because reload fills flatTabbedPane.
		reload();
	}

	
	
	@Override
	public void editable(boolean value) {
		grants();
	}

	
	
	@Override
	public void selection() {
		try {
			final FlatWindow window = (FlatWindow) SwingUtilities.getRoot(this);
			window.addButtonSeparator();
			window.addButtonMenu(buttonAdd);
			window.addButtonMenu(buttonRemove);
		} catch (final Exception e) {}
		// Rebuilds when the tab count and list size disagree, for example 2 tabs against 3
		// shutdowns; otherwise only the visible tab is told it is selected.
		if(flatTabbedPane.getTabCount() != m_subcontrollerConfiguration.listShutdowns.size()) {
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
		} catch (final Exception e) {}
		if(panelSelected != null) panelSelected.deselection();
	}

	
	
	@Override
	public void grants() {
		
	}



	protected void reload() {
		try {
			// The old tab is deselected before it is discarded, so its add and remove phase
			// buttons leave the window menu.
			if(panelSelected != null) panelSelected.deselection();
			// Detached so that removing and adding tabs does not trigger selection calls midway
			// through the rebuild.
			flatTabbedPane.removeChangeListener(myChangeListener);
			flatTabbedPane.removeAll();
			// Titles count from 1 in list order, so removing the first shutdown renumbers all
			// later tabs.
			int number = 1;
			for(final ALUVISA_Shutdown shutdown : m_subcontrollerConfiguration.listShutdowns) {
				final PanelConfigurationSubcontrollerShutdown panelConfigurationSubcontrollerShutdown = new PanelConfigurationSubcontrollerShutdown(m_controllerConfiguration, m_subcontrollerConfiguration, shutdown);
				flatTabbedPane.addTab(" " + number++ + " ", panelConfigurationSubcontrollerShutdown);
			}
		} catch(final Exception e) {}

		grants();
		// Takes whatever tab the pane now selects, or null when there are no shutdowns.
		panelSelected = (PanelConfigurationGeneric)flatTabbedPane.getSelectedComponent();
		flatTabbedPane.addChangeListener(myChangeListener);
		revalidate();
		repaint();
	}
	
	
	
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
	
		buttonAdd = new FlatButton(Shared.getMessage("&Add shutdown"));
		buttonAdd.setIcon(Resources.getResourceURL("data/aluvisa.applications.teddy/icons/24x24/002-music.png"));
		buttonAdd.setPreferredSize(new Dimension(buttonAdd.getStringWidth(), 0));
		buttonAdd.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				addShutdown();
			}
		});
		buttonRemove = new FlatButton(Shared.getMessage("&Remove shutdown"));
		buttonRemove.setIcon(Resources.getResourceURL("data/aluvisa.applications.teddy/icons/24x24/003-music.png"));
		buttonRemove.setPreferredSize(new Dimension(buttonRemove.getStringWidth(), 0));
		buttonRemove.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				removeShutdown();
			}
		});

		flatTabbedPane = new FlatTabbedPane();
		flatTabbedPane.allowTitleChange(false);
		flatTabbedPane.addChangeListener(myChangeListener = new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				// Deselecting before selecting lets each shutdown panel remove its buttons before
				// the next one adds its own.
				if(panelSelected != null) panelSelected.deselection();
				panelSelected = (PanelConfigurationGeneric)flatTabbedPane.getSelectedComponent();
				if(panelSelected != null) panelSelected.selection();
			}
		});
		
		setLayout(new BorderLayout());
		add(flatTabbedPane, BorderLayout.CENTER);
	}
	
	

	private void addShutdown() {
		m_subcontrollerConfiguration.addAluvisaShutdown();
		reload();
		// Selects the last tab, which the guard skips when the pane is empty.
		if(flatTabbedPane.getTabCount() - 1 >= 0) flatTabbedPane.setSelectedIndex(flatTabbedPane.getTabCount() - 1);
		// Calling selection directly also covers the case where setSelectedIndex leaves the index
		// unchanged and so fires no change event, as when the new shutdown is the only tab.
		panelSelected.selection();
	}
	
	
	
	private void removeShutdown() {
		try {
			// Removes the shutdown shown in the selected tab; reload runs even if this throws, for
			// example with no tab selected.
			final PanelConfigurationSubcontrollerShutdown panelConfigurationSubcontrollerShutdown = (PanelConfigurationSubcontrollerShutdown)flatTabbedPane.getSelectedComponent();
			m_subcontrollerConfiguration.removeShutdown(panelConfigurationSubcontrollerShutdown.getShutdown());
		} catch (final Exception e) {}
		reload();
	}

	
	
}

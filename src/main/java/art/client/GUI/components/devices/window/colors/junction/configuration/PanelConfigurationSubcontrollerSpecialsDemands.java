/*
 * Edits the special demands of one subcontroller. Each demand is shown as a tab holding a
 * PanelConfigurationSubcontrollerSpecialDemand panel, titled with the demand's number. reload
 * rebuilds every tab from m_subcontrollerConfiguration.listSpecialDemands, so adding and removing
 * change the model first and then rebuild the view. selection and deselection put the add and
 * remove buttons on the enclosing FlatWindow's menu or take them off, and pass the same call to
 * the tab held in panelSelected. Child panels call changeSpecialDemandName to refresh their own
 * tab title.
 */
package art.client.GUI.components.devices.window.colors.junction.configuration;

import art.client.models.Shared;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.FlatWindow;
import art.library.interop.serialization.Serialization;
import art.library.model.devices.colors.controller.M.M_ControllerConfiguration;
import art.library.model.devices.colors.controller.M.M_SubcontrollerConfiguration;
import art.library.model.devices.colors.controller.M.configuration.ALUVISA_SpecialDemand;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class PanelConfigurationSubcontrollerSpecialsDemands extends PanelConfigurationGeneric {
	
	// --------------------------------------------------------------------
	// Miembros de la clase
	// --------------------------------------------------------------------
	
	
	private int version = 2; 
	
	private M_ControllerConfiguration m_controllerConfiguration = null;
	
	/**
	 * Shared with every tab panel created in reload; add and remove act directly on this object's
	 * list of demands.
	 */
	private M_SubcontrollerConfiguration  m_subcontrollerConfiguration  = null;
	
	private FlatTabbedPane flatTabbedPane = null;
	private FlatButton     buttonAdd      = null;
	private FlatButton     buttonRemove   = null;
	
	/**
	 * The tab panel that last received selection(), so the change listener can call deselection on
	 * it before selecting the new tab.
	 */
	private PanelConfigurationGeneric panelSelected = null;
	
	/**
	 * Kept in a field so reload can detach it while the tabs are rebuilt and attach it again
	 * afterwards.
	 */
	private ChangeListener myChangeListener = null;
	
	
	// --------------------------------------------------------------------
	// Funciones de la clase
	// --------------------------------------------------------------------

	
	public PanelConfigurationSubcontrollerSpecialsDemands(M_ControllerConfiguration m_controllerConfiguration, M_SubcontrollerConfiguration  m_subcontrollerConfiguration) {
		
		version = m_controllerConfiguration.version;
		
		this.m_controllerConfiguration = m_controllerConfiguration;		
		this.m_subcontrollerConfiguration = m_subcontrollerConfiguration;
		
		// initialise must run before reload, because reload uses flatTabbedPane and
		// myChangeListener, which are created there.
		initialise();
		reload();
	}

	
	public void editable(boolean value) {
		
		grants();
		
		// Each tab component is cast. This works because reload only ever adds
		// PanelConfigurationSubcontrollerSpecialDemand panels to the pane.
		for (int i=0; i<flatTabbedPane.getTabCount(); i++) {
			((PanelConfigurationSubcontrollerSpecialDemand)flatTabbedPane.getComponentAt(i)).editable(value);
		}
	}

	
	public void selection() {
		
		try {
			
			// When the panel is not inside a FlatWindow, the cast or the calls fail and the catch
			// swallows it, so the buttons are simply not shown.
			FlatWindow window = (FlatWindow)SwingUtilities.getRoot(this);
			
			window.addButtonSeparator();
			window.addButtonMenu(buttonAdd);
			window.addButtonMenu(buttonRemove);
		
		} catch (Exception e) {}
		
		// Retitles every tab from its demand's current number, padded with spaces; a demand
		// numbered 5 gets the title " 5 ".
		for (int i=0; i<flatTabbedPane.getTabCount(); i++) {
			
			PanelConfigurationSubcontrollerSpecialDemand panelConfigurationSubcontrollerSpecialDemand = (PanelConfigurationSubcontrollerSpecialDemand)flatTabbedPane.getComponentAt(i);
			
			ALUVISA_SpecialDemand demand = panelConfigurationSubcontrollerSpecialDemand.getSpecialDemand();
			flatTabbedPane.setTitleAt(i, " "+demand.number+" ");
		}
		
		grants();
		
		// Passed on after this panel's own buttons are added, so the shown tab's buttons follow
		// them.
		if (panelSelected!=null) {
			panelSelected.selection();
		}
		
	}

	
	public void deselection() {
		
		try {
			
			FlatWindow window = (FlatWindow)SwingUtilities.getRoot(this);
			
			window.removeComponentMenu(buttonAdd);
			window.removeComponentMenu(buttonRemove);
		
		} catch (Exception e) {}	

		if (panelSelected!=null) {
			panelSelected.deselection();
		}
	}

	
	@Override
	public void grants() {
		
		
	}
	
	
	/**
	 * Finds the tab by identity (==) and retitles it, stopping at the first match. A panel that is
	 * not in the pane changes nothing.
	 */
	protected void changeSpecialDemandName(PanelConfigurationSubcontrollerSpecialDemand panelConfigurationSubcontrollerSpecialDemand) {
		
		for (int i=0; i<flatTabbedPane.getTabCount(); i++) {
			
			if ((PanelConfigurationSubcontrollerSpecialDemand)flatTabbedPane.getComponentAt(i) == panelConfigurationSubcontrollerSpecialDemand) {
				
				ALUVISA_SpecialDemand demand = panelConfigurationSubcontrollerSpecialDemand.getSpecialDemand();
				flatTabbedPane.setTitleAt(i, " "+demand.number+" ");
				flatTabbedPane.repaint();
				return;
			}
			
		}
		
	}
	
	
	private void reload() {
		
		// getSelectedIndex returns -1 when no tab is selected, so the index is raised to 0; it is
		// read before removeAll clears the selection.
		int index = Math.max(0, flatTabbedPane.getSelectedIndex());
		
		flatTabbedPane.removeAll();
		flatTabbedPane.removeChangeListener(myChangeListener);
		
		try {
			
			grants();

			// One tab per demand, in list order; each panel gets both configurations, its demand
			// and this panel.
			for (ALUVISA_SpecialDemand demand : m_subcontrollerConfiguration.listSpecialDemands) {
				
				PanelConfigurationSubcontrollerSpecialDemand panelConfigurationSubcontrollerSpecialDemand = new PanelConfigurationSubcontrollerSpecialDemand(m_controllerConfiguration, m_subcontrollerConfiguration, demand, this);
				flatTabbedPane.addTab(" "+demand.number+" ", panelConfigurationSubcontrollerSpecialDemand);
			}
			
		} catch (Exception e) {
			// A failure part way through leaves the tabs added so far and only prints the trace.
			e.printStackTrace();
		}
		
		panelSelected = (PanelConfigurationGeneric)flatTabbedPane.getSelectedComponent();
		// Restores the earlier position, clamped to the last tab: with index 3 and two tabs it
		// selects 1. With no tabs the result is -1.
		flatTabbedPane.setSelectedIndex(Math.min(index, flatTabbedPane.getTabCount()-1));
		flatTabbedPane.addChangeListener(myChangeListener);
		// Re-adds the menu buttons, retitles the tabs and forwards selection to panelSelected.
		selection();
		
		revalidate();repaint();
	}
	
	private void initialise() {
		
		buttonAdd = new FlatButton(Shared.getMessage("&Add special demand"));
		buttonAdd.setIcon(Resources.getResourceURL("data/aluvisa.applications.teddy/icons/24x24/002-music.png"));
		// Width comes from the text's width; a height of 0 leaves the height to the menu layout.
		buttonAdd.setPreferredSize(new Dimension(buttonAdd.getStringWidth(), 0));
		buttonAdd.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				addSpecialDemand();
			}
		});
		
		buttonRemove = new FlatButton(Shared.getMessage("&Remove special demand"));
		buttonRemove.setIcon(Resources.getResourceURL("data/aluvisa.applications.teddy/icons/24x24/003-music.png"));
		buttonRemove.setPreferredSize(new Dimension(buttonRemove.getStringWidth(), 0));
		buttonRemove.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				removeSpecialDemand();
			}
		});
		
		flatTabbedPane = new FlatTabbedPane();
		flatTabbedPane.allowTitleChange(false);
		// Moves the selection from the old tab to the new one: deselection runs on the previous
		// panel before selection runs on the newly shown one.
		flatTabbedPane.addChangeListener(myChangeListener = new ChangeListener() {

			@Override
			public void stateChanged(ChangeEvent e) {
				
				if (panelSelected!=null) {
					panelSelected.deselection();
				}
				
				panelSelected = (PanelConfigurationGeneric)flatTabbedPane.getSelectedComponent();
				
				if (panelSelected!=null) {
					panelSelected.selection();
				}
				
			}
			
		});
		
		setLayout(new BorderLayout());
		add(flatTabbedPane, BorderLayout.CENTER);
	}
	
	
	/**
	 * Copies the selected tab's demand with Serialization.clone and gives it
	 * nextSpecialDemandNumber(). A copy whose number is above 127 is dropped and not added. With
	 * no tabs, getSelectedIndex is -1, the lookup throws, and the model's no-argument
	 * addSpecialDemand is used instead.
	 */
	private void addSpecialDemand() {
		
		try {
			
			PanelConfigurationSubcontrollerSpecialDemand panelConfigurationSubcontrollerSpecialDemand = (PanelConfigurationSubcontrollerSpecialDemand)flatTabbedPane.getComponentAt(flatTabbedPane.getSelectedIndex());
			
			ALUVISA_SpecialDemand demand = panelConfigurationSubcontrollerSpecialDemand.getSpecialDemand();
			ALUVISA_SpecialDemand clone = Serialization.clone(demand);
			clone.number = m_subcontrollerConfiguration.nextSpecialDemandNumber();
			
			 if (clone.number<=127) {
				 m_subcontrollerConfiguration.addSpecialDemand(clone);
			 }
			 
		} catch (Exception e) {
			m_subcontrollerConfiguration.addSpecialDemand();
		}
		
		reload();
		try {
			// After the rebuild, the last tab is selected; the catch covers a pane that is still
			// empty.
			flatTabbedPane.setSelectedIndex(flatTabbedPane.getTabCount()-1);
		} catch (Exception e) {}
	}

	
	private void removeSpecialDemand() {
		
		// The position is taken before removal, so after the rebuild the tab that followed the
		// removed one takes its place. Removing index 2 of three tabs leaves two, and min(2, 1)
		// selects 1.
		int index = flatTabbedPane.getSelectedIndex();
		
		try {
			PanelConfigurationSubcontrollerSpecialDemand panelConfigurationSubcontrollerSpecialDemand = (PanelConfigurationSubcontrollerSpecialDemand)flatTabbedPane.getSelectedComponent();
			// With no tab selected, getSelectedComponent gives null, the call throws, and the
			// catch turns it into a plain reload.
			m_subcontrollerConfiguration.removeSpecialDemand(panelConfigurationSubcontrollerSpecialDemand.getSpecialDemand());
		} catch (Exception e) {}
		
		reload();
		try {
			flatTabbedPane.setSelectedIndex(Math.min(index, flatTabbedPane.getTabCount()-1));
		} catch (Exception e) {}
	}
	
	
}

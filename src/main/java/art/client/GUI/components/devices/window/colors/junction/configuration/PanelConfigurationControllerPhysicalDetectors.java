/*
 * Shows each physical detector of a controller configuration as a tab, with strategical detectors
 * first and tactical ones after, each tab holding a PanelConfigurationControllerPhysicalDetector.
 * reload() rebuilds all tabs from the configuration's two lists. The add and remove buttons change
 * those lists through the configuration and then call reload(). The buttons sit in the enclosing
 * FlatWindow's menu while this panel is selected: selection() adds them, deselection() removes
 * them, and both pass the call on to the tab currently shown. grants() sets button visibility from
 * the detector count and passes the editable state to every tab.
 */
package art.client.GUI.components.devices.window.colors.junction.configuration;

import art.client.models.Shared;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.FlatWindow;
import art.library.model.devices.colors.controller.M.M_ControllerConfiguration;
import art.library.model.devices.colors.controller.M.configuration.M_PhysicalDetector;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class PanelConfigurationControllerPhysicalDetectors extends PanelConfigurationGeneric {

	private M_ControllerConfiguration m_controllerConfiguration = null;
	private FlatTabbedPane flatTabbedPane = null;
	private FlatButton buttonAdd1 = null;
	private FlatButton buttonAdd2 = null;
	private FlatButton buttonRemove = null;
	/**
	 * The tab panel that last received selection(); kept so it can be deselected when another tab
	 * is chosen.
	 */
	private PanelConfigurationGeneric panelSelected = null;
	/**
	 * Kept in a field so reload() can detach and reattach this same listener.
	 */
	private ChangeListener myChangeListener = null;

	/*******************************************************************************************
	 Constructor
	 *******************************************************************************************/
	public PanelConfigurationControllerPhysicalDetectors(M_ControllerConfiguration m_controllerConfiguration) {
		this.m_controllerConfiguration = m_controllerConfiguration; 
		initialise();
		reload();
	}
	
	/*******************************************************************************************
	 Overrided methods
	 *******************************************************************************************/
	@Override
	public void editable(boolean value) {
		super.editable(value);
		grants();
	}

	@Override
	public void selection() {
		try {
			// If the root is not a FlatWindow, the cast throws and the buttons are skipped, but
			// the selected tab still receives selection() below.
			FlatWindow window = (FlatWindow)SwingUtilities.getRoot(this);
			// menu buttons
				window.addButtonSeparator();
				window.addButtonMenu(buttonAdd1);
				window.addButtonMenu(buttonAdd2);
				window.addButtonMenu(buttonRemove);
		} catch (Exception e) {
		}
		if (panelSelected != null) {
			panelSelected.selection();
		}
	}

	@Override
	public void deselection() {
		try {
			// Takes the buttons back out of the window menu, so they show only while this panel is
			// selected.
			FlatWindow window = (FlatWindow)SwingUtilities.getRoot(this);
			window.removeComponentMenu(buttonAdd1);
			window.removeComponentMenu(buttonAdd2);
			window.removeComponentMenu(buttonRemove);
		} catch (Exception e) {
		}
		if (panelSelected != null) {
			panelSelected.deselection();
		}
	}

	@Override
	public void grants() {
		try {
			// max
			int max_detectors = 120;
			// Version 4 allows up to 120 detectors and every other version 21, counting
			// strategical and tactical detectors together.
			if (m_controllerConfiguration.version != 4) {
				max_detectors = 21;
			}
			// show
			buttonAdd1.setVisible((m_controllerConfiguration.lstrategicalDetector.size() + m_controllerConfiguration.ltacticalDetector.size() < max_detectors)  && isEditable());
			buttonAdd2.setVisible((m_controllerConfiguration.lstrategicalDetector.size() + m_controllerConfiguration.ltacticalDetector.size() < max_detectors)  && isEditable());
			// Remove needs at least one detector, and all three buttons stay hidden while the
			// panel is read-only.
			buttonRemove.setVisible((m_controllerConfiguration.lstrategicalDetector.size() + m_controllerConfiguration.ltacticalDetector.size() > 0) && isEditable());
			// panels
			for (int i = 0; i < flatTabbedPane.getTabCount(); i ++) {
				((PanelConfigurationGeneric)flatTabbedPane.getComponentAt(i)).editable(isEditable());
			}
		} catch (Exception e) {
		}
	}
	
	/*******************************************************************************************
	 Private methods
	 *******************************************************************************************/
	private void reload() {
		// The listener is detached while the tabs are cleared and rebuilt, so those changes do not
		// fire selection() or deselection() on panels being dropped or half built. Afterwards
		// panelSelected is set straight to the shown tab, without calling selection() on it.
		try {
			// remove listener
			flatTabbedPane.removeChangeListener(myChangeListener);
			// remove all
			flatTabbedPane.removeAll();
			// strategical detectors
			for (M_PhysicalDetector m_detector : m_controllerConfiguration.lstrategicalDetector) {
				// Each new tab panel gets this panel's editable state before it is added.
				PanelConfigurationControllerPhysicalDetector panelConfigurationControllerPhysicalDetector = new PanelConfigurationControllerPhysicalDetector(m_controllerConfiguration, m_detector);
				panelConfigurationControllerPhysicalDetector.editable(isEditable());
				// The tab title is the localised mnemonic plus the detector's number, with a space
				// on each side.
				flatTabbedPane.addTab(" " + Shared.getMessage("mnemonic-Strategical") + " " + m_detector.number + " ", panelConfigurationControllerPhysicalDetector);
			}
			// tactical detectors
			for (M_PhysicalDetector m_detector : m_controllerConfiguration.ltacticalDetector) {
				PanelConfigurationControllerPhysicalDetector panelConfigurationSubcontrollerAction = new PanelConfigurationControllerPhysicalDetector(m_controllerConfiguration, m_detector);
				panelConfigurationSubcontrollerAction.editable(isEditable());
				flatTabbedPane.addTab(" " + Shared.getMessage("mnemonic-Tactical") + " " + m_detector.number + " ", panelConfigurationSubcontrollerAction);
			}
		}
		catch (Exception e) {
		}
		// grants
		grants();
		// panelSelected
		panelSelected = (PanelConfigurationGeneric)flatTabbedPane.getSelectedComponent();
		// restore listener
		flatTabbedPane.addChangeListener(myChangeListener);
		revalidate();
		repaint();
	}
	
	private void initialise() {
		// buttonAdd1
			buttonAdd1 = new FlatButton(Shared.getMessage("Add &strategical"));
			buttonAdd1.setIcon(Resources.getResourceURL("data/aluvisa.applications.teddy/icons/24x24/002-music.png"));
			buttonAdd1.setPreferredSize(new Dimension(buttonAdd1.getStringWidth(), 0));
			buttonAdd1.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					addStrategicalDetector();
				}
			});
		// buttonAdd2
			buttonAdd2 = new FlatButton(Shared.getMessage("Add &tactical"));
			buttonAdd2.setIcon(Resources.getResourceURL("data/aluvisa.applications.teddy/icons/24x24/002-music.png"));
			buttonAdd2.setPreferredSize(new Dimension(buttonAdd2.getStringWidth(), 0));
			buttonAdd2.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					addTacticalDetector();
				}
			});
		// buttonRemove
			buttonRemove = new FlatButton(Shared.getMessage("&Remove detector"));
			buttonRemove.setIcon(Resources.getResourceURL("data/aluvisa.applications.teddy/icons/24x24/003-music.png"));
			buttonRemove.setPreferredSize(new Dimension(buttonRemove.getStringWidth(), 0));
			buttonRemove.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					removeDetector();
				}
			});	
		// flatTabbedPane
			flatTabbedPane = new FlatTabbedPane();
			flatTabbedPane.allowTitleChange(false);
			// On each tab change the panel shown before is deselected before the new one is
			// selected, so panelSelected always names the tab that last received selection().
			flatTabbedPane.addChangeListener(myChangeListener = new ChangeListener(){
				@Override
				public void stateChanged(ChangeEvent e) {
					if (panelSelected != null) {
						panelSelected.deselection();
					}
					panelSelected = (PanelConfigurationGeneric)flatTabbedPane.getSelectedComponent();
					if (panelSelected != null) {
						panelSelected.selection();
					}
				}});
		setLayout(new BorderLayout());
		add(flatTabbedPane, BorderLayout.CENTER);
	}
	
	//******************************************************************************************* 
	// private methods
	//*******************************************************************************************
	private void addStrategicalDetector() {
		try {
			// After the add, the tabs are rebuilt and index size - 1 of the strategical list is
			// selected. Strategical tabs come first, so with 3 strategical and 2 tactical
			// detectors that is index 2.
			m_controllerConfiguration.addStrategicalDetector(m_controllerConfiguration.version);
			// reload
			reload();
			// set
			flatTabbedPane.setSelectedIndex(m_controllerConfiguration.lstrategicalDetector.size() - 1);
		} catch (Exception e) {
		}
	}
	
	private void addTacticalDetector() {
		try {
			// Tactical tabs come last, so the total count minus one is the final tab; with 3
			// strategical and 2 tactical detectors that is index 4.
			m_controllerConfiguration.addTacticalDetector(m_controllerConfiguration.version);
			// reload
			reload();
			// set
			flatTabbedPane.setSelectedIndex(m_controllerConfiguration.lstrategicalDetector.size() + m_controllerConfiguration.ltacticalDetector.size() - 1);
		} catch (Exception e) {
		}
	}	
	 
	public void removeDetector() {
		try {
			// Removes the detector of the tab shown. If no detector panel is selected, the
			// exception is caught and neither the removal nor the reload happens.
			m_controllerConfiguration.removePhysicalDetector(((PanelConfigurationControllerPhysicalDetector)panelSelected).getDetector());
			// reload
			reload();
		} catch (Exception e) {
		}
	}
}

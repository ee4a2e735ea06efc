/*
 * Shows the controller's direct groups as tabs and lets the user add or remove groups. reload
 * rebuilds one PanelConfigurationControllerDirectGroup per entry of ldirectGroup and then re-links
 * the tab change listener. selection puts the Add and Remove buttons into the window's menu, and
 * deselection takes them out again. The listener forwards selection and deselection to whichever
 * group tab becomes current, and panelSelected tracks that tab.
 */
package art.client.GUI.components.devices.window.colors.junction.configuration;

import art.client.models.Shared;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.FlatWindow;
import art.library.model.devices.colors.controller.M.M_ControllerConfiguration;
import art.library.model.devices.colors.controller.M.configuration.M_DirectGroup;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class PanelConfigurationControllerDirectGroups extends PanelConfigurationGeneric { 

	public PanelConfigurationControllerDirectGroups (M_ControllerConfiguration controllerConfiguration) { 
		this.m_controllerConfiguration = controllerConfiguration;
		initialise ();
		reload ();
	}

	private M_ControllerConfiguration m_controllerConfiguration = null;
	
	private FlatTabbedPane flatTabbedPane = null;
	private FlatButton buttonAdd = null;	// Añadir grupo
	private FlatButton buttonRemove = null;	// Eliminar
	
	/**
	 * Current group tab; it is the target of removeGroup and receives selection and deselection
	 * calls.
	 */
	private PanelConfigurationGeneric panelSelected = null;
	
	@Override
	public void editable (boolean editable) { 
		super.editable (editable);
		grants ();
		reload ();
	}
	
	@Override
	public void selection () { 
		try { 
			// If the root is not a FlatWindow the cast fails and no buttons are added, but reload
			// still runs.
			FlatWindow window = (FlatWindow)SwingUtilities.getRoot (this);
			window.addButtonSeparator ();
			window.addButtonMenu (buttonAdd);
			window.addButtonMenu (buttonRemove);
		}
		catch (Exception e) {}
		reload ();
		if (panelSelected != null) { 
			panelSelected.selection ();
		}
	}
	
	@Override
	public void deselection () {
		try { 
			FlatWindow window = (FlatWindow)SwingUtilities.getRoot (this);
			window.removeComponentMenu (buttonAdd);
			window.removeComponentMenu (buttonRemove);
		}
		catch (Exception e) {}
		if (panelSelected != null) { 
			panelSelected.deselection ();
		}
	}
	
	@Override
	public void grants () { 
		try { 
			// Add shows only while fewer than 48 groups exist; Remove shows only when at least one
			// exists. Both require edit mode.
			buttonAdd.setVisible (m_controllerConfiguration.ldirectGroup.size () < 48 && isEditable ());
			buttonRemove.setVisible (m_controllerConfiguration.ldirectGroup.size () > 0 && isEditable ());
			for (int i = 0; i < flatTabbedPane.getTabCount (); i++) {
				((PanelConfigurationGeneric)flatTabbedPane.getComponentAt (i)).editable (isEditable ());
			}
		}
		catch (Exception e) {}
	}
	
	private void reload () { 
		try { 
			// Detached during the rebuild, so removing and adding tabs does not fire selection or
			// deselection on panels being discarded.
			flatTabbedPane.removeChangeListener (myChangeListener);
			flatTabbedPane.removeAll ();
			// Every tab is new, so any tab state is lost; editability is copied from this panel.
			for (M_DirectGroup m_group : m_controllerConfiguration.ldirectGroup) { 
				PanelConfigurationControllerDirectGroup panelConfigurationSubcontrollerAction = new PanelConfigurationControllerDirectGroup (m_controllerConfiguration, m_group);
				panelConfigurationSubcontrollerAction.editable (isEditable ());
				flatTabbedPane.addTab (" " + m_group.number + " ", panelConfigurationSubcontrollerAction);
			}
		}
		catch (Exception e) {}
		grants ();
		// Null when the list is empty.
		panelSelected = (PanelConfigurationGeneric)flatTabbedPane.getSelectedComponent ();
		flatTabbedPane.addChangeListener (myChangeListener);
		revalidate ();
		repaint ();
	}
	
	private void initialise () { 
		
		buttonAdd = new FlatButton (Shared.getMessage ("&Add group"));
		buttonAdd.setIcon (Resources.getResourceURL ("data/aluvisa.applications.teddy/icons/24x24/002-music.png"));
		buttonAdd.setPreferredSize (new Dimension (buttonAdd.getStringWidth (), 0));
		buttonAdd.addActionListener (new ActionListener () { 
			public void actionPerformed (ActionEvent evt) { 
				addGroup ();
			}
		});
		buttonRemove = new FlatButton (Shared.getMessage ("&Remove group"));
		buttonRemove.setIcon (Resources.getResourceURL ("data/aluvisa.applications.teddy/icons/24x24/clear.png"));
		buttonRemove.setPreferredSize (new Dimension (buttonRemove.getStringWidth (), 0));
		buttonRemove.addActionListener (new ActionListener () { 
			public void actionPerformed (ActionEvent evt) { 
				removeGroup ();
			}
		});

		flatTabbedPane = new FlatTabbedPane ();
		flatTabbedPane.allowTitleChange (false);
		// Deselects the previous group tab before selecting the new one.
		flatTabbedPane.addChangeListener (myChangeListener = new ChangeListener () { 
			@Override
			public void stateChanged (ChangeEvent e) {
				if (panelSelected != null) { 
					panelSelected.deselection ();
				}
				panelSelected = (PanelConfigurationGeneric)flatTabbedPane.getSelectedComponent ();
				if (panelSelected != null) { 
					panelSelected.selection ();
				}
			}
		});
		
		setLayout (new BorderLayout ());
		add (flatTabbedPane, "Center");
		
	}
	
	private ChangeListener myChangeListener = null;
	
	private void addGroup () {
		// The model creates the group, and reload adds its tab.
		this.m_controllerConfiguration.addDirectGroup ();
		reload ();
	}
	
	public void removeGroup () { 
		try { 
			// Removes the group shown in the current tab; with no tab selected the call throws
			// inside the try and nothing is removed.
			this.m_controllerConfiguration.removeDirectGroup (((PanelConfigurationControllerDirectGroup)panelSelected).getGroup ());
			reload ();
		}
		catch (Exception e) {}
	}
	
}

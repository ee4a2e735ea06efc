/*
 * Presents the controller configuration's lamp profiles as a tabbed pane, with one profile form
 * for each entry of llampProfiles, plus add and remove buttons. Selecting this panel places the
 * buttons in the enclosing FlatWindow's menu and selects the shown profile tab; deselecting
 * removes the buttons and deselects that tab. Adding or removing a profile changes the model and
 * then rebuilds every tab through reload, so tab order always follows llampProfiles. panelSelected
 * records which child last got selection, and the change listener moves it as the user switches
 * tabs.
 */
package art.client.GUI.components.devices.window.colors.junction.configuration;

import art.client.models.Shared;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.FlatWindow;
import art.library.model.devices.colors.controller.M.M_ControllerConfiguration;
import art.library.model.devices.colors.controller.M.configuration.M_LampProfile;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class PanelConfigurationControllerAdvancedLampProfiles extends PanelConfigurationGeneric
{
	/**
	 * Model whose llampProfiles list supplies the tabs and is changed by the add and remove
	 * actions.
	 */
	private M_ControllerConfiguration m_controllerConfiguration = null;
	
	private FlatTabbedPane flatTabbedPane = null;
	private FlatButton buttonAdd = null;
	private FlatButton buttonRemove = null;
	/**
	 * Profile panel last given selection(); removeLampProfile deletes the profile that panel
	 * shows.
	 */
	private PanelConfigurationGeneric panelSelected = null;
	/**
	 * Stored so reload can remove and add back the same listener around a rebuild.
	 */
	private ChangeListener myChangeListener = null;

	///////////////////////////////////////////////////////////////////////////
	
	public PanelConfigurationControllerAdvancedLampProfiles( M_ControllerConfiguration m_controllerConfiguration )
	{
		this.m_controllerConfiguration = m_controllerConfiguration;

		initialise();
		
		reload();
	}
	
	////////////////////////////////////////////////////////////////////////////
	
	public void editable( boolean value )
	{
		// The argument is ignored; which buttons appear depends only on the profile count.
		grants();
		
		reload();
	}
		
	////////////////////////////////////////////////////////////////////////////
	
	public void selection()
	{
		try
		{
			// find window
			FlatWindow window = (FlatWindow) SwingUtilities.getRoot(this);
			
			// Adds a separator and the two buttons to the window menu each time this runs; a root
			// that is not a FlatWindow makes the cast throw, and that exception is swallowed.
			window.addButtonSeparator();
			window.addButtonMenu(buttonAdd);
			window.addButtonMenu(buttonRemove);
		}
		catch( Exception e )
		{
		}
	
		if( panelSelected != null )
		{
			panelSelected.selection();
		}
	}

	/////////////////////////////////////////////////////////////////////////////
	
	public void deselection()
	{
		try
		{
			// find window
			FlatWindow window = (FlatWindow) SwingUtilities.getRoot(this);
			
			window.removeComponentMenu(buttonAdd);
			window.removeComponentMenu(buttonRemove);
		}
		catch( Exception e )
		{
		}
	
		if( panelSelected != null )
		{
			panelSelected.deselection();
		}
	}
	
	////////////////////////////////////////////////////////////////////////////
	
	public void grants()
	{
		try
		{
			// With 16 profiles only Remove is visible; with zero profiles only Add is visible;
			// with any count in between both are visible.
			buttonAdd.setVisible( m_controllerConfiguration.llampProfiles.size() < 16 );
			buttonRemove.setVisible( m_controllerConfiguration.llampProfiles.size() > 0 );
		}
		catch( Exception e )
		{
		}
	}	
	
	private void reload()
	{
		try
		{
			// Without removing the listener first, removeAll and addTab would fire selection
			// changes against panels that are about to be thrown away.
			flatTabbedPane.removeChangeListener(myChangeListener);
			flatTabbedPane.removeAll();
			
			for( M_LampProfile m_lamp_profile: m_controllerConfiguration.llampProfiles )
			{
				PanelConfigurationControllerAdvancedLampProfile panelConfigurationLampProfile = new PanelConfigurationControllerAdvancedLampProfile(m_controllerConfiguration, m_lamp_profile);
				
				// The tab title is the profile number with a space on each side, for example " 2
				// ".
				flatTabbedPane.addTab( " " + m_lamp_profile.number + " ", panelConfigurationLampProfile );
			}
		}
		catch( Exception e )
		{
		}
		
		grants();
		
		// select component
		panelSelected = (PanelConfigurationGeneric) flatTabbedPane.getSelectedComponent();
		
		// panelSelected was assigned just above while the listener was off, so the rebuilt tab is
		// tracked but does not receive selection().
		flatTabbedPane.addChangeListener(myChangeListener);
		
		revalidate();
		repaint();
	}
	
	private void initialise()
	{
		// configure button
		buttonAdd = new FlatButton( Shared.getMessage("&Add lamp profile") );
		buttonAdd.setIcon( Resources.getResourceURL( "data/aluvisa.applications.teddy/icons/24x24/002-music.png" ));
		buttonAdd.setPreferredSize( new Dimension(buttonAdd.getStringWidth(), 0 ));
		buttonAdd.addActionListener( new ActionListener()
			{
				public void actionPerformed( ActionEvent evt )
				{
					addLampProfile();
				}
			}
		);
		
		// configure button
		buttonRemove = new FlatButton( Shared.getMessage("&Remove lamp profile") );
		buttonRemove.setIcon( Resources.getResourceURL( "data/aluvisa.applications.teddy/icons/24x24/003-music.png" ));
		buttonRemove.setPreferredSize( new Dimension(buttonRemove.getStringWidth(), 0 ));
		buttonRemove.addActionListener( new ActionListener()
			{
				public void actionPerformed( ActionEvent evt )
				{
					removeLampProfile();
				}
			}
		);
		
		// configure tabbed pane
		flatTabbedPane = new FlatTabbedPane();
		flatTabbedPane.allowTitleChange(false);
		flatTabbedPane.addChangeListener(myChangeListener = new ChangeListener()
			{
				public void stateChanged( ChangeEvent e )
				{
					// The old child is deselected before the new one is looked up and selected, so
					// selection moves from one tab to the next.
					if( panelSelected != null )
					{
						panelSelected.deselection();
					}
					
					panelSelected = (PanelConfigurationGeneric) flatTabbedPane.getSelectedComponent();
					
					if( panelSelected != null )
					{
						panelSelected.selection();
					}
				}
			}
		);
		
		// configure layout
		setLayout( new BorderLayout() );
		add( flatTabbedPane, BorderLayout.CENTER );
	}
	
	private void addLampProfile()
	{
		// The model creates the new profile; reload then adds a tab for it and updates the button
		// visibility.
		m_controllerConfiguration.addLampProfile();
		
		reload();
	}
	
	public void removeLampProfile()
	{
		try
		{
			// If no tab is selected, panelSelected is null and the call throws; the catch leaves
			// the list and the tabs unchanged.
			m_controllerConfiguration.removeLampProfile( ((PanelConfigurationControllerAdvancedLampProfile) panelSelected).getLampProfile() );
			
			reload();
		}
		catch( Exception e )
		{
		}
	}
	
}

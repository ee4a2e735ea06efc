/*
 * Presents the controller configuration's I/O cards as a tabbed pane, with one card-editing panel
 * for each entry of lioCards, plus add and remove buttons. When this panel is selected, it puts
 * those buttons in the menu of its enclosing FlatWindow and passes selection on to the tab being
 * shown; deselection undoes both. Every add or remove changes the model first and then calls
 * reload, which rebuilds all tabs from the list, so the tabs follow lioCards in list order. The
 * change listener and panelSelected together track which child has received selection.
 */
package art.client.GUI.components.devices.window.colors.junction.configuration;

import art.client.models.Shared;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.FlatWindow;
import art.library.model.devices.colors.controller.M.M_ControllerConfiguration;
import art.library.model.devices.colors.controller.M.configuration.M_IoCard;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class PanelConfigurationControllerAdvancedCardsIO extends PanelConfigurationGeneric
{
	/**
	 * Model whose lioCards list is read on every reload and changed by the add and remove buttons.
	 */
	private M_ControllerConfiguration m_controllerConfiguration = null;
	
	private FlatTabbedPane flatTabbedPane = null;
	private FlatButton buttonAdd = null;
	private FlatButton buttonRemove = null;
	/**
	 * Child panel that was last given selection(); removeIoCard reads it to decide which card to
	 * delete.
	 */
	private PanelConfigurationGeneric panelSelected = null;
	/**
	 * Kept in a field so reload can detach and reattach this same listener instance.
	 */
	private ChangeListener myChangeListener = null;

	///////////////////////////////////////////////////////////////////////////
	
	public PanelConfigurationControllerAdvancedCardsIO( M_ControllerConfiguration m_controllerConfiguration )
	{
		this.m_controllerConfiguration = m_controllerConfiguration;

		initialise();
		
		reload();
	}
	
	////////////////////////////////////////////////////////////////////////////
	
	public void editable( boolean value )
	{
		// The flag is not read; button visibility depends only on how many cards exist, and reload
		// rebuilds the tabs.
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
			
			// If the root is not a FlatWindow, the cast throws, the exception is swallowed, and
			// only the child selection below still runs.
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
			// Add is offered only while fewer than 16 cards exist, and Remove only while at least
			// one does; with 16 cards only Remove shows, and with none only Add.
			buttonAdd.setVisible( m_controllerConfiguration.lioCards.size() < 16 );
			buttonRemove.setVisible( m_controllerConfiguration.lioCards.size() > 0 );
		}
		catch( Exception e )
		{
		}
	}	
	
	private void reload()
	{
		try
		{
			// The listener is detached while tabs are removed and recreated, so selection changes
			// during the rebuild do not call selection or deselection on panels that are being
			// discarded.
			flatTabbedPane.removeChangeListener(myChangeListener);
			flatTabbedPane.removeAll();
			
			for( M_IoCard m_iocard: m_controllerConfiguration.lioCards )
			{
				PanelConfigurationControllerAdvancedCardIO panelConfigurationIoCard = new PanelConfigurationControllerAdvancedCardIO(m_controllerConfiguration, m_iocard);
				
				// Each tab is titled with the card number padded by a space on each side, for
				// example " 3 ".
				flatTabbedPane.addTab( " " + m_iocard.number + " ", panelConfigurationIoCard );
			}
		}
		catch( Exception e )
		{
		}
		
		grants();
		
		// select component
		panelSelected = (PanelConfigurationGeneric) flatTabbedPane.getSelectedComponent();
		
		// Reattached only after panelSelected has been set directly, so the rebuilt tab's panel is
		// recorded without receiving a selection call.
		flatTabbedPane.addChangeListener(myChangeListener);
		
		revalidate();
		repaint();
	}
	
	private void initialise()
	{
		// configure button
		buttonAdd = new FlatButton( Shared.getMessage("&Add I/O card") );
		buttonAdd.setIcon( Resources.getResourceURL( "data/aluvisa.applications.teddy/icons/24x24/002-music.png" ));
		buttonAdd.setPreferredSize( new Dimension(buttonAdd.getStringWidth(), 0 ));
		buttonAdd.addActionListener( new ActionListener()
			{
				public void actionPerformed( ActionEvent evt )
				{
					addIoCard();
				}
			}
		);
		
		// configure button
		buttonRemove = new FlatButton( Shared.getMessage("&Remove I/O card") );
		buttonRemove.setIcon( Resources.getResourceURL( "data/aluvisa.applications.teddy/icons/24x24/003-music.png" ));
		buttonRemove.setPreferredSize( new Dimension(buttonRemove.getStringWidth(), 0 ));
		buttonRemove.addActionListener( new ActionListener()
			{
				public void actionPerformed( ActionEvent evt )
				{
					removeIoCard();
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
					// Deselects the previously tracked child before recording and selecting the
					// newly shown one, so the children never both hold selection.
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
	
	private void addIoCard()
	{
		m_controllerConfiguration.addIoCard();
		
		reload();
	}
	
	public void removeIoCard()
	{
		try
		{
			// With no tab selected, panelSelected is null and this call throws; the exception is
			// swallowed and neither the model nor the tabs change.
			m_controllerConfiguration.removeIoCard( ((PanelConfigurationControllerAdvancedCardIO) panelSelected).getIoCard() );
			
			reload();
		}
		catch( Exception e )
		{
		}
	}
	
}

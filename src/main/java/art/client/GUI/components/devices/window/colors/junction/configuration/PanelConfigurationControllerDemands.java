package art.client.GUI.components.devices.window.colors.junction.configuration;

import art.client.models.Shared;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.FlatWindow;
import art.library.model.devices.colors.controller.M.M_ControllerConfiguration;
import art.library.model.devices.colors.controller.M.configuration.M_Demand;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The PanelConfigurationControllerDemands Class, which shows one tab per demand
 * of a color junction controller configuration.
 * 
 */
public class PanelConfigurationControllerDemands extends PanelConfigurationGeneric
{
	//Variables
    private M_ControllerConfiguration         m_controllerConfiguration  = null;
    private FlatTabbedPane                    flatTabbedPane             = null;
    private FlatButton                        buttonAdd                  = null;
    private FlatButton                        buttonRemove               = null;
    private PanelConfigurationGeneric         panelSelected              = null;
    private ChangeListener                    myChangeListener           = null;

    //Constructor
    public PanelConfigurationControllerDemands (M_ControllerConfiguration m_controllerConfiguration)
    {
        //Set the private variables
        this.m_controllerConfiguration  = m_controllerConfiguration;

        //Initialise the panel
        initialise();
        // reload() must run after initialise(), because it uses the tabbed pane and the change
        // listener that initialise() creates.
        reload();
    }


    //PUBLIC METHODS
    public void editable (boolean value)
    {
        //Call the superclass
        super.editable(value);

        //Maintain the grants of the window
        grants();
    }

    /**
     * The buttons go into the menu of the root FlatWindow; if the root is not a FlatWindow the
     * cast fails and the menu is skipped silently.
     */
    public void selection()
    {
        //Add the menu for managing demands on the parent
        try
        {
            FlatWindow window = (FlatWindow)SwingUtilities.getRoot(this);
            window.addButtonSeparator();
            window.addButtonMenu(buttonAdd);
            window.addButtonMenu(buttonRemove);
        }
        catch (Exception e) {}

        //Select the selected panel if any
        if (panelSelected!=null)
        {
            panelSelected.selection();
        }
    }

    public void deselection()
    {
        //Delete the menu to manage demands from the parent
        try
        {
            FlatWindow window = (FlatWindow)SwingUtilities.getRoot(this);
            window.removeComponentMenu(buttonAdd);
            window.removeComponentMenu(buttonRemove);
        }
        catch (Exception e) {}

        //Deselect the selected panel if any
        if (panelSelected!=null)
        {
            panelSelected.deselection();
        }
    }

    public void grants()
    {
        //Maintain the grants
        try
        {
            //Maintain the grants for the menu
            buttonAdd.setVisible   (m_controllerConfiguration.ldemand.size()<127  && isEditable());
            buttonRemove.setVisible(m_controllerConfiguration.ldemand.size()>0    && isEditable());

            //Maintain the grants for the components
            for (int i=0;i<flatTabbedPane.getTabCount();i++) ((PanelConfigurationGeneric)flatTabbedPane.getComponentAt(i)).editable(isEditable());
        }
        catch (Exception e) {}
    }


    //PRIVATE METHODS
    private void reload()
    {
        //Remove the exisiting tabbed panels
        try
        {
            //Remove the change listener from the tabbed panel
            flatTabbedPane.removeChangeListener(myChangeListener);

            //Remove the panels from the tabbed control
            flatTabbedPane.removeAll();

            //Depending on the controller hardware version, create one panel for each demand
            switch (m_controllerConfiguration.version)
            {
                // Versions 2 and 3 use the M demand panel and version 4 uses the K panel; any
                // other version gets no tabs.
                case 2:
                case 3:
                    for (M_Demand m_demand : m_controllerConfiguration.ldemand)
                    {
                        PanelConfigurationControllerDemand_M panelConfigurationDemand = new PanelConfigurationControllerDemand_M(m_controllerConfiguration,m_demand);
                        panelConfigurationDemand.editable(isEditable());
                        // Tab titles are the demand number padded with a space on each side.
                        flatTabbedPane.addTab(" "+m_demand.number+" ",panelConfigurationDemand);
                    }
                    break;
                case 4:
                    for (M_Demand m_demand : m_controllerConfiguration.ldemand)
                    {
                        PanelConfigurationControllerDemand_K panelConfigurationDemand = new PanelConfigurationControllerDemand_K(m_controllerConfiguration,m_demand);
                        panelConfigurationDemand.editable(isEditable());
                        flatTabbedPane.addTab(" "+m_demand.number+" ",panelConfigurationDemand);
                    }
                    break;
            }
        }
        catch (Exception e) {}
        //Maintain the grants on the panel
        grants();

        //Get the selected panel
        panelSelected = (PanelConfigurationGeneric)flatTabbedPane.getSelectedComponent();

        //Restore the change listener of the tabbed panel
        flatTabbedPane.addChangeListener(myChangeListener);

        //Revalidate and repaint the panel
        revalidate();
        repaint();
    }

    private void initialise()
    {
        //Initialise the buttons
        buttonAdd = new FlatButton(Shared.getMessage("&Add demand"));
        buttonAdd.setIcon(Resources.getResourceURL("data/aluvisa.applications.teddy/icons/24x24/002-music.png"));
        buttonAdd.setPreferredSize(new Dimension(buttonAdd.getStringWidth(),0));
        buttonAdd.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                addDemand();
            }});
        buttonRemove = new FlatButton(Shared.getMessage("&Remove demand"));
        buttonRemove.setIcon(Resources.getResourceURL("data/aluvisa.applications.teddy/icons/24x24/clear.png"));
        buttonRemove.setPreferredSize(new Dimension(buttonRemove.getStringWidth(),0));
        buttonRemove.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                removeDemand();
            }});
        
        //Create the tabbed panel
        flatTabbedPane = new FlatTabbedPane();
        flatTabbedPane.allowTitleChange(false);
        // The listener is kept in a field so reload() can remove and add it again.
        flatTabbedPane.addChangeListener(myChangeListener = new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                //Handle events on the children when changing the selected panel
                if (panelSelected!=null) panelSelected.deselection();
                panelSelected = (PanelConfigurationGeneric)flatTabbedPane.getSelectedComponent();
                if (panelSelected!=null) panelSelected.selection();
            }});

        //Create the panel
        setLayout(new BorderLayout());
        add(flatTabbedPane,BorderLayout.CENTER);        
    }

    private void addDemand()
    {
        try
        {
            //Add a new demand
            m_controllerConfiguration.addDemand();

            //Reload the panel
            reload();
        } 
        catch (Exception e) {}
    }

    public void removeDemand()
    {
        try
        {
            //Remove the demand
            if (panelSelected instanceof PanelConfigurationControllerDemand_K) m_controllerConfiguration.removeDemand(((PanelConfigurationControllerDemand_K)panelSelected).getDemand());
            else m_controllerConfiguration.removeDemand(((PanelConfigurationControllerDemand)panelSelected).getDemand());

            //Reload the panel
            reload();
        }
        catch (Exception e) {}
    }
}

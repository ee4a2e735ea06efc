package art.client.GUI.components.devices.window.colors.junction.configuration;

import art.client.models.Shared;
import art.library.gui.flat.FlatTabbedPane;
import art.library.model.devices.colors.controller.M.M_ControllerConfiguration;

import java.awt.BorderLayout;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The PanelConfigurationControllerDetectors Class, which shows the physical and
 * logical detectors of a color junction controller configuration.
 * 
 */
public class PanelConfigurationControllerDetectors extends PanelConfigurationGeneric
{
    //Members
    private int                                 version                                    = 2;
    private M_ControllerConfiguration           m_controllerConfiguration                  = null;
    private PanelConfigurationControllerPhysicalDetectors       panelConfigurationControllerPhysicalDetectors   = null;
    private PanelConfigurationControllerLogicalsDetectors      panelConfigurationControllerLogicalsDetectors  = null;
    private FlatTabbedPane                      flatTabbedPane                             = null;
    private PanelConfigurationGeneric           selectedPanel                              = null;

    //Constructor
    public PanelConfigurationControllerDetectors (M_ControllerConfiguration m_controllerConfiguration)
    {
        //Get the version
        version = m_controllerConfiguration.version;

        //Set the controller configuration
        this.m_controllerConfiguration = m_controllerConfiguration;

        //Initialise the panel
        initialise();
        reload();
    }


    //PUBLIC METHODS
    public void editable (boolean value)
    {
        //Pass the edition to the child panels
        if (panelConfigurationControllerPhysicalDetectors!=null) panelConfigurationControllerPhysicalDetectors.editable(value);
        if (panelConfigurationControllerLogicalsDetectors!=null) panelConfigurationControllerLogicalsDetectors.editable(value);
    }

    public void selection()
    {
        //Handle the panels
        selectedPanel = (PanelConfigurationGeneric)flatTabbedPane.getSelectedComponent();
        // Assumes a tab is always selected, which holds because initialise() always adds two tabs.
        selectedPanel.selection();
    }

    public void deselection()
    {
        //Handle the panels
        if (selectedPanel!=null) selectedPanel.deselection();
    }

    public void grants()
    {
    }

    public void reload()
    {
        //Reload the selected panel
        selection();
    }


    //PRIVATE METHODS
    private void initialise()
    {
        //Create the panels
        flatTabbedPane                             = new FlatTabbedPane();
        panelConfigurationControllerPhysicalDetectors   = new PanelConfigurationControllerPhysicalDetectors(m_controllerConfiguration);
        flatTabbedPane.addTab(Shared.getMessage("Physical detectors"),panelConfigurationControllerPhysicalDetectors);
        panelConfigurationControllerLogicalsDetectors  = new PanelConfigurationControllerLogicalsDetectors(m_controllerConfiguration);
        flatTabbedPane.addTab(Shared.getMessage("Logical detectors"),panelConfigurationControllerLogicalsDetectors);
        

        //Add ChangeListener to the flatTabbedPane
        flatTabbedPane.addChangeListener(new ChangeListener()
        {
            public void stateChanged (ChangeEvent e)
            {
                // Deselects the old tab before selection() records and selects the new one.
                deselection();
                selection();
            }
        }
        );            

        //Create the panel        
        setLayout(new BorderLayout());
        add(flatTabbedPane,BorderLayout.CENTER);
        
        //Select the first panel as the default one
        selectedPanel = panelConfigurationControllerPhysicalDetectors;
    }

}

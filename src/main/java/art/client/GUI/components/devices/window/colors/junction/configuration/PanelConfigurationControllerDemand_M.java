package art.client.GUI.components.devices.window.colors.junction.configuration;

import art.client.GUI.components.devices.window.colors.junction.components.DiagramDemand;
import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.combobox.FlatComboBox;
import art.library.model.devices.colors.controller.M.M_ControllerConfiguration;
import art.library.model.devices.colors.controller.M.configuration.M_Demand;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JScrollPane;

/**
 * Configuration panel for one demand of an M controller: a mask-count combo above a demand
 * diagram. The constructor calls initialise(), which builds the diagram, table and panel.
 */
public class PanelConfigurationControllerDemand_M extends PanelConfigurationControllerDemand
{
    //Variables
    private DiagramDemand         diagram = null;
    private FlatTableInput        table   = null;
    private FlatPanel             panel   = null;

    //Constructor
    public PanelConfigurationControllerDemand_M (M_ControllerConfiguration m_controllerConfiguration, M_Demand m_demand)
    {
        super(m_controllerConfiguration, m_demand);
        initialise();
    }

    //ACCESS METHODS
    public M_Demand getDemand()
    {
        return(m_demand);
    }


    //PUBLIC METHODS
    public void editable (boolean value)
    {
        //Call the superclass
        super.editable(value);

        //Maintain the grants
        grants();
    }

    public void selection()
    {
        reload();
    }

    public void deselection()
    {
    }

    /**
     * Every step sits in one try, so while any component is null all of them are skipped silently.
     */
    public void grants()
    {
        //Maintain the grants
        try
        {
            //Maintain the grants at the diagram
            diagram.editable(isEditable());

            //Maintain the grants at the table
            table.setEditable(isEditable());
            // The mask-count panel is only shown while the panel is editable.
            panel.setVisible(isEditable());
        }
        catch (Exception e) {}
    }


    //PRIVATE METHODS
    private void reload()
    {
    }

    private void initialise()
    {
        //Create the panels components
        try
        {
            //Create the diagram
            diagram = new DiagramDemand(m_demand);
            panel   = new FlatPanel();

            //Create the table
            table = new FlatTableInput(250);

            //Add some componentes to the table
            String[] values = new String[65];
            // Choices run from "0" to "64", so a demand can hold at most 64 masks through this
            // combo.
            for (int i=0;i<values.length;i++) values[i] = ""+i;
            table.addComboBox(Shared.getMessage("Number of masks"),values,22);

            //Hide the scrollbars of the table
            table.getScrollPane().setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
            table.getScrollPane().setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);

            //Set the edition on the table
            table.setEditable(isEditable());

            //Create the panel
            panel.setLayout(new BorderLayout());
            panel.add(table.getScrollPane(),BorderLayout.NORTH);
            panel.setSize(new Dimension(0,table.getDimensionHeight() + 1));
            panel.setRaisedBorder(0,0,1,0);

            //Set the values of the table
            table.setValueIndex(Shared.getMessage("Number of masks"), m_demand.C.size());
            FlatComboBox flatCombobox = (FlatComboBox)table.getComponentValue(Shared.getMessage("Number of masks"));
            flatCombobox.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                    // The selected text is always a number from 0 to 64, so parseInt cannot fail
                    // here.
                    int value = Integer.parseInt((String)table.getValue(Shared.getMessage("Number of masks")));
                    // C and M shrink and grow together, so both lists keep the same length; the
                    // removals assume M is at least as long as C.
                    while (value < m_demand.C.size())
                    {
                        m_demand.C.remove(m_demand.C.size()-1);
                        m_demand.M.remove(m_demand.M.size()-1);
                    }
                    while (value > m_demand.C.size())
                    {
                        m_demand.C.add(new Integer(0));
                        m_demand.M.add(new Integer(0));
                    }
                    // The diagram is refreshed with the resized demand so it shows the new mask
                    // count.
                    diagram.setDemand(m_demand);
                }});
            //Set the main panel
            setLayout(new BorderLayout());
            add(panel,BorderLayout.NORTH);
            add(diagram,BorderLayout.CENTER);
        }
        catch (Exception e) {}
        // Runs outside the try so grants are applied even if building the components failed
        // partway.
        grants();

        revalidate();
        repaint();
    }
}

/*
 * Edits one demand: a combo sets its number of masks, from 0 to 64, above the demand diagram.
 * Changing the count trims or pads the demand's C and M lists together, then gives the demand back
 * to the diagram. grants applies edit mode to the diagram and the table, and shows the combo panel
 * only while editing. Any exception while building or applying grants is caught and ignored.
 */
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

import javax.swing.ScrollPaneConstants;

public class PanelConfigurationControllerDemand extends PanelConfigurationGeneric
{
protected M_ControllerConfiguration m_controllerConfiguration=null;
protected M_Demand m_demand=null;
private DiagramDemand diagram=null;
private FlatTableInput table1=null;
private FlatPanel panel1=null;



public PanelConfigurationControllerDemand(M_ControllerConfiguration m_config, M_Demand demand)
{
m_controllerConfiguration=m_config;

m_demand=demand;

initialise();
reload();
}


public M_Demand getDemand()
{return m_demand;}


public void editable(boolean e)
{
super.editable(e);
grants();
}
public void selection()
{
reload();
}
public void deselection() {}
public void grants()
{
try {
	 diagram.editable(isEditable());
     table1.setEditable(isEditable());
     // Outside edit mode the whole mask count panel is hidden, not just disabled.
     panel1.setVisible(isEditable());
	}
catch (Exception e) {}
}


private void reload()
{}

private void initialise()
{
// If any step throws, the rest of the building is skipped without a message, and grants still runs
// below.
try {
	  diagram=new DiagramDemand(m_demand);

      panel1=new FlatPanel();
      table1=new FlatTableInput(250);
      {
      // The 65 strings are "0" to "64", so each entry's index equals the count it shows.
      String[] values=new String[65];
      for (int index=0;index<values.length;index++) values[index]=""+index;

      table1.addComboBox(Shared.getMessage("Number of masks"),values,22);
      }
      table1.getScrollPane().setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
      table1.getScrollPane().setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
      table1.setEditable(isEditable());

      panel1.setLayout(new BorderLayout());
      panel1.add(table1.getScrollPane(),BorderLayout.NORTH);
      panel1.setSize(new Dimension(0,table1.getDimensionHeight()+1));
      panel1.setRaisedBorder(0,0,1,0);

      // The combo shows the current length of C. This is set before the listener below is added,
      // so the listener does not run for this first value.
      table1.setValueIndex(Shared.getMessage("Number of masks"),m_demand.C.size());

      FlatComboBox flatCombobox=(FlatComboBox)table1.getComponentValue(Shared.getMessage("Number of masks"));
      flatCombobox.addActionListener(new ActionListener()
    	{
    	public void actionPerformed(ActionEvent evt)
    		{
    		// The chosen text is parsed back to the count, for example "3".
    		int value=Integer.parseInt((String)table1.getValue(Shared.getMessage("Number of masks")));
    		// The removal loop runs while the count is smaller than C. With C and M of length 5
    		// and a count of 3, two trailing entries are removed from each. With a count of 7, the
    		// add loop appends two zeros to each.
    		while (value<m_demand.C.size())
    			{
    			m_demand.C.remove(m_demand.C.size()-1);
    			m_demand.M.remove(m_demand.M.size()-1);
    			}
    		while (value>m_demand.C.size())
    				{
    				m_demand.C.add(new Integer(0));
    			    m_demand.M.add(new Integer(0));
    				} // while
    		// The diagram is given the demand again so it redraws with the new length.
    		diagram.setDemand(m_demand);
    		}
    	});

      setLayout(new BorderLayout());
      add(panel1,BorderLayout.NORTH);
      add(diagram,BorderLayout.CENTER);
      } catch (Exception e) {}

grants();

revalidate();

repaint();
}

}

/*
 * Shows the intergreens diagram for a configuration, below a table with one numeric field for the
 * minimum intergreen time. The field accepts 0 to 25 seconds, starts at 1, and is bound to the
 * diagram's setMinimumTime. Selecting the panel hands the configuration to the diagram again. Edit
 * mode affects only the table.
 */
package art.client.GUI.components.devices.window.colors.junction.configuration;

import art.client.GUI.components.devices.window.colors.junction.configuration.components.DiagramConflictsIntergreens;
import art.client.models.Shared;
import art.library.gui.flat.FlatTableInput;
import art.library.model.devices.colors.controller.M.M_ControllerConfiguration;

import java.awt.BorderLayout;
import java.awt.Dimension;

public class PanelConfigurationControllerConflictsIntergreens extends PanelConfigurationGeneric
{
private M_ControllerConfiguration m_controllerConfiguration=null;
private FlatTableInput table1=null;
private DiagramConflictsIntergreens diagram=null;



public PanelConfigurationControllerConflictsIntergreens(M_ControllerConfiguration m_config)
{
m_controllerConfiguration=m_config;
initialise();
reload();
}


public void editable(boolean e)
{
// Only the minimum time field follows edit mode. The diagram gets no edit flag from this panel.
table1.setEditable(e);
grants();
}
public void selection()
{
reload();
}
public void deselection() {}
public void grants() {}



public void reload()
{
diagram.setConfiguration(m_controllerConfiguration);

grants();
}

private void initialise()
{
diagram=new DiagramConflictsIntergreens(m_controllerConfiguration);

 {
 PanelConfigurationGeneric panel1=new PanelConfigurationGeneric();

 table1=new FlatTableInput(300);
 table1.addTitle(Shared.getMessage("Duration"),26);
 table1.addNumericTextField(Shared.getMessage("Minimum intergreen time"),0.0,25.0,22);
 table1.setMeasurementUnits(Shared.getMessage("Minimum intergreen time"),Shared.getMessage("seconds"),100,0);
 table1.addTitle(Shared.getMessage("Matrix"),26);
 // The starting value is set before the field is bound to the diagram just below.
 table1.setValue(Shared.getMessage("Minimum intergreen time"),1);
 table1.setField(Shared.getMessage("Minimum intergreen time"),diagram,"setMinimumTime");
 table1.revalidate();

 panel1.setLayout(new BorderLayout());
 panel1.add(table1.getScrollPane(),BorderLayout.CENTER);
 // The preferred height is the table's height plus one pixel, which gives the north area room for
 // the whole table.
 panel1.setPreferredSize(new Dimension(0,table1.getDimensionHeight()+1));

 setLayout(new BorderLayout());
 add(panel1,BorderLayout.NORTH);
 add(diagram,BorderLayout.CENTER);
 }
}

}

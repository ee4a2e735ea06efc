/*
 * Shows the incompatibilities diagram for a configuration. The configuration is handed to the
 * diagram again each time the panel is selected. Edit mode is not passed on to the diagram.
 */
package art.client.GUI.components.devices.window.colors.junction.configuration;

import art.client.GUI.components.devices.window.colors.junction.configuration.components.DiagramConflictsIncompatibilities;
import art.library.model.devices.colors.controller.M.M_ControllerConfiguration;

import java.awt.BorderLayout;

public class PanelConfigurationControllerConflictsIncompatibilities extends PanelConfigurationGeneric
{
private M_ControllerConfiguration m_controllerConfiguration=null;
private DiagramConflictsIncompatibilities diagram=null;



public PanelConfigurationControllerConflictsIncompatibilities(M_ControllerConfiguration m_config)
{
m_controllerConfiguration=m_config;
initialise();
reload();
}


public void editable(boolean e)
{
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

// The same configuration object is given again on each selection, so the diagram is reset from it
// every time the tab is shown.
diagram.setConfiguration(m_controllerConfiguration);

grants();
}

private void initialise()
{
diagram=new DiagramConflictsIncompatibilities(m_controllerConfiguration);

setLayout(new BorderLayout());
add(diagram,BorderLayout.CENTER);
}

}

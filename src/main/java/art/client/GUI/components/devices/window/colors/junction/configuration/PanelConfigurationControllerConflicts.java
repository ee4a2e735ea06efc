/*
 * Groups the conflict editors of a configuration in tabs. An incompatibilities tab is always
 * present, and an intergreens tab is added only when the configuration's version is 4. Edit mode
 * is passed to each tab that exists. When the tab changes, the tab being left is deselected before
 * the new one is selected. selectedPanel remembers which tab that is.
 */
package art.client.GUI.components.devices.window.colors.junction.configuration;

import art.client.models.Shared;
import art.library.gui.flat.FlatTabbedPane;
import art.library.model.devices.colors.controller.M.M_ControllerConfiguration;

import java.awt.BorderLayout;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class PanelConfigurationControllerConflicts extends PanelConfigurationGeneric
{
private int version=2;
private M_ControllerConfiguration m_controllerConfiguration=null;

private PanelConfigurationControllerConflictsIncompatibilities panelConfigurationConflictsIncompatibilities=null;
private PanelConfigurationControllerConflictsIntergreens panelConfigurationConflictsIntergreens=null;
private FlatTabbedPane flatTabbedPane=null;
private PanelConfigurationGeneric selectedPanel=null;


public PanelConfigurationControllerConflicts(M_ControllerConfiguration m_config)
{
// The version read here decides, in initialise, whether the intergreens tab is built, so it must
// be set before initialise runs.
version=m_config.version;
m_controllerConfiguration=m_config;
initialise();
// reload selects the current tab, which needs the tabbed pane that initialise has just built.
reload();
}



public void editable(boolean e)
{
if (panelConfigurationConflictsIncompatibilities!=null) panelConfigurationConflictsIncompatibilities.editable(e);
if (panelConfigurationConflictsIntergreens!=null) panelConfigurationConflictsIntergreens.editable(e);
}
public void selection()
{
// Each tab added in initialise is a PanelConfigurationGeneric, so the cast holds.
selectedPanel=(PanelConfigurationGeneric)flatTabbedPane.getSelectedComponent();
selectedPanel.selection();
}
public void deselection()
{
if (selectedPanel!=null) selectedPanel.deselection();
}
public void grants() {}



public void reload()
{
selection();
}

private void initialise()
{
flatTabbedPane=new FlatTabbedPane();

panelConfigurationConflictsIncompatibilities=new PanelConfigurationControllerConflictsIncompatibilities(m_controllerConfiguration);
flatTabbedPane.addTab(Shared.getMessage("Incompatibilities matrix"),panelConfigurationConflictsIncompatibilities);
flatTabbedPane.allowTitleChange(false);

if (version==4)
	{
	panelConfigurationConflictsIntergreens=new PanelConfigurationControllerConflictsIntergreens(m_controllerConfiguration);
	flatTabbedPane.addTab(Shared.getMessage("Intergreens matrix"),panelConfigurationConflictsIntergreens);
	}

flatTabbedPane.addChangeListener(new ChangeListener()
	{
	public void stateChanged(ChangeEvent e)
		{
		// At this point selectedPanel still holds the tab being left, so it is deselected before
		// selection() stores the new one.
		deselection();
		selection();
		}
	});

setLayout(new BorderLayout());
add(flatTabbedPane,BorderLayout.CENTER);

// Starts out as the first tab, so a deselection before any tab change reaches that tab.
selectedPanel=panelConfigurationConflictsIncompatibilities;
}

}

/*
 * Groups the traffic-group and direct-group configuration panels as two tabs over the same
 * controller configuration. Editable state is forwarded to both sub-panels, while selection and
 * deselection go only to the panel on the active tab. A change listener on the tab pane deselects
 * the previously tracked panel and then selects the new one, which also updates selectedPanel. The
 * constructor runs initialise before reload, so the tabs exist when reload triggers the first
 * selection.
 */
package art.client.GUI.components.devices.window.colors.junction.configuration;

import art.client.models.Shared;
import art.library.gui.flat.FlatTabbedPane;
import art.library.model.devices.colors.controller.M.M_ControllerConfiguration;

import java.awt.BorderLayout;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class PanelConfigurationControllerGroups extends PanelConfigurationGeneric
{
	//Attributes
	private int version=2;

	private M_ControllerConfiguration m_controllerConfiguration=null;

	//Panels
	private PanelConfigurationControllerTrafficGroups panelConfigurationControllerTrafficGroups=null;
	private PanelConfigurationControllerDirectGroups panelConfigurationControllerDirectGroups=null;
	private FlatTabbedPane flatTabbedPane=null;


	//Atributes
	private PanelConfigurationGeneric selectedPanel=null;


	public PanelConfigurationControllerGroups(M_ControllerConfiguration m_controllerConfiguration)
	{
		this.version=m_controllerConfiguration.version;
		this.m_controllerConfiguration=m_controllerConfiguration;

		initialise();
		reload();
	}

	//set Editable
	public void editable(boolean value)
	{
		if (panelConfigurationControllerTrafficGroups!=null)panelConfigurationControllerTrafficGroups.editable(value);
		if (panelConfigurationControllerDirectGroups!=null) panelConfigurationControllerDirectGroups.editable(value);
	}

	//set Selection

	public void selection()
	{
		// The cast holds because both tabs added in initialise are PanelConfigurationGeneric
		// subclasses; a tab of another type would throw here.
		selectedPanel=(PanelConfigurationGeneric)flatTabbedPane.getSelectedComponent();
		selectedPanel.selection();
	}

	//set Deselection
	public void deselection()
	{
		if (selectedPanel!=null) selectedPanel.deselection();
	}

	public void grants()
	{
	}

	//Reload
	public void reload()
	{
		// Reloading means re-selecting the visible tab, which lets that sub-panel refresh itself.
		selection();
	}

	//Initialise
	private void initialise()
	{
		flatTabbedPane=new FlatTabbedPane();
		panelConfigurationControllerTrafficGroups=new PanelConfigurationControllerTrafficGroups(m_controllerConfiguration);
		flatTabbedPane.addTab(Shared.getMessage("Traffic groups"),panelConfigurationControllerTrafficGroups);
		flatTabbedPane.allowTitleChange(false);
		panelConfigurationControllerDirectGroups=new PanelConfigurationControllerDirectGroups(m_controllerConfiguration);
		flatTabbedPane.addTab(Shared.getMessage("Direct groups"),panelConfigurationControllerDirectGroups);
		// The listener is registered after both tabs are added; on each tab change it deselects
		// the old panel before selection records and selects the new one.
		flatTabbedPane.addChangeListener(new ChangeListener()
		{public void stateChanged(ChangeEvent e) {deselection();selection();}});

		this.setLayout(new BorderLayout());
		this.add(flatTabbedPane,BorderLayout.CENTER);

		// Gives deselection a target before any tab change has happened.
		selectedPanel=this.panelConfigurationControllerTrafficGroups;
	}

}

package art.client.GUI.components.devices.window.colors.junction.configuration;

import art.client.GUI.components.ArticPanel;
import art.client.invokes.Invokes;
import art.client.models.Shared;
import art.library.gui.flat.FlatTabbedPane;
import art.library.interop.serialization.Serialization;
import art.library.model.devices.colors.controller.M.M_Controller;
import art.library.model.devices.colors.controller.M.M_ControllerConfiguration;
import art.library.model.devices.colors.controller.M.M_SubcontrollerConfiguration;

import java.awt.BorderLayout;

/**
 * Configuration of an M junction controller: one tab for each part of the controller and one for
 * each subcontroller, all over a copy of the device configuration.
 */
public class PanelJunctionConfiguration extends ArticPanel
{
	private final M_Controller controller;
	private M_ControllerConfiguration configuration = null;
	private FlatTabbedPane flatTabbedPane = null;
	private PanelConfigurationGeneric panelSelected = null;
	private boolean editable = false;
	private long configurationUpdate = 0;

	public PanelJunctionConfiguration(M_Controller controller)
	{
		this.controller = controller;
		setLayout(new BorderLayout());
		reload();
	}

	/**
	 * Builds the tabs again over a fresh copy of the configuration the controller reports; the
	 * tab shown till then takes its buttons out of the window first.
	 */
	@Override
	public void reload()
	{
		deselection();
		// The timestamp is read before the copy is made. An update that lands between the two
		// reads leaves a newer timestamp behind, so the next reloadChanges() reloads again instead
		// of missing it.
		configurationUpdate = controller.getLastTimestampConfigurationUpdate();
		// Edits go to this copy only and reach the device only through save().
		configuration = Serialization.clone(controller.getDeviceConfiguration());
		flatTabbedPane = new FlatTabbedPane();
		flatTabbedPane.allowTitleChange(false);
		flatTabbedPane.addTab(Shared.getMessage("General"), new PanelConfigurationControllerGeneral2(configuration));
		flatTabbedPane.addTab(Shared.getMessage("Groups"), new PanelConfigurationControllerGroups(configuration));
		flatTabbedPane.addTab(Shared.getMessage("Detectors"), new PanelConfigurationControllerDetectors(configuration));
		flatTabbedPane.addTab(Shared.getMessage("Demands"), new PanelConfigurationControllerDemands(configuration));
		// The outputs are those of version 4 controllers only.
		if (configuration.version == 4) flatTabbedPane.addTab(Shared.getMessage("Outputs"), new PanelConfigurationControllerOutputs(configuration));
		flatTabbedPane.addTab(Shared.getMessage("Conflicts"), new PanelConfigurationControllerConflicts(configuration));
		flatTabbedPane.addTab(Shared.getMessage("Calendar"), new PanelConfigurationControllerCalendar(configuration));
		flatTabbedPane.addTab(Shared.getMessage("Cards IO"), new PanelConfigurationControllerAdvancedCardsIO(configuration));
		flatTabbedPane.addTab(Shared.getMessage("Lamp profiles"), new PanelConfigurationControllerAdvancedLampProfiles(configuration));
		flatTabbedPane.addTab(Shared.getMessage("Safety"), new PanelConfigurationControllerAdvancedSafetyGeneral(configuration));
		for (M_SubcontrollerConfiguration subcontroller : configuration.lsubcontroller)
		{
			// The copy does not carry the subcontroller's owner, which its lookups (the groups of a
			// new plan) need.
			subcontroller.controllerConfiguration = configuration;
			flatTabbedPane.addTab(Shared.getMessage("Subcontroller") + " " + subcontroller.number, new PanelConfigurationSubcontroller(configuration, subcontroller));
		}
		// The listener is added after all the tabs, so building them does not run selection().
		flatTabbedPane.addChangeListener(evt -> selection());
		// The new tabs take the edit mode that was in force before the rebuild.
		edit(editable);
		removeAll();
		add(flatTabbedPane, BorderLayout.CENTER);
		revalidate();
		repaint();
	}

	/**
	 * A report of the controller rebuilds the tabs only when it brings another configuration, and
	 * the tab chosen stays chosen.
	 */
	@Override
	public void reloadChanges()
	{
		if (controller.getLastTimestampConfigurationUpdate() == configurationUpdate) return;
		int tab = flatTabbedPane.getSelectedIndex();
		reload();
		// The new set can have fewer tabs, for example without Outputs or with fewer
		// subcontrollers, so the old index is capped at the last tab.
		tab = Math.min(tab, flatTabbedPane.getTabCount() - 1);
		// Chosen again only while the tab shows, as choosing brings the buttons of the window's bar
		if (!isShowing()) return;
		// A new pane starts on tab 0. Setting the index it already has fires no change, so
		// selection() is called directly in that case.
		if (tab == flatTabbedPane.getSelectedIndex()) selection();
		else flatTabbedPane.setSelectedIndex(tab);
	}

	/**
	 * Saves the device with the configuration edited here.
	 */
	public boolean save()
	{
		// The controller is copied so that the device object shown elsewhere is left as it is;
		// only the copy carries the edited configuration.
		M_Controller saved = Serialization.clone(controller);
		saved.configuration = configuration;
		return Invokes.saveDevice(saved);
	}

	@Override
	public void edit(boolean value)
	{
		editable = value;
		for (int i = 0; i < flatTabbedPane.getTabCount(); i++)
		{
			((PanelConfigurationGeneric) flatTabbedPane.getComponentAt(i)).editable(value);
		}
	}

	@Override
	public void selection()
	{
		// The old tab gives its window buttons back before the new one adds its own.
		if (panelSelected != null) panelSelected.deselection();
		panelSelected = (PanelConfigurationGeneric) flatTabbedPane.getSelectedComponent();
		if (panelSelected != null) panelSelected.selection();
	}

	@Override
	public void deselection()
	{
		if (panelSelected != null) panelSelected.deselection();
	}
}

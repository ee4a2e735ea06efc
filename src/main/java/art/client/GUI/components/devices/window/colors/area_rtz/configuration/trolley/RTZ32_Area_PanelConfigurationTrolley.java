package art.client.GUI.components.devices.window.colors.area_rtz.configuration.trolley;

import art.client.GUI.components.devices.window.Abstract.Actions.AbstractGenericDevicePanel;
import art.client.GUI.components.devices.window.colors.area_rtz.configuration.common.AreaRTZConfigurationManager;
import art.client.GUI.components.devices.window.colors.area_rtz.configuration.common.IConfigurationManagementSubscriber;
import art.client.GUI.components.devices.window.colors.area_rtz.configuration.trolley.tabs.lines.RTZ32_Area_PanelConfigurationTrolleyLines;
import art.client.models.Shared;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.FlatToast;
import art.library.model.devices.colors.areartz.RTZ32_Area;

import java.awt.BorderLayout;

import javax.swing.SwingUtilities;

/**
 * The trolley configuration of an RTZ32 area, one tab a kind of element (its lines), on the
 * area's working configuration.
 */
public class RTZ32_Area_PanelConfigurationTrolley extends AbstractGenericDevicePanel<RTZ32_Area> implements IConfigurationManagementSubscriber {

	private AreaRTZConfigurationManager configurationManager;
	private FlatTabbedPane tabbedPane;
	/**
	 * Starts as the lines tab, the first and selected one, so the first switch has a panel to
	 * deselect.
	 */
	private RTZ32_Area_AbstractTrolleyTabPanel panelSelected;

	public RTZ32_Area_PanelConfigurationTrolley(final RTZ32_Area device) {
		super(device);
	}

	@Override
	protected void initialise() {
		this.configurationManager = AreaRTZConfigurationManager.getConfigurationManagerInstance(device, this);
		RTZ32_Area_PanelConfigurationTrolleyLines panelLines = new RTZ32_Area_PanelConfigurationTrolleyLines(this.configurationManager);
		this.tabbedPane = new FlatTabbedPane();
		this.tabbedPane.allowTitleChange(false);
		this.tabbedPane.addTab(panelLines.getTabName(), panelLines);
		// A tab change deselects the previous tab and selects the new one.
		this.tabbedPane.addChangeListener(evt -> selection());
		this.panelSelected = panelLines;
		setLayout(new BorderLayout());
		add(this.tabbedPane, BorderLayout.CENTER);
	}

	@Override
	public void saveChanges() {
		// With no difference from the area's configuration, nothing is sent and no toast is shown.
		if (!this.configurationManager.hasChanges()) {
			return;
		}
		if (this.configurationManager.saveChanges()) {
			FlatToast.showToast(SwingUtilities.getWindowAncestor(this), Shared.getMessage("Changes succesfully saved"), FlatToast.INFORMATION_TOAST);
			// By now the manager has already told every subscriber, this tab included, so the tabs
			// are reloaded again here.
			reload();
		} else {
			FlatToast.showToast(SwingUtilities.getWindowAncestor(this), Shared.getMessage("Changes could not be saved"), FlatToast.ERROR_TOAST);
		}
	}

	@Override
	public void reload() {
		// Every tab must be an RTZ32_Area_AbstractTrolleyTabPanel. A tab of another type throws
		// ClassCastException here, in edit and in selection.
		for (int i = 0; i < this.tabbedPane.getTabCount(); i++) {
			((RTZ32_Area_AbstractTrolleyTabPanel) this.tabbedPane.getComponentAt(i)).reload();
		}
	}

	@Override
	public void timer() {
		// Only the tab showing refreshes on the timer.
		this.panelSelected.timer();
	}

	@Override
	public void edit(final boolean value) {
		for (int i = 0; i < this.tabbedPane.getTabCount(); i++) {
			((RTZ32_Area_AbstractTrolleyTabPanel) this.tabbedPane.getComponentAt(i)).edit(value);
		}
	}

	@Override
	public void selection() {
		// Deselect comes before the switch. When the tab is unchanged, the same panel is
		// deselected and then selected again.
		this.panelSelected.deselection();
		this.panelSelected = (RTZ32_Area_AbstractTrolleyTabPanel) this.tabbedPane.getSelectedComponent();
		this.panelSelected.selection();
	}

	@Override
	public void deselection() {
		this.panelSelected.deselection();
	}

	@Override
	public void configurationChanged(final AreaRTZConfigurationManager configurationManager) {
		// A save or undo from any tab of the area reloads every trolley tab.
		reload();
	}
}

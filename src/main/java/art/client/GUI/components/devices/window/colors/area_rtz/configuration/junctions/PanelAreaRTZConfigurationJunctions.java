package art.client.GUI.components.devices.window.colors.area_rtz.configuration.junctions;

import art.client.GUI.components.devices.window.Abstract.Actions.AbstractGenericDevicePanel;
import art.client.GUI.components.devices.window.colors.area_rtz.configuration.common.AreaRTZConfigurationManager;
import art.client.GUI.components.devices.window.colors.area_rtz.configuration.common.IConfigurationManagementSubscriber;
import art.client.models.Shared;
import art.library.gui.flat.FlatToast;
import art.library.model.devices.colors.areartz.RTZ32_Area;

import java.awt.BorderLayout;

import javax.swing.SwingUtilities;

/**
 * The junctions of an RTZ32 area: those in the area and the controllers that can be added, on the
 * area's working configuration.
 */
public class PanelAreaRTZConfigurationJunctions extends AbstractGenericDevicePanel<RTZ32_Area> implements IConfigurationManagementSubscriber {

	private AreaRTZConfigurationManager configurationManager;
	private PanelAreaRTZConfigurationJunctionSelectionTables panelSelectionTables;

	public PanelAreaRTZConfigurationJunctions(final RTZ32_Area device) {
		super(device);
	}

	@Override
	protected void initialise() {
		// Subscribing makes this tab reload whenever any tab of the same area saves or undoes.
		this.configurationManager = AreaRTZConfigurationManager.getConfigurationManagerInstance(device, this);
		this.panelSelectionTables = new PanelAreaRTZConfigurationJunctionSelectionTables(this.configurationManager);
		setLayout(new BorderLayout());
		add(this.panelSelectionTables, BorderLayout.CENTER);
	}

	@Override
	public void saveChanges() {
		// With no difference from the area's configuration, nothing is sent and no toast is shown.
		if (!this.configurationManager.hasChanges()) {
			return;
		}
		if (this.configurationManager.saveChanges()) {
			FlatToast.showToast(SwingUtilities.getWindowAncestor(this), Shared.getMessage("Changes succesfully saved"), FlatToast.INFORMATION_TOAST);
			// By now the manager has already told every subscriber, this tab included, so the
			// tables are reloaded again here.
			reload();
		} else {
			FlatToast.showToast(SwingUtilities.getWindowAncestor(this), Shared.getMessage("Changes could not be saved"), FlatToast.ERROR_TOAST);
		}
	}

	@Override
	public void reload() {
		this.panelSelectionTables.updateTables();
	}

	/**
	 * This tab has nothing to refresh periodically.
	 */
	@Override
	public void timer() {
	}

	@Override
	public void edit(final boolean value) {
		this.panelSelectionTables.edit(value);
	}

	@Override
	public void selection() {
		this.panelSelectionTables.selection();
	}

	@Override
	public void deselection() {
		this.panelSelectionTables.deselection();
	}

	@Override
	public void configurationChanged(final AreaRTZConfigurationManager configurationManager) {
		// A save or undo from any tab of the area shows the new working copy here.
		reload();
	}
}

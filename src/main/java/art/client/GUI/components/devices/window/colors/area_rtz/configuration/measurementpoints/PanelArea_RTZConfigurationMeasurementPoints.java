package art.client.GUI.components.devices.window.colors.area_rtz.configuration.measurementpoints;

import art.client.GUI.components.devices.window.Abstract.Actions.AbstractGenericDevicePanel;
import art.client.GUI.components.devices.window.colors.area_rtz.configuration.common.AreaRTZConfigurationManager;
import art.client.GUI.components.devices.window.colors.area_rtz.configuration.common.IConfigurationManagementSubscriber;
import art.client.GUI.components.devices.window.colors.area_rtz.configuration.measurementpoints.etd.TableRTZArea_Etds;
import art.client.GUI.components.devices.window.colors.area_rtz.configuration.trafficmeters.PanelArea_RTZConfigurationTrafficMeters;
import art.client.models.Shared;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.FlatToast;
import art.library.model.devices.colors.areartz.RTZ32_Area;

import java.awt.BorderLayout;

import javax.swing.SwingUtilities;

/**
 * The measurement points of an RTZ32 area: its traffic meters and its ETDs, one tab each, on the
 * area's working configuration.
 */
public class PanelArea_RTZConfigurationMeasurementPoints extends AbstractGenericDevicePanel<RTZ32_Area> implements IConfigurationManagementSubscriber {

	private AreaRTZConfigurationManager configurationManager;
	private FlatTabbedPane tabbedPane;
	private PanelArea_RTZConfigurationTrafficMeters panelTrafficMeters;
	private TableRTZArea_Etds tableEtds;
	/**
	 * Kept so that reload keeps the traffic meters in the last edit state set; it starts as not
	 * editing.
	 */
	private boolean editing = false;

	public PanelArea_RTZConfigurationMeasurementPoints(final RTZ32_Area device) {
		super(device);
	}

	@Override
	protected void initialise() {
		this.configurationManager = AreaRTZConfigurationManager.getConfigurationManagerInstance(device, this);
		// The traffic meters get the configuration object itself rather than the manager. They
		// must be handed the current one again whenever the working copy is replaced.
		this.panelTrafficMeters = new PanelArea_RTZConfigurationTrafficMeters(this.configurationManager.getWorkingConfiguration(), this.editing);
		// The ETD table holds the manager and reads the working copy through it.
		this.tableEtds = new TableRTZArea_Etds(this.configurationManager);
		this.tabbedPane = new FlatTabbedPane();
		this.tabbedPane.allowTitleChange(false);
		this.tabbedPane.addTab(Shared.getMessage("Traffic meters"), this.panelTrafficMeters);
		this.tabbedPane.addTab(Shared.getMessage("ETDs"), this.tableEtds);
		// Changing tab reruns selection, so only the tab showing is active.
		this.tabbedPane.addChangeListener(evt -> selection());
		setLayout(new BorderLayout());
		add(this.tabbedPane, BorderLayout.CENTER);
	}

	@Override
	public void saveChanges() {
		if (!this.configurationManager.hasChanges()) {
			return;
		}
		if (this.configurationManager.saveChanges()) {
			FlatToast.showToast(SwingUtilities.getWindowAncestor(this), Shared.getMessage("Changes succesfully saved"), FlatToast.INFORMATION_TOAST);
			reload();
		} else {
			FlatToast.showToast(SwingUtilities.getWindowAncestor(this), Shared.getMessage("Changes could not be saved"), FlatToast.ERROR_TOAST);
		}
	}

	/**
	 * Both tabs show the manager's working configuration again.
	 */
	@Override
	public void reload() {
		// The working copy is fetched again because save and undo replace it with a new object.
		this.panelTrafficMeters.reload(this.configurationManager.getWorkingConfiguration(), this.editing);
		this.tableEtds.reload();
	}

	@Override
	public void timer() {
		// Only the ETD tab refreshes on the timer.
		this.tableEtds.timer();
	}

	@Override
	public void edit(final boolean value) {
		this.editing = value;
		// The traffic meters take the edit state through reload, together with the current working
		// copy.
		this.panelTrafficMeters.reload(this.configurationManager.getWorkingConfiguration(), value);
		this.tableEtds.edit(value);
	}

	@Override
	public void selection() {
		// The traffic meters are told true or false on every call; the ETD table gets either
		// selection or deselection.
		this.panelTrafficMeters.selection(this.tabbedPane.getSelectedComponent() == this.panelTrafficMeters);
		if (this.tabbedPane.getSelectedComponent() == this.tableEtds) this.tableEtds.selection();
		else this.tableEtds.deselection();
	}

	@Override
	public void deselection() {
		// Both tabs are deselected, whichever one is showing.
		this.panelTrafficMeters.selection(false);
		this.tableEtds.deselection();
	}

	@Override
	public void configurationChanged(final AreaRTZConfigurationManager configurationManager) {
		reload();
	}
}

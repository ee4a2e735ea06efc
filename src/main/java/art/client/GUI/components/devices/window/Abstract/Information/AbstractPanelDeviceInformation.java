package art.client.GUI.components.devices.window.Abstract.Information;

import art.client.GUI.components.ArticFlatPanel;
import art.client.GUI.components.ArticPanel;
import art.client.GUI.components.devices.window.Abstract.Actions.IAbstractPanel;
import art.client.GUI.components.devices.window.PanelDeviceInformationGeneral;
import art.library.gui.flat.FlatSplitPane;
import art.library.model.devices.Device;

import javax.swing.JSplitPane;

/**
 * Information tab frame: the general information of the device on the left, the information panel
 * of its type on the right.
 */
public class AbstractPanelDeviceInformation extends ArticFlatPanel implements IAbstractPanel {

	private final Device device;
	private final ArticPanel innerPanel;
	private final PanelDeviceInformationGeneral panelInformationGeneral;
	/**
	 * Timestamp of the general information on the left; timer reloads that side only when the
	 * device has a later one.
	 */
	private long lastInformationUpdate = 0;

	public AbstractPanelDeviceInformation(Device device, ArticPanel panel) {
		this.device = device;
		this.innerPanel = panel;
		this.panelInformationGeneral = new PanelDeviceInformationGeneral(device.getDeviceInformation(), device.getClassName());
		// Taken from the device here, so the first timer tick does not reload what the constructor
		// just showed.
		this.lastInformationUpdate = device.getLastTimestampInformationUpdate();

		FlatSplitPane splitPane = new FlatSplitPane();
		splitPane.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
		splitPane.setLeftComponent(panelInformationGeneral);
		splitPane.setRightComponent(panel);
		// When the window grows, 40% of the extra width goes to the general information.
		splitPane.setResizeWeight(0.4);
		// The sides share the width four to six, whatever their fields ask for.
		splitPane.setDividerLocation(0.4);
		setCenterComponent(splitPane);
	}

	@Override
	public <T extends ArticPanel> T getInnerPanel() {
		// Unchecked cast: T must be the class of the panel given to the constructor, or the
		// assignment at the call site throws ClassCastException.
		return (T) innerPanel;
	}

	@Override
	public void reload() {
		// Unlike timer, reload always refreshes the general information.
		panelInformationGeneral.reload(device.getDeviceInformation());
		innerPanel.reload();
	}

	/**
	 * The general information is refreshed only when the device has newer information.
	 */
	@Override
	public void timer() {
		if (device.getLastTimestampInformationUpdate() > lastInformationUpdate) {
			lastInformationUpdate = device.getLastTimestampInformationUpdate();
			panelInformationGeneral.reload(device.getDeviceInformation());
		}
		// The type's panel gets every tick and decides itself whether to refresh.
		innerPanel.timer();
	}

	@Override
	public void edit(boolean value) {
		panelInformationGeneral.edit(value);
		innerPanel.edit(value);
	}

	@Override
	public void grants() {
		// Grants, help, print and the selection calls go only to the type's panel; the general
		// information is not told.
		innerPanel.grants();
	}

	@Override
	public void help() {
		innerPanel.help();
	}

	@Override
	public void print() {
		innerPanel.print();
	}

	@Override
	public void selection() {
		innerPanel.selection();
	}

	@Override
	public void deselection() {
		innerPanel.deselection();
	}
}

package art.client.GUI.components.devices.window.Abstract.Status;

import art.client.GUI.components.ArticFlatPanel;
import art.client.GUI.components.ArticPanel;
import art.client.GUI.components.devices.window.Abstract.Actions.IAbstractPanel;
import art.library.model.devices.Device;

/**
 * Status tab frame: general status, alarms and graphic of the device around the status panel of
 * its type.
 */
public class AbstractPanelDeviceStatus extends ArticFlatPanel implements IAbstractPanel {

	private final ArticPanel innerPanel;
	private final AbstractPanelDeviceStatusGeneral panelStatusGeneral;

	public AbstractPanelDeviceStatus(Device device, ArticPanel panel) {
		this.innerPanel = panel;
		// The type's panel is placed inside the general status panel; reload, timer, edit and the
		// selection calls go only to that general panel.
		this.panelStatusGeneral = new AbstractPanelDeviceStatusGeneral(device, panel);
		setCenterComponent(panelStatusGeneral);
	}

	public void setSvgVisibility(boolean visible) {
		panelStatusGeneral.setStatusSvgVisibility(visible);
	}

	/**
	 * Split layout instead of tabs: the alarms on one side, the status of the type on the other.
	 */
	public void disableTabbedPane() {
		// Same call as setSvgVisibility(false).
		panelStatusGeneral.setStatusSvgVisibility(false);
	}

	/**
	 * The status of the type on the left, the alarms on the right.
	 */
	public void setLeftStatus() {
		panelStatusGeneral.setLeftStatusPane();
	}

	@Override
	public <T extends ArticPanel> T getInnerPanel() {
		// Unchecked cast: T must be the class of the panel given to the constructor, or the call
		// site throws ClassCastException.
		return (T) innerPanel;
	}

	@Override
	public void reload() {
		panelStatusGeneral.reload();
	}

	@Override
	public void timer() {
		panelStatusGeneral.timer();
	}

	@Override
	public void edit(boolean value) {
		panelStatusGeneral.edit(value);
	}

	@Override
	public void grants() {
		// Grants, help and print skip the general panel and go straight to the type's panel.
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
		panelStatusGeneral.selection();
	}

	@Override
	public void deselection() {
		panelStatusGeneral.deselection();
	}
}

/*
 * Device window for a rotapanel VMS that shows five tabs: Information, Status, History, Effective
 * view and Actions. The panels are only created when getPanelContent runs, after buildContentAsync
 * is started, so reload, timer, edit and grants pass each call on to every panel that is not null.
 * Tab changes and the window being shown both call selection, which deselects the previously
 * selected panel before selecting the current one. A device or commands object of the wrong type
 * makes the content an error panel instead of the tabs.
 */
package art.client.GUI.components.devices.window.vms.rotapanel;

import art.client.GUI.components.ArticExceptionPanel;
import art.client.GUI.components.ArticPanel;
import art.client.GUI.components.devices.window.Abstract.IAsyncInit;
import art.client.GUI.components.devices.window.DeviceWindow;
import art.client.GUI.components.devices.window.PanelDeviceHistory;
import art.client.GUI.components.devices.window.PanelEffectiveView;
import art.client.GUI.components.devices.window.vms.rotapanel.actions.PanelVmsRotapanelActions;
import art.client.GUI.components.devices.window.vms.rotapanel.information.PanelVmsRotapanelInformation;
import art.client.GUI.components.devices.window.vms.rotapanel.status.PanelVmsRotapanelStatus;
import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTabbedPane;
import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.vms.rotapanel.VmsRotapanel;
import art.library.model.devices.vms.rotapanel.VmsRotapanelCommands;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

// -----------------------------------------------------------------------------
public class WindowVmsRotapanel extends DeviceWindow implements IAsyncInit {
	private PanelVmsRotapanelStatus panelStatus;
	private PanelVmsRotapanelInformation panelInformation;
	private PanelVmsRotapanelActions panelActions;
	private PanelDeviceHistory panelDeviceHistory;
	private final DeviceCommands commands;
	// -------------------------------------------------------------------------
	public WindowVmsRotapanel(Device device) {
		// Falls back to rotapanel-specific commands when none are supplied.
		this(device, new VmsRotapanelCommands());
	}
	// -------------------------------------------------------------------------
	public WindowVmsRotapanel(Device device, DeviceCommands commands) {
		super(device);
		// Assigned before the content build starts, because getPanelContent casts and uses it.
		this.commands = commands;
		this.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/triangular-prism-outline.png"));
		// The title is the localised device class name followed by the device's own name.
		this.setTitle(Shared.getMessage(device.getClassName()) + " " + device.getDeviceInformation().getName());
		this.buildContentAsync();
	}
	// -------------------------------------------------------------------------
	@Override
	public void reload() {
		// Each panel may still be null if the content has not been built yet or failed to build.
		if (panelStatus != null) {
			panelStatus.reload();
		}
		if (panelInformation != null) {
			panelInformation.reload();
		}
		if (panelActions != null) {
			panelActions.reload();
		}
		if (panelDeviceHistory != null) {
			panelDeviceHistory.reload();
		}
	}
	// -------------------------------------------------------------------------
	@Override
	public void timer() {
		// The base timer runs before the panels are refreshed.
		super.timer();
		if (panelStatus != null) {
			panelStatus.timer();
		}
		if (panelInformation != null) {
			panelInformation.timer();
		}
		if (panelActions != null) {
			panelActions.timer();
		}
		if (panelDeviceHistory != null) {
			panelDeviceHistory.timer();
		}
	}
	// -------------------------------------------------------------------------
	@Override
	public void edit(boolean value) {
		super.edit(value);
		if (panelStatus != null) {
			panelStatus.edit(value);
		}
		if (panelInformation != null) {
			panelInformation.edit(value);
		}
		if (panelActions != null) {
			panelActions.edit(value);
		}
		if (panelDeviceHistory != null) {
			panelDeviceHistory.edit(value);
		}
	}
	// -------------------------------------------------------------------------
	@Override
	protected void selection() {
		try {
			// panelSelected is the inherited field holding the previous tab. If the cast fails,
			// the exception is printed and panelSelected keeps pointing at the panel that was just
			// deselected.
			if (panelSelected != null) {
				panelSelected.deselection();
			}
			panelSelected = (ArticPanel) flatTabbedPane.getSelectedComponent();
			if (panelSelected != null) {
				panelSelected.selection();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	// -------------------------------------------------------------------------
	@Override
	public void help() {
	}
	// -------------------------------------------------------------------------
	@Override
	public void dispose() {
		// Only delegates; no panel-specific cleanup is done here.
		super.dispose();
	}
	// -------------------------------------------------------------------------
	@Override
	public void grants() {
		super.grants();
		if (panelInformation != null) {
			panelInformation.grants();
		}
		if (panelStatus != null) {
			panelStatus.grants();
		}
		// grants also reaches panelEffectiveView, which reload, timer and edit do not.
		if (panelEffectiveView != null) {
			panelEffectiveView.grants();
		}
		if (panelActions != null) {
			panelActions.grants();
		}
		if (panelDeviceHistory != null) {
			panelDeviceHistory.grants();
		}
	}
	// -------------------------------------------------------------------------
	@Override
	public Component getPanelContent() {
		try {
			VmsRotapanel vmsRotapanel = (VmsRotapanel)this.getDevice();
			// The constructor accepts any DeviceCommands, but anything that is not a
			// VmsRotapanelCommands throws here and falls through to the exception panel. The same
			// holds for a device that is not a VmsRotapanel.
			VmsRotapanelCommands vmsRotapanelCommands = (VmsRotapanelCommands)this.commands;
			FlatPanel panel = new FlatPanel();
			this.flatTabbedPane = new FlatTabbedPane();
			this.panelStatus = new PanelVmsRotapanelStatus(vmsRotapanel);
			this.panelInformation = new PanelVmsRotapanelInformation(vmsRotapanel);
			this.panelEffectiveView = new PanelEffectiveView(device);
			this.panelActions = new PanelVmsRotapanelActions(vmsRotapanel, vmsRotapanelCommands);
			this.panelDeviceHistory = new PanelDeviceHistory(device);
			this.flatTabbedPane.addTab(Shared.getMessage("Information"), this.panelInformation);
			this.flatTabbedPane.addTab(Shared.getMessage("Status"), this.panelStatus);
			this.flatTabbedPane.addTab(Shared.getMessage("History"), this.panelDeviceHistory);
			this.flatTabbedPane.addTab(Shared.getMessage("Effective view"), this.panelEffectiveView);
			this.flatTabbedPane.addTab(Shared.getMessage("Actions"), this.panelActions);
			this.flatTabbedPane.allowTitleChange(false);
			// Opens on the last tab: with five tabs, index 4, the Actions panel.
			this.flatTabbedPane.setSelectedIndex(flatTabbedPane.getTabCount() - 1);
			// Added after the initial setSelectedIndex, so that first selection does not call
			// selection(); the componentShown listener below triggers it instead.
			this.flatTabbedPane.addChangeListener(new ChangeListener() {
				@Override
				public void stateChanged(ChangeEvent e) {
					selection();
				}
			});
			panel.setLayout(new BorderLayout());
			panel.add(this.flatTabbedPane);
			this.addComponentListener(new ComponentAdapter() {
				@Override
				public void componentShown(ComponentEvent event) {
					selection();
				}
			});
			return panel;
		} catch (Exception ex) {
			// Any failure while building returns an error panel carrying the localised message and
			// the exception.
			return new ArticExceptionPanel(Shared.getMessage("Device cannot be loaded"), ex);
		}
	}
	// -------------------------------------------------------------------------
}
// -----------------------------------------------------------------------------

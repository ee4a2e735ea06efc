/*
 * Shows one Asf device in a tabbed window with six panels: information, configuration, status,
 * history, effective view and actions. getPanelContent creates the panels and the tab pane. Until
 * it has run, the panel fields are null, so reload, timer, edit and grants check each panel for
 * null before forwarding the call. selection keeps panelSelected pointing at the visible tab, so
 * exactly one panel is told it is selected at a time.
 */
package art.client.GUI.components.devices.window.vms.asf;

import art.client.GUI.components.ArticExceptionPanel;
import art.client.GUI.components.ArticPanel;
import art.client.GUI.components.devices.window.DeviceWindow;
import art.client.GUI.components.devices.window.PanelDeviceHistory;
import art.client.GUI.components.devices.window.PanelEffectiveView;
import art.client.GUI.components.devices.window.vms.asf.actions.PanelAsfActions;
import art.client.GUI.components.devices.window.vms.asf.configuration.PanelAsfConfiguration;
import art.client.GUI.components.devices.window.vms.asf.information.PanelAsfInformation;
import art.client.GUI.components.devices.window.vms.asf.status.PanelAsfStatus;
import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTabbedPane;
import art.library.interfaces.IFlatAsyncInit;
import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.vms.asf.Asf;
import art.library.model.devices.vms.asf.AsfCommands;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class WindowAsf extends DeviceWindow implements IFlatAsyncInit {

	/**
	 * These panel fields stay null until getPanelContent assigns them.
	 */
	private PanelAsfStatus panelStatus;
	private PanelAsfInformation panelInformation;
	private PanelAsfConfiguration panelAsfConfiguration;
	private PanelAsfActions panelActions;
	private PanelDeviceHistory panelDeviceHistory;
	/**
	 * getPanelContent casts this to AsfCommands, so any other type makes the window show the
	 * exception panel instead of the tabs.
	 */
	private final DeviceCommands commands;

	/**
	 * Construct the window given the device
	 */
	public WindowAsf(Device device) {
		// With no custom commands, a plain AsfCommands drives the actions panel.
		this(device, new AsfCommands());
	}

	/**
	 * Construct the window given the device and custom commands
	 */
	public WindowAsf(Device device, DeviceCommands commands) {

		super(device);
		this.commands = commands;

		setIcon(Resources.getResourceURL("data/art.client/icons/24x24/asf.png"));
		setTitle(Shared.getMessage(device.getClassName()) + " " + device.getDeviceInformation().getName());

		// Content is built only after commands is assigned, because getPanelContent reads it.
		buildContentAsync();
	}

	/**
	 * Reload all panels
	 */
	public void reload() {
		// Each panel is called only after the null check, so this is safe before the content
		// exists.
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
		if (panelAsfConfiguration != null) {
			panelAsfConfiguration.reload();
		}
	}

	/**
	 * Refresh variables values
	 */
	public void timer() {
		// The base window refreshes first, then each panel that exists.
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
		if (panelAsfConfiguration != null) {
			panelAsfConfiguration.timer();
		}
	}

	/**
	 * Edit mode
	 */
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
		if (panelAsfConfiguration != null) {
			panelAsfConfiguration.edit(value);
		}
	}

	/**
	 * Selection listener
	 */
	protected void selection() {
		try {
			// The previous panel is deselected before the new one is selected, so they never both
			// act as selected. On the first call, panelSelected is still null and this step is
			// skipped.
			if (panelSelected != null) {
				panelSelected.deselection();
			}
			// If the selected tab is not an ArticPanel, the cast throws and the error is only
			// printed. If there is no selected tab, panelSelected becomes null.
			panelSelected = (ArticPanel) flatTabbedPane.getSelectedComponent();
			if (panelSelected != null) {
				panelSelected.selection();
			}
			flatTabbedPane.repaint();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void help() {
	}

	public void dispose() {
		super.dispose();
	}

	/**
	 * Apply user grants to the panels
	 */
	public void grants() {
		// The base window applies its grants before the panels.
		super.grants();
		if (panelInformation != null) {
			panelInformation.grants();
		}
		if (panelStatus != null) {
			panelStatus.grants();
		}
		// grants covers the effective view panel as well as the five panels held in this class's
		// fields.
		if (panelEffectiveView != null) {
			panelEffectiveView.grants();
		}
		if (panelActions != null) {
			panelActions.grants();
		}
		if (panelDeviceHistory != null) {
			panelDeviceHistory.grants();
		}
		if (panelAsfConfiguration != null) {
			panelAsfConfiguration.grants();
		}
	}

	public Component getPanelContent() {
		try {
			// If the device is not an Asf, or commands is not AsfCommands, the cast fails and the
			// catch below returns an error panel.
			Asf asf = (Asf) getDevice();
			AsfCommands asfCommands = (AsfCommands) commands;

			FlatPanel panel = new FlatPanel();
			flatTabbedPane = new FlatTabbedPane();

			// create all panels
			panelStatus = new PanelAsfStatus(asf);
			panelInformation = new PanelAsfInformation(asf);
			panelEffectiveView = new PanelEffectiveView(device);
			panelActions = new PanelAsfActions(asf, asfCommands);
			panelDeviceHistory = new PanelDeviceHistory(device);
			panelAsfConfiguration = new PanelAsfConfiguration(asf);

			// add tabs
			flatTabbedPane.addTab(Shared.getMessage("Information"), panelInformation);
			// Tabs appear in the order they are added, so index 0 is Information.
			flatTabbedPane.addTab(Shared.getMessage("Configuration"), panelAsfConfiguration);
			flatTabbedPane.addTab(Shared.getMessage("Status"), panelStatus);
			flatTabbedPane.addTab(Shared.getMessage("History"), panelDeviceHistory);
			flatTabbedPane.addTab(Shared.getMessage("Effective view"), panelEffectiveView);
			flatTabbedPane.addTab(Shared.getMessage("Actions"), panelActions);
			flatTabbedPane.allowTitleChange(false);

			// The first tab is selected before the change listener is attached, so this call does
			// not run selection().
			flatTabbedPane.setSelectedIndex(0);
			flatTabbedPane.addChangeListener(new ChangeListener() {
				public void stateChanged(ChangeEvent e) {
					selection();
				}
			});
			panel.setLayout(new BorderLayout());
			panel.add(flatTabbedPane);
			// When the window is first shown, this runs selection() so the initially selected
			// Information tab gets its selection call.
			addComponentListener(new ComponentAdapter() {
				public void componentShown(ComponentEvent e) {
					selection();
				}
			});
			return panel;
		} catch (Exception e) {
			// Any failure while building the tabs shows this panel, and the window still opens.
			return new ArticExceptionPanel(Shared.getMessage("Device cannot be loaded"), e);
		}
	}
}

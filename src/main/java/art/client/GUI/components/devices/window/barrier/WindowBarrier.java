/*
 * Builds and runs the window for a barrier device, showing information, status, history, effective
 * view and actions as tabs in one tabbed pane. The tab panels are created only in getPanelContent,
 * and until then every tab field is null. The window-level calls reload, timer, edit and grants
 * are each passed on to whichever tabs exist. Tab changes and the window being shown both go
 * through selection, which deselects the previous tab and then selects the current one. The
 * command object given to the constructor is used only by the actions tab.
 */
package art.client.GUI.components.devices.window.barrier;

import art.client.GUI.components.ArticExceptionPanel;
import art.client.GUI.components.ArticPanel;
import art.client.GUI.components.devices.window.DeviceWindow;
import art.client.GUI.components.devices.window.PanelDeviceHistory;
import art.client.GUI.components.devices.window.PanelEffectiveView;
import art.client.GUI.components.devices.window.barrier.actions.PanelBarrierActions;
import art.client.GUI.components.devices.window.barrier.information.PanelBarrierInformation;
import art.client.GUI.components.devices.window.barrier.status.PanelBarrierStatus;
import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTabbedPane;
import art.library.interfaces.IFlatAsyncInit;
import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.barrier.Barrier;
import art.library.model.devices.barrier.BarrierCommands;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Barrier window
 */
public class WindowBarrier extends DeviceWindow implements IFlatAsyncInit {
	//Tabs
	private PanelBarrierStatus panelStatus;
	private PanelBarrierInformation panelInformation;
	private PanelBarrierActions panelActions;
	private PanelDeviceHistory panelDeviceHistory;
	/**
	 * Declared as the general command type but cast to BarrierCommands when the actions tab is
	 * built; the one-argument constructor passes a BarrierCommands, so the cast holds on that
	 * path.
	 */
	private final DeviceCommands commands;

	/**
	 * Constructor
	 * @param device device
	 */
	public WindowBarrier(Device device) {
		this(device, new BarrierCommands());
	}

	/**
	 * Constructor
	 * @param device           device
	 * @param deviceCommands   device commands
	 */
	public WindowBarrier(Device device, DeviceCommands deviceCommands) {
		super(device);
		commands = deviceCommands;
		setIcon(Resources.getResourceURL("data/art.client/icons/24x24/barrier.png"));
		// The title is the localized device class name, a space, then the device name.
		setTitle(Shared.getMessage(device.getClassName()) + " " + device.getDeviceInformation().getName());
		buildContentAsync();
	}

	@Override
	public void reload() {
		// Each forward is null-guarded because the tabs do not exist until getPanelContent runs;
		// reload, timer and edit reach the four tabs held here, while grants also reaches the
		// inherited effective-view tab.
		if(panelStatus != null)
			panelStatus.reload();
		if(panelInformation != null)
			panelInformation.reload();
		if(panelActions != null)
			panelActions.reload();
		if(panelDeviceHistory != null)
			panelDeviceHistory.reload();
	}

	@Override
	public void timer() {
		super.timer();
		if(panelStatus != null)
			panelStatus.timer();
		if(panelInformation != null)
			panelInformation.timer();
		if(panelActions != null)
			panelActions.timer();
		if(panelDeviceHistory != null)
			panelDeviceHistory.timer();
	}

	@Override
	public void edit(boolean value) {
		super.edit(value);
		if(panelStatus != null)
			panelStatus.edit(value);
		if(panelInformation != null)
			panelInformation.edit(value);
		if(panelActions != null)
			panelActions.edit(value);
		if(panelDeviceHistory != null)
			panelDeviceHistory.edit(value);
	}

	@Override
	protected void selection() {
		try {
			// The previous tab is deselected before the field is replaced, so only the tab now
			// showing counts as active; the cast assumes every tab is an ArticPanel, and any
			// failure is printed rather than thrown.
			if (panelSelected != null)
				panelSelected.deselection();
			panelSelected = (ArticPanel) flatTabbedPane.getSelectedComponent();
			if (panelSelected != null)
				panelSelected.selection();
		}catch(Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void help(){
	}

	@Override
	public void dispose() {
		super.dispose();
	}

	@Override
	public void grants(){
		super.grants();
		if(panelInformation != null)
			panelInformation.grants();
		if(panelStatus != null)
			panelStatus.grants();
		if(panelEffectiveView != null)
			panelEffectiveView.grants();
		if(panelActions != null)
			panelActions.grants();
		if(panelDeviceHistory != null)
			panelDeviceHistory.grants();
	}

	@Override
	public Component getPanelContent() {
		try {
			// Both casts throw if the device or commands are of another type; the catch at the end
			// turns that, or any panel construction failure, into an error panel instead of a
			// broken window.
			Barrier barrier = (Barrier)getDevice();
			BarrierCommands barrierCommands = (BarrierCommands)commands;
			FlatPanel panel = new FlatPanel();
			flatTabbedPane = new FlatTabbedPane();
			panelStatus = new PanelBarrierStatus(barrier);
			panelInformation = new PanelBarrierInformation(barrier);
			panelEffectiveView = new PanelEffectiveView(device);
			panelActions = new PanelBarrierActions(barrier, barrierCommands);
			panelDeviceHistory = new PanelDeviceHistory(device);

			flatTabbedPane.addTab(Shared.getMessage("Information"), panelInformation);
			flatTabbedPane.addTab(Shared.getMessage("Status"), panelStatus);
			flatTabbedPane.addTab(Shared.getMessage("History"), panelDeviceHistory);
			flatTabbedPane.addTab(Shared.getMessage("Effective view"), panelEffectiveView);
			flatTabbedPane.addTab(Shared.getMessage("Actions"), panelActions);
			flatTabbedPane.allowTitleChange(false);
			// With five tabs this selects index 4, so the window opens on the Actions tab.
			flatTabbedPane.setSelectedIndex(flatTabbedPane.getTabCount() - 1);
			// Switching tabs re-runs selection so the newly shown tab is told it is active and the
			// old one is told it is not.
			flatTabbedPane.addChangeListener(new ChangeListener() {
				@Override
				public void stateChanged(ChangeEvent e) {
					selection();
				}
			});

			panel.setLayout(new BorderLayout());
			panel.add(flatTabbedPane);
			// Showing the window also runs selection, so the tab that is open at that point is
			// activated even though no tab change happened.
			addComponentListener(new ComponentAdapter() {
				@Override
				public void componentShown(ComponentEvent event) {
					selection();
				}
			});
			return panel;
		}catch(Exception e) {
			return new ArticExceptionPanel(Shared.getMessage("Device cannot be loaded"), e);
		}
	}
}

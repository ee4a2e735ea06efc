/*
 * Builds and drives a window for a Semaphore device with tabs for information, status, history,
 * effective view and actions, plus a configuration panel that is built but not placed in a tab.
 * Panels are created only in getPanelContent, so reload, timer, edit and grants each check a panel
 * for null before forwarding, and each forwards to its own subset of panels. A command set, by
 * default a new SemaphoreCommands, is passed to the actions panel when the content is built. Tab
 * changes and showing the window call selection to move the selected state between panels. Any
 * exception while building the content replaces the tabs with an exception panel.
 */
package art.client.GUI.components.devices.window.semaphore;

import art.client.GUI.components.ArticExceptionPanel;
import art.client.GUI.components.ArticPanel;
import art.client.GUI.components.devices.window.Abstract.IAsyncInit;
import art.client.GUI.components.devices.window.DeviceWindow;
import art.client.GUI.components.devices.window.PanelDeviceHistory;
import art.client.GUI.components.devices.window.PanelEffectiveView;
import art.client.GUI.components.devices.window.semaphore.actions.PanelSemaphoreActions;
import art.client.GUI.components.devices.window.semaphore.configurations.PanelSemaphoreConfiguration;
import art.client.GUI.components.devices.window.semaphore.information.PanelSemaphoreInformation;
import art.client.GUI.components.devices.window.semaphore.status.PanelSemaphoreStatus;
import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTabbedPane;
import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.tunnel.semaphore.Semaphore;
import art.library.model.devices.tunnel.semaphore.SemaphoreCommands;
import art.library.model.devices.tunnel.semaphore.SemaphoreConfiguration;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class WindowSemaphore extends DeviceWindow implements IAsyncInit {

    private PanelSemaphoreStatus panelStatus = null;
    private PanelSemaphoreInformation panelInformation = null;
    private PanelDeviceHistory panelDeviceHistory = null;
    private PanelSemaphoreConfiguration panelSemaphoreConfiguration = null;

    /**
     * Kept only so it can be handed to the actions panel; it must be a SemaphoreCommands when
     * getPanelContent runs, or the cast there throws.
     */
    private final DeviceCommands commands;
    private PanelSemaphoreActions panelActions;

    public WindowSemaphore(Device device) {
        // The default command set is a new SemaphoreCommands, which always passes the cast in
        // getPanelContent.
        this(device, new SemaphoreCommands());
    }

    public WindowSemaphore(Device device, DeviceCommands commands) {
        super(device);
        this.commands = commands;
        setIcon(Resources.getResourceURL("data/art.client/icons/24x24/semaphore.png"));
        setTitle(Shared.getMessage(device.getClassName()) + " " + device.getDeviceInformation().getName());
        buildContentAsync();
    }

    @Override
    public void reload() {

        if (panelStatus != null) panelStatus.reload();
        if (panelInformation != null) panelInformation.reload();
        if (panelDeviceHistory != null) panelDeviceHistory.reload();
        if (panelSemaphoreConfiguration != null) panelSemaphoreConfiguration.reload();
    }

    @Override
    public void timer() {

        super.timer();

        // Timer ticks also reach the actions panel, which reload and edit leave out, while the
        // configuration panel gets reload and edit but no ticks.
        if (panelStatus != null) panelStatus.timer();
        if (panelInformation != null) panelInformation.timer();
        if (panelDeviceHistory != null) panelDeviceHistory.timer();
        if (panelActions != null) panelActions.timer();
    }

    @Override
    public void edit(boolean value) {

        super.edit(value);

        if (panelStatus != null) panelStatus.edit(value);
        if (panelInformation != null) panelInformation.edit(value);
        if (panelDeviceHistory != null) panelDeviceHistory.edit(value);
        if (panelSemaphoreConfiguration != null) panelSemaphoreConfiguration.edit(value);
    }

    @Override
    protected void selection() {

        try {

            // Same switch as in the Poi window: deselect the old panel, then select the current
            // tab's panel, and ignore any exception, for example a failed cast, which leaves
            // panelSelected unchanged.
            if (panelSelected != null) panelSelected.deselection();
            panelSelected = (ArticPanel) flatTabbedPane.getSelectedComponent();
            if (panelSelected != null) panelSelected.selection();
        } catch (Exception e) {
        }
    }

    @Override
    public void help() {
    }

    @Override
    public void dispose() {
        super.dispose();
    }

    @Override
    public void grants() {

        // Grants are pushed to base first and then to the panels that exist; configuration is
        // not included.
        super.grants();

        if (panelInformation != null) panelInformation.grants();
        if (panelStatus != null) panelStatus.grants();
        if (panelEffectiveView != null) panelEffectiveView.grants();
        if (panelActions != null) panelActions.grants();
        if (panelDeviceHistory != null) panelDeviceHistory.grants();
    }

    @Override
    public Component getPanelContent() {

        try {

            Semaphore semaphore = (Semaphore) getDevice();

            FlatPanel panel = new FlatPanel();
            flatTabbedPane = new FlatTabbedPane();
            panelStatus = new PanelSemaphoreStatus(semaphore);
            panelInformation = new PanelSemaphoreInformation(semaphore);
            panelEffectiveView = new PanelEffectiveView(device);
            panelDeviceHistory = new PanelDeviceHistory(device);
            // Both casts throw if device is not a Semaphore or commands is not a
            // SemaphoreCommands; the panels built before the failure stay assigned, but no tabs
            // are shown and the exception panel is returned.
            panelActions = new PanelSemaphoreActions((Semaphore) device, (SemaphoreCommands) commands);
            // The device's configuration must be a SemaphoreConfiguration, or this cast fails in
            // the same way.
            panelSemaphoreConfiguration = new PanelSemaphoreConfiguration((SemaphoreConfiguration) semaphore.configuration);

            // The order of addTab sets the tab indexes: Information is index 0, Status 1, History
            // 2, Effective view 3 and Actions 4.
            flatTabbedPane.addTab(Shared.getMessage("Information"), panelInformation);
            flatTabbedPane.addTab(Shared.getMessage("Status"), panelStatus);
            flatTabbedPane.addTab(Shared.getMessage("History"), panelDeviceHistory);
            flatTabbedPane.addTab(Shared.getMessage("Effective view"), panelEffectiveView);
            flatTabbedPane.addTab(Shared.getMessage("Actions"), panelActions);
            flatTabbedPane.allowTitleChange(false);
            // This runs before the change listener is attached, so it cannot call selection; the
            // first selection call comes from componentShown when the window appears.
            flatTabbedPane.setSelectedIndex(0);
            flatTabbedPane.addChangeListener(new ChangeListener() {

                @Override
                public void stateChanged(ChangeEvent e) {
                    selection();
                }
            });

            panel.setLayout(new BorderLayout());
            panel.add(flatTabbedPane);

            addComponentListener(new ComponentAdapter() {

                @Override
                public void componentShown(ComponentEvent event) {
                    selection();
                }
            });

            return panel;

        } catch (Exception e) {
            // Unlike the Poi window, nothing is logged here; the exception is only passed on to
            // the panel for display.
            return new ArticExceptionPanel(Shared.getMessage("Device cannot be loaded"), e);
        }
    }
}

/*
 * Builds the window for an aid device as six tabs: information, status, live camera video,
 * history, effective view and actions. The constructor starts building the content through
 * buildContentAsync, and getPanelContent creates the panels. Reload, timer, edit and grants calls
 * are passed on to the sub-panels, each behind a null check, because a panel exists only once
 * getPanelContent has assigned it. Tab changes and the window being shown both go through
 * selection, which deselects the previous panel before selecting the new one.
 */
package art.client.GUI.components.devices.window.aid;

import art.client.GUI.components.ArticExceptionPanel;
import art.client.GUI.components.ArticPanel;
import art.client.GUI.components.devices.window.Abstract.IAsyncInit;
import art.client.GUI.components.devices.window.DeviceWindow;
import art.client.GUI.components.devices.window.PanelDeviceHistory;
import art.client.GUI.components.devices.window.PanelEffectiveView;
import art.client.GUI.components.devices.window.aid.actions.PanelAidActions;
import art.client.GUI.components.devices.window.aid.information.PanelAidInformation;
import art.client.GUI.components.devices.window.aid.status.PanelAidStatus;
import art.client.GUI.components.devices.window.camera.PanelCameraVideo;
import art.client.models.Shared;
import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTabbedPane;
import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.aid.Aid;
import art.library.model.devices.aid.AidCommands;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.concurrent.CompletableFuture;

import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Device aid Graphical User Interface window
 */
public class WindowAid extends DeviceWindow implements IAsyncInit {

    /**
     * These panels stay null until getPanelContent assigns them, so every forwarding method below
     * checks for null and can run before the content exists.
     */
    private PanelAidInformation panelInformation = null;
    private PanelAidStatus panelStatus = null;
    private PanelAidActions panelActions = null;
    private PanelDeviceHistory panelDeviceHistory = null;

    /**
     * Defaults to null; the live-stream listener polls until getPanelContent has set it.
     */
    private PanelCameraVideo panelCameraVideo;
    /**
     * Stored before the content is built, because getPanelContent casts it to AidCommands for the
     * actions panel; a value of another type makes that cast fail and an exception panel is shown
     * instead.
     */
    private final DeviceCommands commands;

    /**
     * Uses a new AidCommands and does not turn on the live stream.
     */
    public WindowAid(Device device) {
        this(device, new AidCommands());
    }

    /**
     * Creates this new window
     *
     * @param device                  device
     * @param enableDefaultLiveStream indicates that after opening the window there
     *                                will be enabled to default live stream.
     */
    public WindowAid(Device device, boolean enableDefaultLiveStream) {
        // Delegating first means content building has already started before the listener below is
        // registered.
        this(device, new AidCommands());
        // When false, no listener is added and the window opens on the tab getPanelContent
        // selects, which is the last one, Actions.
        if (enableDefaultLiveStream)
            this.addWindowListener(new WindowAdapter() {
                @Override
                public void windowOpened(WindowEvent e) {
                    ArticSwingUtils.Coordinates.setToCenterScreen(WindowAid.this);
                    // The content is built on another thread and may not be in place yet when the
                    // window opens (selecting the tab then threw, or was undone as the content chose
                    // its own tab), so this waits until the content is in the window.
                    CompletableFuture.runAsync(() -> {
                        // Runs on a CompletableFuture pool thread so that polling does not block
                        // the Swing event thread; it waits for both the video panel and the tabbed
                        // pane inside this window.
                        ArticSwingUtils.waitTo(() -> panelCameraVideo != null && SwingUtilities.isDescendingFrom(flatTabbedPane, WindowAid.this), 10);
                        // Switching tabs and starting video touch Swing components, so they are
                        // queued back onto the event thread.
                        SwingUtilities.invokeLater(() -> {
                            // Selecting the tab fires the change listener, so selection()
                            // deselects the previous panel and selects the video panel.
                            flatTabbedPane.setSelectedComponent(panelCameraVideo);
                            panelCameraVideo.enableLiveVideo();
                        });
                    });
                }
            });
    }

    /**
     * Creates this new window
     *
     * @param device                  device
     * @param commands                device commands
     */
    public WindowAid(Device device
            , DeviceCommands commands
    ) {
        super(device);

        this.commands = commands;

        // Icon and title are set before the content build starts, so they do not depend on it.
        setIcon(Resources.getResourceURL("data/art.client/icons/24x24/aid.png"));
        // Example: the translated class name, a space, then the device's configured name.
        setTitle(
                Shared.getMessage(device.getClassName())
                        + " " + device.getDeviceInformation().getName()
        );

        // Called last, after commands is assigned, since getPanelContent reads commands.
        buildContentAsync();
    }

    @Override
    public void reload() {
        if (panelStatus != null)
            panelStatus.reload();

        if (panelInformation != null)
            panelInformation.reload();

        if (panelActions != null)
            panelActions.reload();

        if (panelDeviceHistory != null)
            panelDeviceHistory.reload();
    }

    @Override
    public void timer() {
        // The base timer runs first, then each existing panel gets its tick.
        super.timer();

        if (panelStatus != null)
            panelStatus.timer();

        if (panelInformation != null)
            panelInformation.timer();

        if (panelActions != null)
            panelActions.timer();

        if (panelDeviceHistory != null)
            panelDeviceHistory.timer();
    }

    @Override
    public void edit(boolean value) {
        // The base window applies the edit state first, then each existing panel receives the same
        // flag.
        super.edit(value);
        if (panelStatus != null)
            panelStatus.edit(value);

        if (panelInformation != null)
            panelInformation.edit(value);

        if (panelActions != null)
            panelActions.edit(value);

        if (panelDeviceHistory != null)
            panelDeviceHistory.edit(value);
    }

    /**
     * Any exception is ignored; if the selected tab is not an ArticPanel, the cast fails before
     * the assignment, so panelSelected keeps its earlier reference.
     */
    @Override
    protected void selection() {
        try {
            if (panelSelected != null) // deselect panel
                panelSelected.deselection();
            // getSelectedComponent returns null when no tab is selected, hence the second check.
            panelSelected = (ArticPanel) flatTabbedPane.getSelectedComponent();
            if (panelSelected != null)
                panelSelected.selection();
        } catch (Exception e) {
        }
    }

    @Override
    public void help() {
    }

    @Override
    public void dispose() {
        // Only delegates; no sub-panel is released here.
        super.dispose();
    }

    @Override
    public void grants() {
        super.grants();
        // Grants are forwarded to the information, status, effective view, actions and history panels.
        if (panelInformation != null)
            panelInformation.grants();

        if (panelStatus != null)
            panelStatus.grants();

        // panelEffectiveView is an inherited field, assigned by getPanelContent.
        if (panelEffectiveView != null)
            panelEffectiveView.grants();

        if (panelActions != null)
            panelActions.grants();

        if (panelDeviceHistory != null)
            panelDeviceHistory.grants();
    }

    @Override
    public Component getPanelContent() {
        try {
            // The casts assume an Aid device and AidCommands; a mismatch falls to the catch below.
            Aid aid = (Aid) getDevice();
            AidCommands aidCommands = (AidCommands) commands;

            FlatPanel panel = new FlatPanel();

            flatTabbedPane = new FlatTabbedPane();

            panelStatus = new PanelAidStatus(aid);
            panelInformation = new PanelAidInformation(aid);
            // The camera device is looked up in the shared device model using the camera reference
            // stored in the aid's device information.
            panelCameraVideo = new PanelCameraVideo(Shared.model.modelDevices.getDevice(aid.getDeviceInformation().camera), this);
            panelEffectiveView = new PanelEffectiveView(device);
            panelActions = new PanelAidActions(aid, aidCommands);

            panelDeviceHistory = new PanelDeviceHistory(device);

            // The tab order fixes the indexes: Information is 0 and Actions is 5.
            flatTabbedPane.addTab(Shared.getMessage("Information"), panelInformation);
            flatTabbedPane.addTab(Shared.getMessage("Status"), panelStatus);
            flatTabbedPane.addTab(Shared.getMessage("Live view"), panelCameraVideo);
            flatTabbedPane.addTab(Shared.getMessage("History"), panelDeviceHistory);
            flatTabbedPane.addTab(Shared.getMessage("Effective view"), panelEffectiveView);
            flatTabbedPane.addTab(Shared.getMessage("Actions"), panelActions);

            flatTabbedPane.allowTitleChange(false);

            // With six tabs, getTabCount() - 1 is 5, so Actions is selected; this happens before
            // the change listener is added, so it does not call selection().
            flatTabbedPane.setSelectedIndex(flatTabbedPane.getTabCount() - 1);
            flatTabbedPane.addChangeListener(new ChangeListener() {
                public void stateChanged(ChangeEvent e) {
                    selection();
                }
            });

            panel.setLayout(new BorderLayout());
            panel.add(flatTabbedPane);

            // Showing the window calls selection(), so the initially selected tab gets its
            // selection call even though no tab change happened.
            addComponentListener(new ComponentAdapter() {
                public void componentShown(ComponentEvent event) {
                    selection();
                }
            });

            return panel;
        } catch (Exception e) {
            // Any failure replaces the whole content with an error panel; panels assigned before
            // the failure keep their references.
            return new ArticExceptionPanel(Shared.getMessage("Device cannot be loaded"), e);
        }
    }
}

/*
 * Builds and drives the tabbed window for a SOS device: getPanelContent creates the content
 * panels, adds them as tabs and reports tab changes through selection, while reload, timer, edit
 * and grants pass each call on to whichever panels already exist. The constructors set the icon
 * and title and then start the asynchronous build, so every forwarding method checks each panel
 * for null. When the window opens for an alarm, callLock, contentReady and callPending make sure
 * the Call tab is selected and the call is answered exactly once, whether the panels finish before
 * or after the constructor checks.
 */
package art.client.GUI.components.devices.window.vms.sos;

import art.client.GUI.components.ArticExceptionPanel;
import art.client.GUI.components.ArticPanel;
import art.client.GUI.components.devices.window.Abstract.IAsyncInit;
import art.client.GUI.components.devices.window.DeviceWindow;
import art.client.GUI.components.devices.window.PanelDeviceHistory;
import art.client.GUI.components.devices.window.PanelEffectiveView;
import art.client.GUI.components.devices.window.vms.sos.actions.PanelSosActions;
import art.client.GUI.components.devices.window.vms.sos.actions.PanelSosCall;
import art.client.GUI.components.devices.window.vms.sos.configuration.PanelSosConfiguration;
import art.client.GUI.components.devices.window.vms.sos.information.PanelSosInformation;
import art.client.GUI.components.devices.window.vms.sos.status.PanelSosStatus;
import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTabbedPane;
import art.library.model.devices.Device;
import art.library.model.devices.DeviceAlarms;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.sos.Sos;
import art.library.model.devices.sos.SosCommands;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

@SuppressWarnings("ALL")
public class WindowSos extends DeviceWindow implements IAsyncInit {

    /**
     * These stay null until getPanelContent assigns them, which is why every forwarding method
     * tests them first.
     */
    private PanelSosStatus panelStatus = null;
    private PanelSosInformation panelInformation = null;
    private PanelDeviceHistory panelDeviceHistory = null;
    private PanelSosConfiguration panelSosConfiguration = null;
    private PanelSosActions panelActions;
    private PanelSosCall panelSosCall;

    /**
     * Guards contentReady and callPending; the alarm constructor and getPanelContent read and
     * write both flags only inside this lock, so only one of them answers the call.
     */
    private final Object callLock = new Object();
    private boolean contentReady = false;
    /**
     * Set by the alarm constructor when content is not ready yet; getPanelContent takes it and
     * clears it.
     */
    private boolean callPending = false;

    /**
     * Handed to PanelSosActions cast to SosCommands, so any other DeviceCommands type makes
     * getPanelContent fail and show the exception panel.
     */
    private final DeviceCommands commands;

    public WindowSos(Device device) {
        this(device, new SosCommands());
    }

    public WindowSos(Device device, DeviceCommands commands) {
        super(device);

        this.commands = commands;

        setIcon(Resources.getResourceURL("data/art.client/icons/24x24/sos.png"));
        // Title is the translated device class name, a space, then the device's own string form.
        setTitle(Shared.getMessage(device.getClassName()) + " " + device.toString());
        // Started only after commands is assigned, since the actions panel built in
        // getPanelContent reads it.
        buildContentAsync();
    }

    public WindowSos(Device device, DeviceAlarms.MyAlarm alarm) {
        this(device);

        // The content panels are built by buildContentAsync in the delegated constructor; if they
        // are not yet built here, the call is answered by getPanelContent once they are.
        synchronized (callLock) {
            if (!contentReady) {
                callPending = true;
                return;
            }
        }
        // Reached only when getPanelContent has already set contentReady, so panelSosCall exists
        // and is already a tab of flatTabbedPane.
        flatTabbedPane.setSelectedComponent(panelSosCall);
        panelSosCall.respondCall();
    }

    @Override
    public void reload() {
        // The null checks cover calls that arrive before the asynchronous build has assigned the
        // panels.
        if (panelStatus != null) panelStatus.reload();
        if (panelInformation != null) panelInformation.reload();
        if (panelDeviceHistory != null) panelDeviceHistory.reload();
        if (panelSosCall != null) panelSosCall.reload();

    }

    @Override
    public void timer() {
        super.timer();

        if (panelStatus != null) panelStatus.timer();
        if (panelInformation != null) panelInformation.timer();
        if (panelDeviceHistory != null) panelDeviceHistory.timer();
        if (panelActions != null) panelActions.timer();
        if (panelSosCall != null) panelSosCall.timer();
    }

    @Override
    public void edit(boolean value) {
        super.edit(value);

        if (panelStatus != null) panelStatus.edit(value);
        if (panelInformation != null) panelInformation.edit(value);
        if (panelDeviceHistory != null) panelDeviceHistory.edit(value);
        if (panelSosConfiguration != null) panelSosConfiguration.edit(value);
        if (panelSosCall != null) panelSosCall.edit(value);
    }

    private void initialise(DeviceCommands commands) {

    }

    @Override
    protected void selection() {
        // Deselects the previous panel before selecting the current tab, so only one panel is in
        // the selected state at a time; any exception, for example from the cast when a tab is not
        // an ArticPanel, is swallowed.
        try {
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

    /**
     * Grants are re-applied on the parent first, then on each built panel.
     */
    @Override
    public void grants() {
        super.grants();

        if (panelInformation != null) panelInformation.grants();
        if (panelStatus != null) panelStatus.grants();
        if (panelEffectiveView != null) panelEffectiveView.grants();
        if (panelActions != null) panelActions.grants();
        if (panelDeviceHistory != null) panelDeviceHistory.grants();
        if (panelSosCall != null) panelSosCall.grants();

    }

    @Override
    public Component getPanelContent() {
        try {
            Sos sos = (Sos) getDevice();
            // Overwrites the type in the device information with a fixed string before the
            // information panel is built, so the Type row shows that value.
            sos.getDeviceInformation().type = "MUSATEL";
            FlatPanel panel = new FlatPanel();

            // Content of the window
            flatTabbedPane = new FlatTabbedPane();

            // All panels are created before any tab is added; the tabs below take indexes 0 to 5
            // in the order Information, Status, History, Effective view, Actions, Call, so index 0
            // is Information.
            panelStatus = new PanelSosStatus(sos);
            panelInformation = new PanelSosInformation(sos);
            panelEffectiveView = new PanelEffectiveView(device);
            panelDeviceHistory = new PanelDeviceHistory(device);
            panelActions = new PanelSosActions((Sos) device, (SosCommands) commands);
            panelSosCall = new PanelSosCall((Sos) device);

            flatTabbedPane.addTab(Shared.getMessage("Information"),
                panelInformation );
            flatTabbedPane.addTab(Shared.getMessage("Status"),
                panelStatus);
            flatTabbedPane.addTab(Shared.getMessage("History"),
                panelDeviceHistory );
            flatTabbedPane.addTab(Shared.getMessage("Effective view"),
                panelEffectiveView);
            flatTabbedPane.addTab(Shared.getMessage("Actions"),
                panelActions);

            flatTabbedPane.addTab(Shared.getMessage("Call"),
                panelSosCall);

            flatTabbedPane.allowTitleChange(false);
            flatTabbedPane.setSelectedIndex(0);

            // Each tab change runs selection, which moves the selected state from the old panel to
            // the new one.
            flatTabbedPane.addChangeListener(new ChangeListener() {
                @Override
                public void stateChanged(ChangeEvent e) {
                    selection();
                }
            });

            panel.setLayout(new BorderLayout());
            panel.add(flatTabbedPane);

            // Showing the window also runs selection, so the panel selected at start gets its
            // selection call.
            addComponentListener(new ComponentAdapter() {
                @Override
                public void componentShown(ComponentEvent event) {
                    selection();
                }
            });

            // contentReady is set only here, after panelSosCall has been added as a tab, because
            // setSelectedComponent needs it to be one; a call left pending by the alarm
            // constructor is taken and cleared under the lock and answered outside it.
            boolean answer;
            synchronized (callLock) {
                contentReady = true;
                answer = callPending;
                callPending = false;
            }
            if (answer) {
                flatTabbedPane.setSelectedComponent(panelSosCall);
                panelSosCall.respondCall();
            }

            return panel;
        } catch (Exception e) {
            return new ArticExceptionPanel(Shared.getMessage("Device cannot be loaded"), e);
        }
    }

}

/*
 * Builds the device window for an Eru device, with tabs for information, configuration, status,
 * history, effective view and actions. The constructor sets the icon and title and starts the
 * asynchronous content build, which runs getPanelContent to create the sub-panels and the tabbed
 * pane. Until then the panel fields are null, so reload, timer, edit and grants each check for
 * null before forwarding, and each forwards to its own subset of panels. Tab changes and the
 * window being shown both call selection, which moves the selected state from the old tab to the
 * new one.
 */
package art.client.GUI.components.devices.window.eru;

import art.client.GUI.components.ArticExceptionPanel;
import art.client.GUI.components.ArticPanel;
import art.client.GUI.components.devices.window.DeviceWindow;
import art.client.GUI.components.devices.window.PanelDeviceHistory;
import art.client.GUI.components.devices.window.PanelEffectiveView;
import art.client.GUI.components.devices.window.eru.actions.PanelEruActions;
import art.client.GUI.components.devices.window.eru.configuration.PanelEruConfiguration;
import art.client.GUI.components.devices.window.eru.information.PanelEruInformation;
import art.client.GUI.components.devices.window.eru.status.PanelEruStatus;
import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTabbedPane;
import art.library.interfaces.IFlatAsyncInit;
import art.library.interop.InteropParameter;
import art.library.interop.InteropParameters;
import art.library.interop.InteropResponse;
import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.eru.Eru;
import art.library.model.devices.eru.EruCommands;
import art.library.model.devices.eru.EruConfiguration;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class WindowEru extends DeviceWindow implements IFlatAsyncInit {
    /**
     * Stays null until getPanelContent creates it; every forwarding method checks for that.
     */
    private PanelEruStatus panelStatus = null;

    private PanelEruInformation panelInformation = null;
    private PanelDeviceHistory panelDeviceHistory = null;
    private PanelEruConfiguration panelEruConfiguration = null;
    private PanelEruActions panelActions;
    /**
     * Must be an EruCommands instance, because getPanelContent casts it for the actions tab; any
     * other type makes the build fall back to the error panel.
     */
    private DeviceCommands commands = null;

    /**
     * Uses a new EruCommands set when the caller supplies none.
     */
    public WindowEru(Device device) {
        this(device, new EruCommands());
    }

    public WindowEru(Device device, DeviceCommands commands) {
        super(device);

        // Assigned before buildContentAsync starts, since getPanelContent reads it when it creates
        // the actions tab.
        this.commands = commands;

        setIcon(Resources.getResourceURL("data/art.client/icons/24x24/eru.png"));
        // Title is the translated class name followed by the device's own name, for example the
        // translation of "Eru" plus a space and the name.
        setTitle(Shared.getMessage(device.getClassName()) + " " + device.getDeviceInformation().getName());
        buildContentAsync();
    }

    @Override
    public void reload() {
        byte[] dataSVG = new byte[0];

        // A failure of the remote get call is printed and not rethrown, so the sub-panel reloads
        // below still run.
        try {
            InteropParameters parameters = new InteropParameters();
            parameters.addParameter(new InteropParameter("operation", "getScalableVectorGraphics"));
            parameters.addParameter(new InteropParameter("language", Shared.configuration.general.language));
            InteropResponse response = device.invoke("get", parameters, 5000, Shared.isConnectionExternal);
            dataSVG = (byte[]) response.getValue()[0];
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reload reaches status, information, history and configuration; the effective view and
        // actions tabs are not reloaded here.
        if (panelStatus != null) {
            panelStatus.reload();
        }
        if (panelInformation != null) {
            panelInformation.reload();
        }
        if (panelDeviceHistory != null) {
            panelDeviceHistory.reload();
        }

        if (panelEruConfiguration != null) {
            panelEruConfiguration.reload();
        }
    }

    @Override
    public void timer() {
        // The parent's timer runs first, then status, information and history are ticked.
        super.timer();
        if (panelStatus != null) {
            panelStatus.timer();
        }
        if (panelInformation != null) {
            panelInformation.timer();
        }
        if (panelDeviceHistory != null) {
            panelDeviceHistory.timer();
        }
    }

    @Override
    public void edit(boolean value) {
        // The parent applies the edit state first; status, information, history and configuration
        // then follow it.
        super.edit(value);
        if (panelStatus != null) {
            panelStatus.edit(value);
        }
        if (panelInformation != null) {
            panelInformation.edit(value);
        }
        if (panelDeviceHistory != null) {
            panelDeviceHistory.edit(value);
        }
        if (panelEruConfiguration != null) {
            panelEruConfiguration.edit(value);
        }
    }

    private void initialise(DeviceCommands commands) {

    }

    @Override
    protected void selection() {
        // Any exception here, such as an absent tabbed pane or a tab that is not an ArticPanel, is
        // caught and dropped, so a tab switch does not throw to the Swing listener.
        try {
            if (panelSelected != null) {
                panelSelected.deselection();
            }
            panelSelected = (ArticPanel) flatTabbedPane.getSelectedComponent();
            if (panelSelected != null) {
                panelSelected.selection();
            }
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
        // Grants reach information, status, effective view, actions and history, but not
        // configuration.
        super.grants();
        if (panelInformation != null) {
            panelInformation.grants();
        }
        if (panelStatus != null) {
            panelStatus.grants();
        }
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

    @Override
    public Component getPanelContent() {
        try {
            // A device that is not an Eru, or a configuration that is not an EruConfiguration,
            // throws here or below and ends in the catch that returns the error panel.
            Eru eru = (Eru) getDevice();
            FlatPanel panel = new FlatPanel();

            // flatTabbedPane and panelEffectiveView are inherited fields; assigning them here is
            // what lets timer, grants and selection reach them later.
            flatTabbedPane = new FlatTabbedPane();

            panelStatus = new PanelEruStatus(eru);
            panelInformation = new PanelEruInformation(eru);

            panelEffectiveView = new PanelEffectiveView(device);
            panelDeviceHistory = new PanelDeviceHistory(device);
            panelActions = new PanelEruActions((Eru) device, (EruCommands) commands);
            panelEruConfiguration = new PanelEruConfiguration((EruConfiguration) eru.configuration);

            // Tab order fixes the indexes, so Information is index 0, the tab selected below.
            flatTabbedPane.addTab(Shared.getMessage("Information"), panelInformation);
            flatTabbedPane.addTab(Shared.getMessage("Configuration"), panelEruConfiguration);
            flatTabbedPane.addTab(Shared.getMessage("Status"), panelStatus);
            flatTabbedPane.addTab(Shared.getMessage("History"), panelDeviceHistory);
            flatTabbedPane.addTab(Shared.getMessage("Effective view"), panelEffectiveView);
            flatTabbedPane.addTab(Shared.getMessage("Actions"), panelActions);
            flatTabbedPane.allowTitleChange(false);
            // Selecting index 0 before the change listener is added means this does not trigger
            // selection; the first call comes from a later tab change or from the window being
            // shown.
            flatTabbedPane.setSelectedIndex(0);
            flatTabbedPane.addChangeListener(new ChangeListener() {
                @Override
                public void stateChanged(ChangeEvent e) {
                    selection();
                }
            });

            panel.setLayout(new BorderLayout());
            panel.add(flatTabbedPane);

            // Calls selection when the window becomes visible, so the initially shown tab gets its
            // selected state.
            addComponentListener(new ComponentAdapter() {
                @Override
                public void componentShown(ComponentEvent event) {
                    selection();
                }
            });

            return panel;
        } catch (Exception e) {
            return new ArticExceptionPanel(Shared.getMessage("Device cannot be loaded"), e);
        }
    }
}

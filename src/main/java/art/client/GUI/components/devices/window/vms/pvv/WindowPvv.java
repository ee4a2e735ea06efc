/*
 * Device window for a PVV sign, showing six tabs: Information, Configuration, Status, History,
 * Effective view and Actions. getPanelContent creates the tab panels, and the constructor starts
 * content building through buildContentAsync. Until getPanelContent runs, the panel fields are
 * null, so each forwarding method (reload, timer, edit, grants) null-checks them and skips the
 * missing ones. Tab changes and the window being shown both go through selection(), which
 * deselects the previous tab panel before selecting the new one.
 */
package art.client.GUI.components.devices.window.vms.pvv;

import art.client.GUI.components.ArticExceptionPanel;
import art.client.GUI.components.ArticPanel;
import art.client.GUI.components.devices.window.DeviceWindow;
import art.client.GUI.components.devices.window.PanelDeviceHistory;
import art.client.GUI.components.devices.window.PanelEffectiveView;
import art.client.GUI.components.devices.window.vms.pvv.actions.PanelPvvActions;
import art.client.GUI.components.devices.window.vms.pvv.configuration.PanelPvvConfiguration;
import art.client.GUI.components.devices.window.vms.pvv.information.PanelPvvInformation;
import art.client.GUI.components.devices.window.vms.pvv.status.PanelPvvStatus;
import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTabbedPane;
import art.library.interfaces.IFlatAsyncInit;
import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.vms.pvv.Pvv;
import art.library.model.devices.vms.pvv.PvvCommands;
import art.library.model.devices.vms.pvv.PvvConfiguration;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.event.ChangeListener;

public class WindowPvv extends DeviceWindow implements IFlatAsyncInit {

    public static final int PVV_MAX_SPEED = 120;

    private PanelPvvStatus panelStatus = null;
    private PanelPvvInformation panelInformation = null;
    private PanelDeviceHistory panelDeviceHistory = null;
    private PanelPvvConfiguration panelPvvConfiguration = null;
    private PanelPvvActions panelActions;

    /**
     * Must be a PvvCommands at runtime, because getPanelContent casts it for the actions panel.
     * Any other type makes that cast fail and produces the exception panel instead.
     */
    private DeviceCommands commands;
    /**
     * Main constructor
     */
    public WindowPvv(Device device) { this(device, new PvvCommands()); }

    /**
     * The device must be a Pvv, since getPanelContent casts it. The one-argument constructor
     * supplies a new PvvCommands.
     */
    public WindowPvv(Device device, DeviceCommands commands) {
        super(device);
        this.commands = commands;

        // some definitions
        setIcon(Resources.getResourceURL("data/art.client/icons/24x24/pvv.png"));
        // The title is the translated device class name, a space, then the device name.
        setTitle(Shared.getMessage(device.getClassName()) + " " + device.getDeviceInformation().getName());

        // asynchronously build content
        buildContentAsync();
        secondTimer.setDelay(500);
    }

    /**
     * Only the status, information, history and configuration panels are refreshed here. The
     * configuration panel receives the device's current configuration cast to PvvConfiguration.
     */
    @Override
    public void reload() {
        if (panelStatus != null) {
            panelStatus.reload();
        }
        if (panelInformation != null) {
            panelInformation.reload();
        }
        if (panelDeviceHistory != null) {
            panelDeviceHistory.reload();
        }
        if (panelPvvConfiguration != null) {
            panelPvvConfiguration.reload((PvvConfiguration) device.getDeviceConfiguration());
        }
    }

    /**
     * Runs the inherited tick first, then ticks status, information, history and actions. The
     * configuration panel gets no tick.
     */
    @Override
    public void timer() {
        super.timer();
        // refresh data on the different panels
        if (panelStatus != null) {
            panelStatus.timer();
        }
        if (panelInformation != null) {
            panelInformation.timer();
        }
        if (panelDeviceHistory != null) {
            panelDeviceHistory.timer();
        }
        if (panelActions != null) {
            panelActions.timer();
        }

    }

    /**
     * Passes the edit flag to status, information, history and configuration, but not to actions
     * or effective view.
     */
    @Override
    public void edit(boolean value) {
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
        if (panelPvvConfiguration != null) {
            panelPvvConfiguration.edit(value);
        }

    }

    /**
     * Deselecting before selecting keeps at most one tab panel in the selected state. If the cast
     * to ArticPanel throws, the exception is swallowed and panelSelected still points at the panel
     * that was just deselected.
     */
    @Override
    protected void selection() {
        try {
            if (panelSelected != null) {
                panelSelected.deselection();
            }
            // get new information panel
            panelSelected = (ArticPanel) flatTabbedPane.getSelectedComponent();
            // selection event
            if (panelSelected != null) {
                panelSelected.selection();
            }
        } catch (Exception e) {
            // do nothing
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
     * Grants go to information, status, effective view, actions and history. The configuration
     * panel is not included.
     */
    @Override
    public void grants() {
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

    /**
     * Builds all tab panels and stores them in the fields the forwarding methods use. If anything
     * throws, an exception panel is returned instead. Fields assigned before the failure stay set
     * and keep receiving calls even though they are not shown.
     */
    @Override
    public Component getPanelContent() {
        try {
            // Throws ClassCastException for a non-Pvv device, which leads to the exception panel.
            Pvv pvv = (Pvv) getDevice();
            // create panel
            FlatPanel panel = new FlatPanel();
            flatTabbedPane = new FlatTabbedPane();
            // create panels
            panelStatus = new PanelPvvStatus(pvv);
            panelInformation = new PanelPvvInformation(pvv);
            panelEffectiveView = new PanelEffectiveView(device);
            panelDeviceHistory = new PanelDeviceHistory(device);
            panelActions = new PanelPvvActions((Pvv) device, (PvvCommands) commands);
            // The configuration panel is built from the pvv.configuration field, while reload()
            // later passes device.getDeviceConfiguration().
            panelPvvConfiguration = new PanelPvvConfiguration((PvvConfiguration) pvv.configuration);

            // add panels to tabs
            flatTabbedPane.addTab(Shared.getMessage("Information"), panelInformation);
            flatTabbedPane.addTab(Shared.getMessage("Configuration"), panelPvvConfiguration);
            flatTabbedPane.addTab(Shared.getMessage("Status"), panelStatus);
            flatTabbedPane.addTab(Shared.getMessage("History"), panelDeviceHistory);
            flatTabbedPane.addTab(Shared.getMessage("Effective view"), panelEffectiveView);
            flatTabbedPane.addTab(Shared.getMessage("Actions"), panelActions);
            flatTabbedPane.allowTitleChange(false);
            // The first tab is selected before the change listener is attached, so no selection
            // event fires for it here.
            flatTabbedPane.setSelectedIndex(0);
            // add listener
            flatTabbedPane.addChangeListener(new ChangeListener() {
                // Each tab switch moves the selection from the old tab panel to the new one.
                @Override
                public void stateChanged(javax.swing.event.ChangeEvent e) {
                    selection();
                }
            });

            // build panel
            panel.setLayout(new BorderLayout());
            panel.add(flatTabbedPane);

            // add listener
            addComponentListener(new ComponentAdapter() {
                // Showing the window triggers selection(), which gives the initially selected
                // Information tab its selection event.
                @Override
                public void componentShown(ComponentEvent event) {
                    selection();
                }
            });
            // return
            return panel;
        } catch (Exception e) {
            // The translated "Device cannot be loaded" message is shown together with the caught
            // exception in place of the tabs.
            return new ArticExceptionPanel(Shared.getMessage("Device cannot be loaded"), e);
        }
    }
}

/*
 * Builds and drives the device window for a general VMS: a tabbed pane with information, status
 * and actions panels, built asynchronously and then followed by a call to selection. Once built,
 * the window passes each reload, grants, timer and edit call on to those child panels, calling the
 * superclass first for the last three. The panel fields stay null until getPanelContent has run,
 * so each of these calls checks them first. Tab changes and the window being shown both go through
 * selection, which deselects the previous panel before selecting the current one.
 */
package art.client.GUI.components.devices.window.vms.general;

import art.client.GUI.components.ArticExceptionPanel;
import art.client.GUI.components.ArticPanel;
import art.client.GUI.components.devices.window.DeviceWindow;
import art.client.GUI.components.devices.window.PanelDeviceHistory;
import art.client.GUI.components.devices.window.PanelEffectiveView;
import art.client.GUI.components.devices.window.vms.general.actions.PanelVmsGeneralActions;
import art.client.GUI.components.devices.window.vms.general.information.PanelVmsGeneralInformation;
import art.client.GUI.components.devices.window.vms.general.status.PanelVmsGeneralStatus;
import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.interfaces.IFlatAsyncInit;
import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.vms.general.VmsGeneral;
import art.library.model.devices.vms.general.VmsGeneralCommands;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class WindowVmsGeneral extends DeviceWindow implements IFlatAsyncInit {

    private PanelVmsGeneralStatus panelStatus = null;
    private PanelVmsGeneralInformation panelInformation = null;
    private PanelVmsGeneralActions panelActions = null;
    private PanelDeviceHistory panelDeviceHistory = null;

    /**
     * Command set handed to the actions panel; getPanelContent casts it to VmsGeneralCommands, so
     * any other DeviceCommands type makes content building fall into the exception panel.
     */
    private DeviceCommands commands = null;

    public WindowVmsGeneral(Device device) {
        this(device, new VmsGeneralCommands());
    }

    public WindowVmsGeneral(Device device, DeviceCommands commands) {
        super(device);

        this.commands = commands;

        setIcon(Resources.getResourceURL("data/art.client/icons/24x24/maps-and-flags.png"));
        setTitle(Shared.getMessage(device.getClassName()) + " " + device.getDeviceInformation().getName());

        // The first selection call is chained to the asynchronous build rather than run at once,
        // so it sees the tab pane as that build left it.
        buildContentAsync().thenRun(this::selection);
    }

    public void reload() {
        // Each check is needed because these fields are assigned only in getPanelContent; calls
        // that arrive before the content is built skip the missing panels.
        if (panelInformation != null)
            panelInformation.reload();
        if (panelStatus != null)
            panelStatus.reload();
        if (panelDeviceHistory != null)
            panelDeviceHistory.reload();
        if (panelActions != null)
            panelActions.reload();
    }

    public void grants() {
        super.grants();
        if (panelInformation != null)
            panelInformation.grants();
        if (panelStatus != null)
            panelStatus.grants();
        if (panelDeviceHistory != null)
            panelDeviceHistory.grants();
        if (panelActions != null)
            panelActions.grants();
    }

    public void timer() {
        super.timer();
        if (panelInformation != null)
            panelInformation.timer();
        if (panelStatus != null)
            panelStatus.timer();
        if (panelDeviceHistory != null)
            panelDeviceHistory.timer();
        if (panelActions != null)
            panelActions.timer();
    }

    public void edit(boolean value) {
        super.edit(value);
        if (panelInformation != null)
            panelInformation.edit(value);
        if (panelStatus != null)
            panelStatus.edit(value);
        if (panelDeviceHistory != null)
            panelDeviceHistory.edit(value);
        if (panelActions != null)
            panelActions.edit(value);
    }

    protected void selection() {
        try {
            // On the first call panelSelected may still be null, so there is nothing to deselect.
            if (panelSelected != null)
                panelSelected.deselection();
            // A tab component that is not an ArticPanel makes the cast throw; the exception is
            // only printed, and panelSelected keeps the old panel, which has already been
            // deselected.
            panelSelected = (ArticPanel) flatTabbedPane.getSelectedComponent();
            if (panelSelected != null)
                panelSelected.selection();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void help() {
    }

    public void dispose() {
        super.dispose();
    }

    public Component getPanelContent() {
        try {
            // Throws ClassCastException for a device that is not a VmsGeneral; the catch below
            // then returns an error panel instead.
            VmsGeneral vmsGeneral = (VmsGeneral) getDevice();
            FlatPanel panel = new FlatPanel();

            panelInformation = new PanelVmsGeneralInformation(vmsGeneral);
            panelStatus = new PanelVmsGeneralStatus(vmsGeneral);
            panelDeviceHistory = new PanelDeviceHistory(device);
            panelEffectiveView = new PanelEffectiveView(device);
            panelActions = new PanelVmsGeneralActions(vmsGeneral, (VmsGeneralCommands) commands);

            flatTabbedPane.addTab(Shared.getMessage("Information"), panelInformation);
            flatTabbedPane.addTab(Shared.getMessage("Status"), panelStatus);
            flatTabbedPane.addTab(Shared.getMessage("Actions"), panelActions);

            // Selects the last tab, which is Actions if the pane held no tabs before this method.
            // The change listener is added below, so this choice does not trigger selection.
            flatTabbedPane.setSelectedIndex(flatTabbedPane.getTabCount() - 1);

            flatTabbedPane.allowTitleChange(false);

            flatTabbedPane.addChangeListener(new ChangeListener() {
                public void stateChanged(ChangeEvent e) {
                    selection();
                }
            });

            panel.setLayout(new BorderLayout());
            panel.add(flatTabbedPane);

            addComponentListener(new ComponentAdapter() {
                public void componentShown(ComponentEvent event) {
                    selection();
                }
            });

            return panel;
        } catch (Exception e) {
            // Any failure here, including the casts above, yields an error panel; panel fields
            // assigned before the failure stay set and keep receiving the passed-on calls.
            return new ArticExceptionPanel(Shared.getMessage("Device cannot be loaded"), e);
        }
    }
}

/*
 * Shows one Customs device as a window of five tabs: information, status, history, effective view
 * and actions. The panels are created in getPanelContent, and until then reload, timer, edit and
 * grants skip them through null checks. Tab changes and showing the window both run selection,
 * which deselects the panel recorded as selected and selects the newly selected tab, so one tab
 * panel is active at a time. A failure while building produces an exception panel in place of the
 * tabs.
 */
package art.client.GUI.components.devices.window.customs;

import art.client.GUI.components.ArticExceptionPanel;
import art.client.GUI.components.ArticPanel;
import art.client.GUI.components.devices.window.DeviceWindow;
import art.client.GUI.components.devices.window.PanelEffectiveView;
import art.client.GUI.components.devices.window.customs.actions.PanelCustomsActions;
import art.client.GUI.components.devices.window.customs.history.PanelCustomsHistory;
import art.client.GUI.components.devices.window.customs.information.PanelCustomsInformation;
import art.client.GUI.components.devices.window.customs.status.PanelCustomsStatus;
import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTabbedPane;
import art.library.interfaces.IFlatAsyncInit;
import art.library.model.devices.Device;
import art.library.model.devices.rzeszow.customs.Customs;
import art.library.model.devices.rzeszow.customs.CustomsCommands;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Main Screen for Customs device
 *
 */
public class WindowCustoms extends DeviceWindow implements IFlatAsyncInit {

    private PanelCustomsStatus panelStatus;
    private PanelCustomsInformation panelInformation;
    private PanelCustomsHistory panelCustomsHistory;

    private PanelCustomsActions panelActions;
    private final CustomsCommands commands;

    public WindowCustoms(Device device) {
        // Without explicit commands a new CustomsCommands is used, and getPanelContent later hands
        // it to the actions panel.
        this(device, new CustomsCommands());
    }

    public WindowCustoms(Device device, CustomsCommands commands) {
        super(device);

        this.commands = commands;

        setIcon(Resources.getResourceURL("data/art.client/icons/24x24/customs.png"));
        setTitle(Shared.getMessage(device.getClassName()) + " " + device.getDeviceInformation().getName());

        buildContentAsync();
    }

    @Override
    public void reload() {
        if (panelStatus != null) {
            panelStatus.reload();
        }

        if (panelInformation != null) {
            panelInformation.reload();
        }

        if (panelCustomsHistory != null) {
            panelCustomsHistory.reload();
        }
    }

    
    @Override
    public void timer() {
        super.timer();
        if (panelStatus != null) {
            panelStatus.timer();
        }

        if (panelInformation != null) {
            panelInformation.timer();
        }

        if (panelCustomsHistory != null) {
            panelCustomsHistory.timer();
        }
    }

    @Override
    public void edit(boolean value) {
        super.edit(value);

        if (panelStatus != null) {
            panelStatus.edit(value);
        }

        if (panelInformation != null) {
            panelInformation.edit(value);
        }

        if (panelCustomsHistory != null) {
            panelCustomsHistory.edit(value);
        }
    }

    @Override
    protected void selection() {
        try {
            // panelSelected holds the panel selected on the previous call. Switching from Status
            // to History calls deselection on Status and then selection on History. When the
            // window is shown again, the same panel is deselected and then selected again.
            if (panelSelected != null) {
                panelSelected.deselection();
            }

            // The cast assumes every tab is an ArticPanel. A failure here, or inside a panel's
            // selection or deselection, is printed and not rethrown.
            panelSelected = (ArticPanel) flatTabbedPane.getSelectedComponent();
            if (panelSelected != null) {
                panelSelected.selection();
            }
        } catch (Exception e) {
            e.printStackTrace();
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
        super.grants();

        if (panelInformation != null) {
            panelInformation.grants();
        }

        if (panelStatus != null) {
            panelStatus.grants();
        }

        // Unlike reload, timer and edit, grants also reaches the effective view and actions
        // panels.
        if (panelEffectiveView != null) {
            panelEffectiveView.grants();
        }

        if (panelActions != null) {
            panelActions.grants();
        }

        if (panelCustomsHistory != null) {
            panelCustomsHistory.grants();
        }
    }

    @Override
    public Component getPanelContent() {
        // Any exception while building, including a device that is not a Customs, yields an
        // ArticExceptionPanel instead of the tabs, and panel fields assigned before the failure
        // stay set.
        try {
            Customs customs = (Customs) getDevice();
            CustomsCommands customCommands = commands;

            FlatPanel panel = new FlatPanel();

            flatTabbedPane = new FlatTabbedPane();

            panelInformation = new PanelCustomsInformation(customs);
            panelStatus = new PanelCustomsStatus(customs);
            panelEffectiveView = new PanelEffectiveView(device);
            panelCustomsHistory = new PanelCustomsHistory(customs);
            // The actions panel gets no reload, timer or edit forwarding like the other panels.
            panelActions = new PanelCustomsActions((Customs) device, customCommands);

            // The tab order fixes the indices: Information 0, Status 1, History 2, Effective view
            // 3, Actions 4.
            flatTabbedPane.addTab(Shared.getMessage("Information"), panelInformation);
            flatTabbedPane.addTab(Shared.getMessage("Status"), panelStatus);

            flatTabbedPane.addTab(Shared.getMessage("History"), panelCustomsHistory);

            flatTabbedPane.addTab(Shared.getMessage("Effective view"), panelEffectiveView);

            flatTabbedPane.addTab(Shared.getMessage("Actions"), panelActions);

            flatTabbedPane.allowTitleChange(false);
            // Index 0 is selected before the listener is added, so no change event runs for it,
            // and the first selection call comes from componentShown.
            flatTabbedPane.setSelectedIndex(0);
            flatTabbedPane.addChangeListener(new ChangeListener() {
                @Override
                public void stateChanged(ChangeEvent e) {
                    selection();
                }
            });

            panel.setLayout(new BorderLayout());
            panel.add(flatTabbedPane);

            this.addComponentListener(new ComponentAdapter() {

                @Override
                public void componentShown(ComponentEvent event) {
                    selection();
                }
            });

            return panel;

        } catch (Exception e) {
            return new ArticExceptionPanel(Shared.getMessage("Device cannot be lodaded"), e);
        }
    }

}

/*
 * Builds the device window for an Etd device, with information, status, history and effective view
 * tabs. The constructor sets the icon and title and starts the asynchronous content build, and
 * getPanelContent creates the sub-panels and the tabbed pane. Until then those fields are null, so
 * reload, edit and grants check for null before forwarding. timer ticks only the selected tab, and
 * selection moves the selected state when the tab changes or the window is shown.
 */
package art.client.GUI.components.devices.window.etd;

import art.client.GUI.components.ArticPanel;
import art.client.GUI.components.devices.window.DeviceWindow;
import art.client.GUI.components.devices.window.PanelEffectiveView;
import art.client.GUI.components.devices.window.etd.history.PanelEtdHistory;
import art.client.GUI.components.devices.window.etd.information.PanelEtdInformation;
import art.client.GUI.components.devices.window.etd.status.PanelEtdStatus;
import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTabbedPane;
import art.library.interfaces.IFlatAsyncInit;
import art.library.model.devices.Device;
import art.library.model.devices.etd.Etd;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

public class WindowEtd extends DeviceWindow implements IFlatAsyncInit {
    /**
     * Null until getPanelContent runs, which is why each forwarding method checks it.
     */
    private PanelEtdStatus panelStatus = null;

    private PanelEtdInformation panelInformation = null;

    private PanelEtdHistory panelDeviceHistory = null;

    public WindowEtd(Device device) {
        super(device);

        setIcon(Resources.getResourceURL("data/art.client/icons/24x24/etd.png"));
        setTitle(Shared.getMessage(device.getClassName()) + " " + device.getDeviceInformation().getName());
        buildContentAsync();
    }

    @Override
    public void reload() {
        // Reload reaches status, information and history, not the effective view tab.
        if (panelStatus != null) {
            panelStatus.reload();
        }
        if (panelInformation != null) {
            panelInformation.reload();
        }
        if (panelDeviceHistory != null) {
            panelDeviceHistory.reload();
        }
    }

    @Override
    public void timer() {
        super.timer();
        // Only the currently selected tab is ticked, so hidden tabs get no timer calls; the cast
        // requires that tab to be an ArticPanel.
        if (flatTabbedPane != null) {
            if (flatTabbedPane.getSelectedComponent() != null) {
                ((ArticPanel) flatTabbedPane.getSelectedComponent()).timer();
            }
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
        if (panelDeviceHistory != null) {
            panelDeviceHistory.edit(value);
        }
    }

    @Override
    protected void selection() {
        // Runs without exception handling, so it needs flatTabbedPane to exist; the listeners that
        // call it are registered only after getPanelContent creates it.
        if (panelSelected != null) {
            panelSelected.deselection();
        }
        panelSelected = (ArticPanel) flatTabbedPane.getSelectedComponent();
        if (panelSelected != null) {
            panelSelected.selection();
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
        // Grants reach information, status, effective view and history after the parent's own
        // grants.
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
        if (panelDeviceHistory != null) {
            panelDeviceHistory.grants();
        }
    }

    @Override
    public Component getPanelContent() {
        // There is no try block here, so a device that is not an Etd throws to the caller instead
        // of producing an error panel.
        Etd etd = (Etd) getDevice();
        FlatPanel panel = new FlatPanel();
        flatTabbedPane = new FlatTabbedPane();
        panelInformation = new PanelEtdInformation(etd);
        panelStatus = new PanelEtdStatus(etd);
        panelDeviceHistory = new PanelEtdHistory(etd);
        panelEffectiveView = new PanelEffectiveView(device);

        flatTabbedPane.addTab(Shared.getMessage("Information"), panelInformation);
        flatTabbedPane.addTab(Shared.getMessage("Status"), panelStatus);
        flatTabbedPane.addTab(Shared.getMessage("History"), panelDeviceHistory);
        flatTabbedPane.addTab(Shared.getMessage("Effective view"), panelEffectiveView);
        flatTabbedPane.allowTitleChange(false);
        // Set before the change listener is added, so selecting the Information tab here does not
        // call selection.
        flatTabbedPane.setSelectedIndex(0);
        flatTabbedPane.addChangeListener(e -> selection());

        panel.setLayout(new BorderLayout());
        panel.add(flatTabbedPane);

        // Calls selection when the window is shown, so the first visible tab receives its selected
        // state.
        addComponentListener(new ComponentAdapter() {
            @Override
            public void componentShown(ComponentEvent event) {
                selection();
            }
        });

        return panel;
    }
}

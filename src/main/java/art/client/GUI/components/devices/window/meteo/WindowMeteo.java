/*
 * Shows a meteo device in a tabbed window whose Information, Status, History and Effective view
 * panels are built by getPanelContent and then driven by the window's reload, timer, edit and
 * grants calls. Each of these calls forwards to the panel fields, which stay null until
 * getPanelContent has run, so every forward is guarded by a null check. Tab changes and the window
 * being shown both go through selection, which moves the selected state from the previously
 * selected ArticPanel to the current tab.
 */
package art.client.GUI.components.devices.window.meteo;

import art.client.GUI.components.ArticPanel;
import art.client.GUI.components.devices.window.DeviceWindow;
import art.client.GUI.components.devices.window.PanelEffectiveView;
import art.client.GUI.components.devices.window.meteo.history.PanelMeteoHistory;
import art.client.GUI.components.devices.window.meteo.status.PanelMeteoStatus;
import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTabbedPane;
import art.library.interop.InteropParameter;
import art.library.interop.InteropParameters;
import art.library.interop.InteropResponse;
import art.library.model.devices.meteo.Meteo;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class WindowMeteo extends DeviceWindow implements art.library.interfaces.IFlatAsyncInit {

    /**
     * The status, information and history panels are kept in fields so the lifecycle methods can
     * forward to them, while the effective view panel is held in the inherited panelEffectiveView
     * field.
     */
    private PanelMeteoStatus panelStatus = null;
    private art.client.GUI.components.devices.window.meteo.information.PanelMeteoInformation panelInformation = null;
    private PanelMeteoHistory panelDeviceHistory = null;

    /**
     * The title is the translated device class name followed by the device name; content is then
     * requested through buildContentAsync, so the panel fields may still be null when the first
     * timer or reload call arrives.
     */
    public WindowMeteo(art.library.model.devices.Device device) {
        super(device);
        setIcon(Resources.getResourceURL("data/art.client/icons/24x24/meteo.png"));
        this.setTitle(art.client.models.Shared.getMessage(device.getClassName()) + " " + device.getDeviceInformation().getName());
        buildContentAsync();
    }

    /**
     * Requests the device's SVG graphics and reloads the panels.
     */
    @Override
    public void reload() {
        // Starts as an empty array so it has a value if the request fails; any exception,
        // including a first response value that is not a byte array, is caught and printed, and
        // the panel reloads below still run.
        byte[] dataSVG = new byte[0];
        try {
            InteropParameters parameters = new InteropParameters();
            parameters.addParameter(new InteropParameter("operation", "getScalableVectorGraphics"));
            parameters.addParameter(new InteropParameter("language", Shared.configuration.general.language));
            InteropResponse response = device.invoke("get", parameters, 5_000, Shared.isConnectionExternal);
            dataSVG = (byte[]) response.getValue()[0];
        } catch (Exception e) {
            e.printStackTrace();
        }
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

    /**
     * Užkraunama rodoma informacija.
     */
    @Override
    public void timer() {
        // The base timer runs first, then each built panel is ticked; the effective view panel is
        // not ticked here.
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
        // Edit mode is passed on to the status, information and history panels only.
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
        try {
            // Deselecting the old panel before storing the new one keeps one panel in the selected
            // state at a time; any exception, such as a selected tab that is not an ArticPanel, is
            // ignored by the empty catch.
            if (panelSelected != null) {
                panelSelected.deselection();
            }
            panelSelected = (ArticPanel) flatTabbedPane.getSelectedComponent();
            if (panelSelected != null) {
                panelSelected.selection();
            }
        } catch (Exception er) {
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
        if (panelEffectiveView != null) {
            panelEffectiveView.grants();
        }
        if (panelDeviceHistory != null) {
            panelDeviceHistory.grants();
        }
    }

    @Override
    public Component getPanelContent() {
        try {
            // A device that is not a Meteo throws a ClassCastException here, which the catch below
            // turns into an error panel instead of tabs.
            art.library.model.devices.meteo.Meteo meteo = (art.library.model.devices.meteo.Meteo) getDevice();

            FlatPanel panel = new FlatPanel();
            flatTabbedPane = new FlatTabbedPane();
            panelStatus = new PanelMeteoStatus(meteo);
            panelInformation = new art.client.GUI.components.devices.window.meteo.information.PanelMeteoInformation(meteo);
            panelEffectiveView = new PanelEffectiveView(device);
            panelDeviceHistory = new PanelMeteoHistory((Meteo) device);
            // Tab indices follow insertion order: Information 0, Status 1, History 2, Effective
            // view 3.
            flatTabbedPane.addTab(art.client.models.Shared.getMessage("Information"), panelInformation);
            flatTabbedPane.addTab(art.client.models.Shared.getMessage("Status"), panelStatus);
            flatTabbedPane.addTab(Shared.getMessage("History"), panelDeviceHistory);
            flatTabbedPane.addTab(Shared.getMessage("Effective view"), panelEffectiveView);
            flatTabbedPane.allowTitleChange(false);
            // Index 0 is selected before the change listener is attached, so this step does not
            // run selection(); the componentShown listener below covers the first selection.
            flatTabbedPane.setSelectedIndex(0);
            flatTabbedPane.addChangeListener(new ChangeListener() {
                @Override
                public void stateChanged(ChangeEvent e) {
                    selection();
                }
            });
            panel.setLayout(new BorderLayout());
            panel.add(flatTabbedPane);
            // Showing the window re-runs selection, so the current tab gets its selection call
            // even when no tab change happened.
            addComponentListener(new ComponentAdapter() {
                @Override
                public void componentShown(ComponentEvent event) {
                    selection();
                }
            });
            return panel;
        } catch (Exception ex) {
            // Panels assigned before the failure stay in their fields, so the lifecycle methods
            // still reach them while only the error panel is shown.
            return new art.client.GUI.components.ArticExceptionPanel(art.client.models.Shared.getMessage("Device cannot be loaded"), ex);
        }
    }
}

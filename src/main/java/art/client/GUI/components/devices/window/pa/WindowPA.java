/*
 * Shows a public-address device in a tabbed window with Information, Status, History, Effective
 * view, Actions and Live audio panels, built in getPanelContent and driven afterwards by reload,
 * timer, edit, grants and dispose. The panel fields are null until getPanelContent has run, so
 * each forward is guarded by a null check, and the set of panels reached differs per call: live
 * audio is ticked by timer only, while the actions and status panels are also disposed with the
 * window. The DeviceCommands given at construction are handed to the actions panel. Tab changes
 * and the window being shown both route through selection, which passes the selected state from
 * the previous ArticPanel to the current tab.
 */
package art.client.GUI.components.devices.window.pa;

import art.client.GUI.components.ArticPanel;
import art.client.GUI.components.devices.window.DeviceWindow;
import art.client.GUI.components.devices.window.PanelDeviceHistory;
import art.client.GUI.components.devices.window.PanelEffectiveView;
import art.client.GUI.components.devices.window.pa.actions.PanelPAActions;
import art.client.GUI.components.devices.window.pa.actions.PanelPaLiveAudio;
import art.client.GUI.components.devices.window.pa.information.PanelPAInformation;
import art.client.GUI.components.devices.window.pa.status.PanelPAStatus;
import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTabbedPane;
import art.library.interop.InteropParameter;
import art.library.interop.InteropParameters;
import art.library.interop.InteropResponse;
import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.audio.PA.Pa;
import art.library.model.devices.audio.PA.PaCommands;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class WindowPA extends DeviceWindow implements art.library.interfaces.IFlatAsyncInit {

    private PanelPAStatus panelStatus = null;
    private PanelPAInformation panelInformation = null;
    private PanelDeviceHistory panelDeviceHistory = null;
    private PanelPAActions panelPAActions = null;
    private PanelPaLiveAudio panelPaLiveAudio;

    /**
     * Handed to the actions panel; getPanelContent casts them to PaCommands, so any other
     * DeviceCommands type makes content building fall back to the error panel.
     */
    private final DeviceCommands commands;

    public WindowPA(Device device) {
        // Without explicit commands, a new PaCommands instance is used.
        this(device, new PaCommands());
    }

    public WindowPA(Device device, DeviceCommands commands) {
        super(device);
        this.commands = commands;
        // The title is the translated class name plus the device name, then buildContentAsync
        // requests the content, so the panels may still be null at the first timer or reload call.
        setIcon(Resources.getResourceURL("data/art.client/icons/24x24/megaphone.png"));
        this.setTitle(art.client.models.Shared.getMessage(device.getClassName()) + " " + device.getDeviceInformation().getName());
        buildContentAsync();
    }

    /**
     * Requests the device's SVG graphics and reloads the panels.
     */
    @Override
    public void reload() {
        // Stays an empty array if the request fails; any exception is printed and the panel
        // reloads below still run.
        byte[] dataSVG = new byte[0];
        try {
            InteropParameters parameters = new InteropParameters();
            parameters.addParameter(new InteropParameter("operation", "getScalableVectorGraphics"));
            parameters.addParameter(new InteropParameter("language", Shared.configuration.general.language));
            InteropResponse response = device.invoke("get", parameters, 5_000, Shared.isConnectionExternal);
            dataSVG = (byte[]) response.getValue()[0];
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        // Only the status, information, history and actions panels are reloaded; live audio and
        // effective view are not.
        if(panelStatus != null) {
            panelStatus.reload();
        }
        if(panelInformation != null) {
            panelInformation.reload();
        }
        if(panelDeviceHistory != null) {
            panelDeviceHistory.reload();
        }
        if(panelPAActions != null) {
            panelPAActions.reload();
        }
    }

    /**
     * Užkraunama rodoma informacija.
     */
    @Override
    public void timer() {
        // The base timer runs first; live audio is ticked here even though reload and edit skip
        // it.
        super.timer();
        if(panelStatus != null) {
            panelStatus.timer();
        }
        if(panelInformation != null) {
            panelInformation.timer();
        }
        if(panelDeviceHistory != null) {
            panelDeviceHistory.timer();
        }
        if(panelPAActions != null) {
            panelPAActions.timer();
        }

        if(panelPaLiveAudio != null){
            panelPaLiveAudio.timer();
        }
    }

    @Override
    public void edit(boolean value) {
        super.edit(value);
        // Edit mode reaches the same four panels as reload.
        if(panelStatus != null) {
            panelStatus.edit(value);
        }
        if(panelInformation != null) {
            panelInformation.edit(value);
        }
        if(panelDeviceHistory != null) {
            panelDeviceHistory.edit(value);
        }
        if(panelPAActions != null) {
            panelPAActions.edit(value);
        }
      
    }

    @Override
    protected void selection() {
        try {
            // Deselecting before reassigning keeps one selected panel at a time; any exception,
            // such as a tab that is not an ArticPanel, is swallowed by the empty catch.
            if(panelSelected != null) {
                panelSelected.deselection();
            }
            panelSelected = (ArticPanel) flatTabbedPane.getSelectedComponent();
            if(panelSelected != null) {
                panelSelected.selection();
            }
        }
        catch(Exception er) {
        }
    }

    @Override
    public void help() {

    }

    @Override
    public void dispose() {
        // The actions and status panels are disposed before the base window; the other panels get
        // no dispose call here.
        if(panelPAActions != null) {
            panelPAActions.dispose();
        }
        if(panelStatus != null) {
            panelStatus.dispose();
        }
        super.dispose();
    }

    @Override
    public void grants() {
        super.grants();

        // The live audio panel is not given grants here.
        if(panelInformation != null) {
            panelInformation.grants();
        }
        if(panelStatus != null) {
            panelStatus.grants();
        }
        if(panelEffectiveView != null) {
            panelEffectiveView.grants();
        }
        if(panelPAActions != null) {
            panelPAActions.grants();
        }
        if(panelDeviceHistory != null) {
            panelDeviceHistory.grants();
        }
    }

    @Override
    public Component getPanelContent() {
        try {
            // A device that is not a Pa throws a ClassCastException here, which the catch turns
            // into an error panel.
            Pa pa = (Pa) getDevice();

            FlatPanel panel = new FlatPanel();
            flatTabbedPane = new FlatTabbedPane();
            panelStatus = new PanelPAStatus(pa);
            panelInformation = new PanelPAInformation(pa);
            panelEffectiveView = new PanelEffectiveView(device);
            panelDeviceHistory = new PanelDeviceHistory(device);
            panelPaLiveAudio = new PanelPaLiveAudio(device);
            // A commands object that is not a PaCommands fails this cast; for example,
            // constructing with another DeviceCommands subtype shows the error panel instead of
            // tabs.
            panelPAActions = new PanelPAActions(pa, (PaCommands) commands);
            // Tab indices follow insertion order: Information 0, Status 1, History 2, Effective
            // view 3, Actions 4, Live audio 5.
            flatTabbedPane.addTab(art.client.models.Shared.getMessage("Information"), panelInformation);
            flatTabbedPane.addTab(art.client.models.Shared.getMessage("Status"), panelStatus);
            flatTabbedPane.addTab(Shared.getMessage("History"), panelDeviceHistory);
            flatTabbedPane.addTab(Shared.getMessage("Effective view"), panelEffectiveView);
            flatTabbedPane.addTab(Shared.getMessage("Actions"), panelPAActions);
            flatTabbedPane.addTab(Shared.getMessage("Live audio"), panelPaLiveAudio);
            flatTabbedPane.allowTitleChange(false);
            // Index 0 is selected before the change listener is attached, so this step does not
            // call selection(); componentShown below covers the first selection.
            flatTabbedPane.setSelectedIndex(0);
            flatTabbedPane.addChangeListener(new ChangeListener() {
				@Override
				public void stateChanged(ChangeEvent e) {
					selection();
				}
            });
            panel.setLayout(new BorderLayout());
            panel.add(flatTabbedPane);
            // Showing the window re-runs selection so the current tab is selected even without a
            // tab change.
            addComponentListener(new ComponentAdapter() {
				@Override
				public void componentShown(ComponentEvent event) {
					selection();
				}
            });
            return panel;
        }
        catch(Exception ex) {
            // Panels assigned before the failure remain in their fields, so lifecycle calls still
            // reach them while only the error panel is displayed.
            return new art.client.GUI.components.ArticExceptionPanel(art.client.models.Shared.getMessage("Device cannot be loaded"), ex);
        }
    }
}

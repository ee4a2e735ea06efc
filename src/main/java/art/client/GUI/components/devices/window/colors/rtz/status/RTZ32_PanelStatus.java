/*
 * Shows an RTZ32 controller's status in five tabs (General, Maps, Plan, Maps and Plan, Realtime)
 * and passes the window's timer, selection and reload calls down to the tab panels. A change
 * listener on the tab pane deselects the tab being left and selects the new one, and panelSelected
 * records which tab is current. The realtime toggle and a restored workspace state both send an
 * online realtime command to the device. The selected flag, set by selection and cleared by
 * deselection, decides whether the tab index and realtime state are saved into the workspace.
 */
package art.client.GUI.components.devices.window.colors.rtz.status;

import art.client.GUI.components.devices.window.Abstract.Status.AbstractPanelDeviceStatus;
import art.client.GUI.components.devices.window.PanelDeviceStatus;
import art.client.GUI.components.devices.window.colors.rtz.realtime.RTZ32_PanelRealtime;
import art.client.GUI.components.devices.window.colors.rtz.status.tabs.RTZ32_PanelMaps;
import art.client.GUI.components.devices.window.colors.rtz.status.tabs.RTZ32_PanelRealtimeGroupsTable;
import art.client.GUI.components.devices.window.colors.rtz.status.tabs.RTZ32_PanelStatusGeneral;
import art.client.GUI.components.devices.window.colors.rtz.status.tabs.RTZ32_PanelStatusSubcontrollerPlan;
import art.client.GUI.components.devices.window.colors.rtz.status.tabs.RTZ32_PanelStatusSubcontrollers;
import art.client.invokes.InvokesColorsRTZ32;
import art.client.models.Shared;
import art.client.utils.interfaces.workspaces.IWorkspaceComponent;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.FlatToast;
import art.library.gui.flat.FlatToggleButton;
import art.library.gui.flat.FlatWindow;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_Controller;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_ControllerCommands;
import art.library.model.devices.colors.controller.RTZ32.commands.RTZ32_Commands_Online;
import art.library.model.transactions.client.WorkspaceState;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class RTZ32_PanelStatus extends PanelDeviceStatus implements IWorkspaceComponent {

    /**
     * Each sub-panel reference stays null if initialise fails before creating it, which is why
     * every caller checks it for null first.
     */
    private AbstractPanelDeviceStatus panelStatusGeneral = null;
    private RTZ32_PanelMaps panelMaps = null;
    private RTZ32_PanelStatusSubcontrollerPlan panelPlan = null;
    private RTZ32_PanelStatusSubcontrollers panelMapsPlans = null;

    private RTZ32_PanelRealtimeGroupsTable panelStatusGroups = null;
    private FlatToggleButton buttonRealtime = null;
    private RTZ32_PanelRealtime panelRealtime;

    private boolean selected;

    public RTZ32_PanelStatus(RTZ32_Controller device) {
        super(device);
        initialise();
        reload();
    }

    /**
     * Index 2 is the Plan tab, given the order in which the tabs are added; failures are ignored,
     * for example when the tab pane was never built.
     */
    public void selectPath1() {
        try {
            flatTabbedPane.setSelectedIndex(2);
        } catch (Exception e) {
        }
    }

    /**
     * Every sub-panel gets the tick, whichever tab is visible.
     */
    @Override
    public void timer() {
        //  Status
        if (panelStatusGeneral != null) {
            panelStatusGeneral.timer();
        }

        if (panelMaps != null) {
            panelMaps.timer();
        }

        if (panelPlan != null) {
            panelPlan.timer();
        }

        if (panelMapsPlans != null) {
            panelMapsPlans.timer();
        }

        //  Groups
        if (panelStatusGroups != null) {
            panelStatusGroups.timer();
        }

        if (panelRealtime != null) {
            panelRealtime.timer();
        }
    }

    @Override
    public void edit(boolean value) {


    }

    public RTZ32_PanelRealtime getPanelRealtime() {
        return panelRealtime;
    }

    /**
     * Only the current tab is selected, while deselection reaches every panel; the root window is
     * revalidated so layout changes show.
     */
    @Override
    public void selection() {

        selected = true;

        try {
            ((FlatPanel) flatTabbedPane.getSelectedComponent()).selection();
        } catch (Exception e) {
        }

        FlatWindow window = (FlatWindow) SwingUtilities.getRoot(this);
        window.revalidate();
    }

    @Override
    public void deselection() {

        selected = false;

        if (panelStatusGeneral != null) {
            panelStatusGeneral.deselection();
        }

        if (panelMaps != null) {
            panelMaps.deselection();
        }

        if (panelPlan != null) {
            panelPlan.deselection();
        }

        if (panelMapsPlans != null) {
            panelMapsPlans.deselection();
        }

        if (panelStatusGroups != null) {
            panelStatusGroups.deselection();
        }

        if (panelRealtime != null) {
            panelRealtime.deselection();
        }

        FlatWindow window = (FlatWindow) SwingUtilities.getRoot(this);
        window.revalidate();
    }

    /**
     * General, Maps and the groups table always reload, but Plan and Maps and Plan reload only
     * when they are the visible tab.
     */
    @Override
    public void reload() {

        if (panelStatusGeneral != null) {
            panelStatusGeneral.reload();
        }

        if (panelMaps != null) {
            panelMaps.reload();
        }

        if (panelPlan != null
                && panelPlan == panelSelected) {
            panelPlan.reload();
        }

        if (panelMapsPlans != null
                && panelMapsPlans == panelSelected) {
            panelMapsPlans.reload();
        }

        if (panelStatusGroups != null) {
            panelStatusGroups.reload();
        }

        try {
            RTZ32_Controller device = (RTZ32_Controller) getDevice();
        } catch (Exception e) {
        }
    }

    @Override
    protected void initialise() {

        try {
            // The realtime panel is created first, so later steps can use it and it exists before
            // the tab list is built.
            panelRealtime = new RTZ32_PanelRealtime((RTZ32_Controller) getDevice());

            buttonRealtime = new FlatToggleButton(Shared.getMessage("&Realtime"));
            buttonRealtime.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/runer-silhouette-running-fast.png"));
            buttonRealtime.setPreferredSize(new Dimension(buttonRealtime.getStringWidth(), 0));
            // The toggle's starting state is read from the device's current realtime data, not
            // from any earlier press.
            buttonRealtime.setSelected(isRealtimeActive());

            buttonRealtime.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent evt) {
                    // Selecting this panel before sending makes sure the current tab is active
                    // when realtime is turned on or off.
                    RTZ32_PanelStatus.this.selection();
                    realtime(buttonRealtime.isSelected());
                }
            });

            RTZ32_Controller controller = (RTZ32_Controller) getDevice();

            //  STATUS
            RTZ32_PanelStatusGeneral panelStatus = new RTZ32_PanelStatusGeneral(controller);
            panelStatusGeneral = new AbstractPanelDeviceStatus(device, panelStatus);
            panelStatusGeneral.setSvgVisibility(false);
            panelStatusGeneral.disableTabbedPane();
            panelStatusGeneral.setLeftStatus();

            panelMaps = new RTZ32_PanelMaps(controller);
            panelPlan = new RTZ32_PanelStatusSubcontrollerPlan(controller, 0);
            panelMapsPlans = new RTZ32_PanelStatusSubcontrollers(controller);

            flatTabbedPane = new FlatTabbedPane();
            flatTabbedPane.allowTitleChange(false);
            flatTabbedPane.addTab(Shared.getMessage("General"), panelStatusGeneral);
            flatTabbedPane.addTab(Shared.getMessage("Maps"), panelMaps);
            flatTabbedPane.addTab(Shared.getMessage("Plan"), panelPlan);
            flatTabbedPane.addTab(Shared.getMessage("Maps and Plan"), panelMapsPlans);
            flatTabbedPane.addTab(Shared.getMessage("Realtime"), panelRealtime);

            // Deselecting the previous tab before selecting the new one keeps only one tab active
            // at a time.
            flatTabbedPane.addChangeListener(new ChangeListener() {
                @Override
                public void stateChanged(ChangeEvent e) {
                    if (panelSelected != null) {
                        panelSelected.deselection();
                    }
                    panelSelected = (FlatPanel) flatTabbedPane.getSelectedComponent();
                    panelSelected.selection();
                }
            });

            setLayout(new BorderLayout());
            add(flatTabbedPane, BorderLayout.CENTER);

            // The listener is registered after the tabs are added, so the starting tab is recorded
            // here directly.
            panelSelected = (FlatPanel) flatTabbedPane.getSelectedComponent();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A failed send is shown as an error toast and the exception goes no further; the toggle keeps
     * whatever state the user set.
     */
    private void realtime(boolean activate) {

        RTZ32_ControllerCommands commands = new RTZ32_ControllerCommands();

        commands.online = new RTZ32_Commands_Online();
        commands.online.realtime = activate;
        try {
            InvokesColorsRTZ32.sendCommands(device, commands);
        } catch (Exception e) {
            FlatToast.showToast(SwingUtilities.getWindowAncestor(this), e.getMessage(), FlatToast.ERROR_TOAST);
        }
    }

    /**
     * Each link in the chain is checked for null, so a device with no realtime data reports false.
     */
    private boolean isRealtimeActive() {
        return RTZ32_Controller.class.cast(device).getDeviceRealtime() != null
                && RTZ32_Controller.class.cast(device).getDeviceRealtime().rtz32 != null
                && RTZ32_Controller.class.cast(device).getDeviceRealtime().rtz32.junctionRealtime;
    }

    /**
     * The class name is the key, so every instance of this panel shares one workspace identifier.
     */
    @Override
    public String getWorkspaceComponentIdentifier() {
        return this.getClass().getName();
    }

    @Override
    public void fillWorkspaceCustomValues(final WorkspaceState state) {
        // Values are saved only while this panel is selected; otherwise the state gets nothing
        // from it.
        if (selected) {
            state.saveValue("selectedIndex", flatTabbedPane.getSelectedIndex());
            state.saveValue("realtime", isRealtimeActive());
        }

    }

    @Override
    public void loadWorkspaceCustomState(final WorkspaceState state) {
        // Setting the index fires the tab listener, which moves selection to the restored tab and
        // updates panelSelected.
        state.getIntegerValueOpt("selectedIndex").ifPresent(flatTabbedPane::setSelectedIndex);
        // A saved realtime flag is sent to the device as a command, not just shown on the toggle.
        state.getBooleanValueOpt("realtime").ifPresent(this::realtime);
        // Called again in case no index was stored and the listener never fired.
        panelSelected.selection();
    }

}

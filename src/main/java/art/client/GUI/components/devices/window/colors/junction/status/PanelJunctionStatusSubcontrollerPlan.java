package art.client.GUI.components.devices.window.colors.junction.status;

import art.client.GUI.components.devices.window.colors.junction.configuration.PanelConfigurationSubcontrollerPlan;
import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.FlatTitle;
import art.library.interop.serialization.Serialization;
import art.library.model.devices.colors.controller.M.M_Controller;
import art.library.model.devices.colors.controller.M.M_ControllerStatusSubcontroller;
import art.library.model.devices.colors.controller.M.M_SubcontrollerConfiguration;
import art.library.model.devices.colors.controller.M.configuration.ALUVISA_Plan;

import java.awt.BorderLayout;
import java.awt.Dimension;

/**
 * Shows one subcontroller with a titled general-status header above a tabbed area. The tabbed area
 * holds either the active plan's phase diagram or the stripes panel, using the same plan and mode
 * rules and the same change cache as the combined subcontroller panel. reload decides what the
 * bottom tab shows, and timer both refreshes the general panel and passes the device's realtime
 * phase and cycle to the phase diagram. If reading the realtime data fails, timer passes -1 for
 * phase and cycle instead.
 */
public class PanelJunctionStatusSubcontrollerPlan extends FlatPanel {

    private M_Controller controller = null;
    private int subcontrollerNumber = 0;
    private FlatTableInput table1 = null;
    private FlatTableInput table2 = null;
    private FlatTabbedPane tabbedPane = null;
    private PanelJunctionStatusSubcontrollerGeneral2 panelJunctionStatusSubcontrollerGeneral = null;
    private PanelConfigurationSubcontrollerPlan panelConfigurationSubcontrollerPlan = null;
    /**
     * The last plan shown, compared by serialized content; clearing it to null forces reload to
     * rebuild.
     */
    private ALUVISA_Plan currentPlan = null;
    /**
     * The mode last shown; true means the stripes tab is up.
     */
    private boolean currentRealTimeBands = false;
    private PanelRealtimeControllerBands_Subcontroller panelRealtimeBands = null;

    public PanelJunctionStatusSubcontrollerPlan(M_Controller controller, int subcontrollerNumber) {
        this.controller = controller;
        this.subcontrollerNumber = subcontrollerNumber;

        initialise();
        reload();
    }

    public void timer() {
        try {
            if (panelJunctionStatusSubcontrollerGeneral != null) {
                // The general panel is refreshed on each tick here, not in reload.
                panelJunctionStatusSubcontrollerGeneral.reload();
            }

            if (panelConfigurationSubcontrollerPlan != null) {
                panelConfigurationSubcontrollerPlan.timer(this.controller.getDeviceRealtime().getRealtimeSubcontroller(this.subcontrollerNumber).phase, this.controller.getDeviceRealtime().getRealtimeSubcontroller(this.subcontrollerNumber).cycle);
            }

            if (panelRealtimeBands != null) {
                panelRealtimeBands.timer();
            }
        } catch (Exception e) {
            if (panelConfigurationSubcontrollerPlan != null) {
                // Reached when any step above throws, such as reading realtime data for this
                // subcontroller; the diagram then receives -1 for both values.
                panelConfigurationSubcontrollerPlan.timer(-1, -1);
            }
        }
    }

    public void reload() {
        try {
            ALUVISA_Plan plan = null;
            // The mode comes from the controller's own subcontroller status; a non-zero operation
            // mode means stripes.
            boolean realTimeBands = this.controller.getDeviceStatus().getStatusSubcontroller(this.controller.getDeviceInformation().subcontroller).operationMode != 0;
            M_ControllerStatusSubcontroller subcontrollerStatus = this.controller.getDeviceStatus().getStatusSubcontroller(this.subcontrollerNumber);
            M_SubcontrollerConfiguration subcontrollerConfiguration = this.controller.getDeviceConfiguration().getSubcontroller(this.subcontrollerNumber);
            
            // Status plan 0 with a recordable plan uses the converted recordable plan; otherwise
            // the configured plan with that number is used, such as getPlan(3) for plan 3.
            if ((subcontrollerStatus.recordablePlan != null) && (subcontrollerStatus.plan == 0)) {
                plan = subcontrollerStatus.recordablePlan.toAluvisaPlan(subcontrollerConfiguration);
            } else {
                plan = subcontrollerConfiguration.getPlan(subcontrollerStatus.plan);
            }

            // Rebuilds only when the plan content or the operation mode differs; an emptied pane
            // after an error is rebuilt on the next reload.
            if (!Serialization.equals(plan, this.currentPlan) || (realTimeBands != this.currentRealTimeBands)) {
                // Both panels are rebuilt on each change, although only one is added as a tab;
                // timer ticks both.
                panelConfigurationSubcontrollerPlan = new PanelConfigurationSubcontrollerPlan(this.controller.getDeviceConfiguration(), this.controller.getDeviceConfiguration().getSubcontroller(this.subcontrollerNumber), plan, null);
                panelRealtimeBands = new PanelRealtimeControllerBands_Subcontroller(this.controller, this.controller.getDeviceConfiguration(), this.controller.getDeviceConfiguration().getSubcontroller(this.subcontrollerNumber));

                tabbedPane.removeAll();
                if (!realTimeBands) {
                    tabbedPane.addTab(Shared.getMessage("Phase diagram"), panelConfigurationSubcontrollerPlan);
                } else {
                    tabbedPane.addTab(Shared.getMessage("Stripes"), panelRealtimeBands);
                }

                this.currentPlan = plan;
                this.currentRealTimeBands = realTimeBands;
            }
        } catch (Exception e) {
            tabbedPane.removeAll();
            // currentRealTimeBands is left unchanged, and the cleared plan alone is enough to make
            // the next reload rebuild.
            this.currentPlan = null;
        }
    }

    /**
     * The header takes the top edge at a fixed preferred height and the tabbed pane fills the
     * rest.
     */
    private void initialise() {
        try {
            FlatPanel panel1 = new FlatPanel();
            this.panelJunctionStatusSubcontrollerGeneral = new PanelJunctionStatusSubcontrollerGeneral2(this.controller, this.subcontrollerNumber);

            panel1.setMinimumSize(new Dimension(0, 0));
            panel1.setPreferredSize(new Dimension(0, 0));
            panel1.setLayout(new BorderLayout());
            panel1.add(new FlatTitle(Shared.getMessage("General status"), 28), BorderLayout.NORTH);
            panel1.add(this.panelJunctionStatusSubcontrollerGeneral, BorderLayout.CENTER);
            // Replaces the zero-height preference set above; a general panel reporting a height of
            // 200 gives 200 + 1 + 30 = 231.
            panel1.setPreferredSize(new Dimension(0, this.panelJunctionStatusSubcontrollerGeneral.getDimensionHeight() + 1 + 30));
            panel1.setRaisedBorder(0, 0, 1, 0);

            this.tabbedPane = new FlatTabbedPane();
            this.tabbedPane.allowTitleChange(false);
            this.tabbedPane.setMinimumSize(new Dimension(0, 0));
            this.tabbedPane.setPreferredSize(new Dimension(0, 0));
            this.tabbedPane.revalidate();

            setLayout(new BorderLayout());
            // BorderLayout gives NORTH its preferred height and lets CENTER take all remaining
            // space.
            add(panel1, BorderLayout.NORTH);
            add(this.tabbedPane, BorderLayout.CENTER);
        } catch (Exception exception) {
        }
    }
}

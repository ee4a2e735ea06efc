package art.client.GUI.components.devices.window.colors.junction.status;

import art.client.GUI.components.devices.window.colors.junction.configuration.PanelConfigurationSubcontrollerPlan;
import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatSplitPane;
import art.library.gui.flat.FlatTabbedPane;
import art.library.interop.serialization.Serialization;
import art.library.model.devices.colors.controller.M.M_Controller;
import art.library.model.devices.colors.controller.M.M_ControllerStatusSubcontroller;
import art.library.model.devices.colors.controller.M.M_SubcontrollerConfiguration;
import art.library.model.devices.colors.controller.M.configuration.ALUVISA_Plan;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Shows one subcontroller in a vertical split. The top half holds a horizontal split with the
 * general status on the left and the maps on the right, and the bottom half holds a single tab
 * showing either the current plan's phase diagram or the stripes panel. reload works out which
 * plan is active and which mode applies, and rebuilds the bottom tab only when either has changed,
 * tracked through currentPlan and currentRealtimeBands. timer passes the device's realtime phase
 * and cycle for this subcontroller to the phase diagram and ticks the maps and stripes panels. The
 * mode comes from the controller's own subcontroller and not from subcontrollerNumber.
 */
public class PanelJunctionStatusSubcontrollerAll extends FlatPanel {

	private M_Controller controller = null;
	private int subcontrollerNumber = 0;
	private FlatTabbedPane tabbedPane = null;
	private PanelJunctionStatusSubcontrollerGeneral1 panelJunctionStatusSubcontrollerGeneral = null;
	private PanelConfigurationSubcontrollerPlan panelConfigurationSubcontrollerPlan = null;
	private PanelJunctionStatusMaps panelJunctionStatusMaps = null;
	/**
	 * The last plan put on screen, compared by serialized content; null forces a rebuild on the
	 * next reload.
	 */
	private ALUVISA_Plan currentPlan = null;
	/**
	 * The mode last put on screen; true means the stripes tab is showing.
	 */
	private boolean currentRealtimeBands = false;
	private PanelRealtimeControllerBands_Subcontroller panelRealtimeBands = null;

	public PanelJunctionStatusSubcontrollerAll(M_Controller controller, int subcontrollerNumber) {
		this.controller = controller;
		this.subcontrollerNumber = subcontrollerNumber;

		initialise();
		reload();
	}

	public void timer() {
		if (panelJunctionStatusMaps != null) {
			panelJunctionStatusMaps.timer();
		}
		if (panelConfigurationSubcontrollerPlan != null) {
			// Phase and cycle are read from the realtime data of this panel's subcontroller on
			// every tick.
			panelConfigurationSubcontrollerPlan.timer(this.controller.getDeviceRealtime().getRealtimeSubcontroller(this.subcontrollerNumber).phase, this.controller.getDeviceRealtime().getRealtimeSubcontroller(this.subcontrollerNumber).cycle);
		}

		if (panelRealtimeBands != null) {
			panelRealtimeBands.timer();
		}
	}

	public void reload() {
		// A non-zero operation mode on the controller's own subcontroller selects stripes,
		// whichever subcontroller this panel shows.
		boolean realtimeBands = this.controller.getDeviceStatus().getStatusSubcontroller(this.controller.getDeviceInformation().subcontroller).operationMode != 0;

		try {
			// This reload has its own guard, so a failure here does not stop the plan update
			// below.
			panelJunctionStatusSubcontrollerGeneral.reload();
		} catch (Exception e) {
		}

		try {
			ALUVISA_Plan plan = null;
			M_ControllerStatusSubcontroller subcontrollerStatus = this.controller.getDeviceStatus().getStatusSubcontroller(this.subcontrollerNumber);
			M_SubcontrollerConfiguration subcontrollerConfiguration = this.controller.getDeviceConfiguration().getSubcontroller(this.subcontrollerNumber);
			// Plan number 0 with a recordable plan present uses the recordable plan, converted
			// with this subcontroller's configuration; in every other case the numbered plan is
			// taken from configuration, for example plan 0 with no recordable plan calls
			// getPlan(0).
			if ((subcontrollerStatus.recordablePlan != null) && (subcontrollerStatus.plan == 0)) {
				plan = subcontrollerStatus.recordablePlan.toAluvisaPlan(subcontrollerConfiguration);
			} else {
				plan = subcontrollerConfiguration.getPlan(subcontrollerStatus.plan);
			}

			// Panels are rebuilt only when the plan changes by serialized content or the mode
			// changes, so repeated reloads keep the same tab.
			if (!Serialization.equals(plan, this.currentPlan) || (realtimeBands != this.currentRealtimeBands)) {				
				// Both panels are recreated on each change even though only one becomes a tab, and
				// timer ticks both of them.
				panelConfigurationSubcontrollerPlan = new PanelConfigurationSubcontrollerPlan(this.controller.getDeviceConfiguration(), this.controller.getDeviceConfiguration().getSubcontroller(this.subcontrollerNumber), plan, null);
				panelRealtimeBands = new PanelRealtimeControllerBands_Subcontroller(this.controller, this.controller.getDeviceConfiguration(), this.controller.getDeviceConfiguration().getSubcontroller(this.subcontrollerNumber));
				// Cleared first so the pane never holds more than one tab.
				tabbedPane.removeAll();
				if (!realtimeBands) {
					tabbedPane.addTab(Shared.getMessage("Phase diagram"), panelConfigurationSubcontrollerPlan);
				} else {
					tabbedPane.addTab(Shared.getMessage("Stripes"), panelRealtimeBands);
				}

				// The cache is updated only after the new tab is in place, so a failure above
				// leaves the old values for the catch to handle.
				this.currentPlan = plan;
				this.currentRealtimeBands = realtimeBands;
			}

		} catch (Exception e) {
			// On any failure the bottom area is emptied and currentPlan is cleared, so the plan
			// is redrawn on the next successful reload.
			tabbedPane.removeAll();
			this.currentPlan = null;
		}
	}

	private void initialise() {
		try {
			// The outer split is vertical, with panel1 (the general and maps split) on top and
			// tabbedPane on the bottom.
			FlatSplitPane flatSplitPane1 = new FlatSplitPane();

			FlatPanel panel1 = new FlatPanel();

			FlatSplitPane flatSplitPane2 = new FlatSplitPane();
			this.panelJunctionStatusSubcontrollerGeneral = new PanelJunctionStatusSubcontrollerGeneral1(this.controller, this.subcontrollerNumber);
			// A zero minimum size keeps each side from blocking the split pane's divider.
			this.panelJunctionStatusSubcontrollerGeneral.setMinimumSize(new Dimension(0, 0));
			// The 640 preferred width matches the divider position applied on every resize below.
			this.panelJunctionStatusSubcontrollerGeneral.setPreferredSize(new Dimension(640, 0));
			this.panelJunctionStatusMaps = new PanelJunctionStatusMaps(this.controller, this.subcontrollerNumber);
			this.panelJunctionStatusMaps.setMinimumSize(new Dimension(0, 0));
			this.panelJunctionStatusMaps.setPreferredSize(new Dimension(0, 0));
			flatSplitPane2.setOrientation(FlatSplitPane.HORIZONTAL_SPLIT);
			flatSplitPane2.setOneTouchExpandable();
			flatSplitPane2.changeDividerSize(16);
			flatSplitPane2.setLeftComponent(this.panelJunctionStatusSubcontrollerGeneral);
			flatSplitPane2.setRightComponent(this.panelJunctionStatusMaps);

			flatSplitPane2.addComponentListener(new ComponentAdapter() {
				@Override
				public void componentResized(ComponentEvent e) {
					if (flatSplitPane2 != null) {
						// Pins the divider at 640 on each resize, so a position the user dragged
						// to is reset whenever the split pane changes size.
						flatSplitPane2.setDividerLocation(640);
					}
				}
			});

			panel1.setMinimumSize(new Dimension(0, 0));
			panel1.setPreferredSize(new Dimension(0, 0));
			panel1.setLayout(new BorderLayout());
			panel1.add(flatSplitPane2, BorderLayout.CENTER);

			this.tabbedPane = new FlatTabbedPane();
			this.tabbedPane.allowTitleChange(false);
			this.tabbedPane.setMinimumSize(new Dimension(0, 0));
			this.tabbedPane.setPreferredSize(new Dimension(0, 0));
			this.tabbedPane.revalidate();

			flatSplitPane1.setOrientation(FlatSplitPane.VERTICAL_SPLIT);
			flatSplitPane1.setOneTouchExpandable();
			flatSplitPane1.changeDividerSize(16);
			flatSplitPane1.setTopComponent(panel1);
			flatSplitPane1.setBottomComponent(this.tabbedPane);

			flatSplitPane1.addComponentListener(new ComponentAdapter() {
				@Override
				public void componentResized(ComponentEvent e) {
					if (flatSplitPane1 != null) {
						// Proportional location: on each resize the divider goes to half the
						// height, for example 400 for an 800-high pane.
						flatSplitPane1.setDividerLocation(0.5D);
					}
				}
			});

			setLayout(new BorderLayout());
			add(flatSplitPane1, BorderLayout.CENTER);
		} catch (Exception exception) {
		}
	}

}

package art.client.GUI.components.devices.window.colors.junction.status;

import art.client.GUI.components.devices.window.PanelDeviceStatus;
import art.client.GUI.components.devices.window.colors.junction.realtime.PanelJunctionRealtimeGroupsTable;
import art.client.invokes.InvokesColors;
import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.FlatToggleButton;
import art.library.gui.flat.FlatWindow;
import art.library.model.devices.colors.controller.M.M_Controller;
import art.library.model.devices.colors.controller.M.M_ControllerCommands;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Device-window status view for a controller, built as tabs of sub-panels plus an optional
 * "Stripes" tab that appears only when the controller's own subcontroller has a non-zero operation
 * mode. The constructor runs initialise, which builds the tabs and the realtime toggle, and then
 * reload. timer, deselection and reload fan out to the sub-panels that were actually created, so a
 * failed initialise leaves fields null and those calls skip them. selection adds the realtime
 * toggle to the root window's button menu and deselection removes it. The toggle sends a realtime
 * command of 1 or 0, and reload resets the toggle from the device status flags.
 */
public class PanelJunctionStatus extends PanelDeviceStatus {

	private PanelJunctionStatusGeneral panelStatusGeneral = null;
	private PanelJunctionStatusMaps panelMaps = null;
	private PanelJunctionStatusSubcontrollerPlan panelPlan = null;
	private PanelJunctionStatusSubcontrollers panelMapsPlans = null;
	private PanelJunctionRealtimeGroupsTable panelStatusGroups = null;
	private FlatToggleButton buttonRealtime = null;
	private PanelJunctionPriorityDemands panelPriorityDemands = null;
	private PanelRealtimeControllerBands_Subcontroller panelRealtimeBands = null;

	/**
	 * initialise must come first, because reload reads buttonRealtime and the sub-panel fields
	 * that initialise creates.
	 */
	public PanelJunctionStatus(M_Controller controller) {
		super(controller);

		initialise();
		reload();
	}

	/**
	 * Selects the plan tab.
	 */
	public void selectPath1() {
		try {
			// Index 2 is the third tab added in initialise, the "Plan" panel, after General and
			// Maps; any failure, such as a missing tabbed pane, is ignored.
			flatTabbedPane.setSelectedIndex(2);
		} catch (Exception e) {
		}
	}

	@Override
	public void timer() {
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
		if (panelStatusGroups != null) {
			panelStatusGroups.timer();
		}
		if (panelRealtimeBands != null) {
			panelRealtimeBands.timer();
		}
	}

	@Override
	public void edit(boolean value) {
	}

	@Override
	public void selection() {
		// Forwards selection to whichever tab is showing; a null or non-FlatPanel component is
		// ignored by the catch.
		try {
			((FlatPanel) flatTabbedPane.getSelectedComponent()).selection();
		} catch (Exception e) {
		}

		// The root ancestor is cast to FlatWindow; this cast is outside the try, so a different
		// root type throws.
		FlatWindow window = (FlatWindow) SwingUtilities.getRoot(this);
		
		window.addButtonSeparator();
		window.addButtonMenu(buttonRealtime);
		window.revalidate();
	}

	@Override
	public void deselection() {
		// Each sub-panel is deselected before the toggle is taken off the window menu.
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
		if (panelRealtimeBands != null) {
			panelRealtimeBands.deselection();
		}

		FlatWindow window = (FlatWindow) SwingUtilities.getRoot(this);
		
		window.removeComponentMenu(buttonRealtime);
		window.revalidate();
	}

	@Override
	public void reload() {
		if (panelStatusGeneral != null) {
			panelStatusGeneral.reload();
		}
		if (panelPlan != null) {
			panelPlan.reload();
		}
		if (panelMapsPlans != null) {
			panelMapsPlans.reload();
		}
		if (panelStatusGroups != null) {
			panelStatusGroups.reload();
		}
		if (panelRealtimeBands != null) {
			panelRealtimeBands.reload();
		}

		try {
			M_Controller controller = (M_Controller) getDevice();

			// The toggle is shown on when either flag equals 1; for example, detectorsRealtime 0
			// and groupsRealtime 1 gives selected. If the status cannot be read, the toggle keeps
			// its current state.
			buttonRealtime.setSelected((controller.getDeviceStatus().detectorsRealtime == 1) || (controller.getDeviceStatus().groupsRealtime == 1));
		} catch (Exception e) {
		}
	}

	@Override
	protected void initialise() {
		try {
			buttonRealtime = new FlatToggleButton(Shared.getMessage("&Realtime"));
			buttonRealtime.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/running.png"));
			// The width comes from the label's text width and the height is left at 0 for the
			// layout to decide.
			buttonRealtime.setPreferredSize(new Dimension(buttonRealtime.getStringWidth(), 0));
			buttonRealtime.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent evt) {
					// selection() runs before the command is sent, and the command uses the
					// toggle's new state.
					selection();
					realtime(buttonRealtime.isSelected());
				}
			});

			// A device that is not an M_Controller throws here, and the outer catch leaves all
			// sub-panels null.
			M_Controller controller = (M_Controller) getDevice();

			panelStatusGeneral = new PanelJunctionStatusGeneral(controller);
			panelMaps = new PanelJunctionStatusMaps(controller, controller.getDeviceInformation().subcontroller);
			panelPlan = new PanelJunctionStatusSubcontrollerPlan(controller, controller.getDeviceInformation().subcontroller);
			panelMapsPlans = new PanelJunctionStatusSubcontrollers(controller);
			panelStatusGroups = new PanelJunctionRealtimeGroupsTable(controller);
			panelPriorityDemands = new PanelJunctionPriorityDemands(controller);

			// The Stripes panel exists only when the own subcontroller's operation mode is
			// non-zero, and it is built for that same subcontroller.
			if (controller.getDeviceStatus().getStatusSubcontroller(controller.getDeviceInformation().subcontroller).operationMode != 0) {
				panelRealtimeBands = new PanelRealtimeControllerBands_Subcontroller(controller, controller.getDeviceConfiguration(), controller.getDeviceConfiguration().getSubcontroller(controller.getDeviceInformation().subcontroller));
			}

			// The order of addTab calls fixes the tab indices, and selectPath1 relies on "Plan"
			// being at index 2.
			flatTabbedPane = new FlatTabbedPane();
			flatTabbedPane.addTab(Shared.getMessage("General"), panelStatusGeneral);
			flatTabbedPane.addTab(Shared.getMessage("Maps"), panelMaps);
			flatTabbedPane.addTab(Shared.getMessage("Plan"), panelPlan);
			flatTabbedPane.addTab(Shared.getMessage("Maps and Plan"), panelMapsPlans);
			flatTabbedPane.addTab(Shared.getMessage("Groups"), panelStatusGroups);
			flatTabbedPane.addTab(Shared.getMessage("Priority demands"), panelPriorityDemands);
			if (panelRealtimeBands != null) {
				flatTabbedPane.addTab(Shared.getMessage("Stripes"), panelRealtimeBands);
			}
			// Deselecting the old tab before selecting the new one keeps exactly one sub-panel in
			// the selected state.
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

			// Records the first tab as selected without calling its selection(); that happens when
			// selection() is called on this panel.
			panelSelected = (FlatPanel) flatTabbedPane.getSelectedComponent();
		} catch (Exception e) {
		}
	}

	/**
	 * Sends realtime 1 to activate or 0 to deactivate. A failed send is ignored, so the toggle can
	 * disagree with the device until the next reload sets it again from the status flags.
	 */
	private void realtime(boolean activate) {
		M_ControllerCommands commands = new M_ControllerCommands();

		if (activate) {
			commands.realtime = 1;
		} else {
			commands.realtime = 0;
		}

		try {
			InvokesColors.sendCommands(device, commands);
		} catch (Exception e1) {

		}
	}

}

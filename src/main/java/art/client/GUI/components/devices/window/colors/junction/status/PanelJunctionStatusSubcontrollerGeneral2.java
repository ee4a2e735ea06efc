package art.client.GUI.components.devices.window.colors.junction.status;

import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTableInput;
import art.library.model.devices.colors.controller.M.M_Controller;
import art.library.model.devices.colors.controller.M.M_ControllerStatusSubcontroller;
import art.library.model.devices.colors.controller.M.realtime.M_ControllerRealtimeSubcontroller;

import java.awt.BorderLayout;

/**
 * Status of one subcontroller of an M controller above its plan: plan, operation mode, phase and second of the cycle.
 */
public class PanelJunctionStatusSubcontrollerGeneral2 extends FlatPanel
{
	private final M_Controller controller;
	private final int subcontrollerNumber;
	private final FlatTableInput table = new FlatTableInput(200);

	public PanelJunctionStatusSubcontrollerGeneral2(M_Controller controller, int subcontrollerNumber)
	{
		this.controller = controller;
		this.subcontrollerNumber = subcontrollerNumber;
		table.addTextField(Shared.getMessage("Plan"), 22);
		table.addTextField(Shared.getMessage("Operation mode"), 22);
		table.addTextField(Shared.getMessage("Phase"), 22);
		table.addTextField(Shared.getMessage("Cycle"), 22);
		table.setEditable(false);
		setLayout(new BorderLayout());
		add(table.getScrollPane(), BorderLayout.CENTER);
		reload();
	}

	public int getDimensionHeight()
	{
		return table.getDimensionHeight();
	}

	/**
	 * Plan and mode from the status, phase and second of the cycle from the realtime data; what
	 * the controller does not report is left as it was.
	 */
	public void reload()
	{
		try
		{
			M_ControllerStatusSubcontroller status = controller.getDeviceStatus().getStatusSubcontroller(subcontrollerNumber);
			table.setValue(Shared.getMessage("Plan"), status.plan);
			table.setValue(Shared.getMessage("Operation mode"), status.operationMode);
			M_ControllerRealtimeSubcontroller realtime = controller.getDeviceRealtime().getRealtimeSubcontroller(subcontrollerNumber);
			table.setValue(Shared.getMessage("Phase"), realtime.phase);
			table.setValue(Shared.getMessage("Cycle"), realtime.cycle);
		}
		catch (Exception e)
		{
		}
	}
}

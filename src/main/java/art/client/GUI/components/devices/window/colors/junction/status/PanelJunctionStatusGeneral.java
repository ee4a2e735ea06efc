package art.client.GUI.components.devices.window.colors.junction.status;

import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTableInput;
import art.library.model.devices.colors.controller.M.M_Controller;
import art.library.model.devices.colors.controller.M.M_ControllerStatus;
import art.library.model.devices.colors.controller.M.M_ControllerStatusSubcontroller;

import java.awt.BorderLayout;

/**
 * General status of an M controller: whether it reports groups and detectors in real time, and
 * the plan and operation mode of each subcontroller.
 */
public class PanelJunctionStatusGeneral extends FlatPanel
{
	private final M_Controller controller;
	private final FlatTableInput table = new FlatTableInput(250);
	/**
	 * -1 makes the first status always build the rows, even when it has no subcontrollers.
	 */
	private int subcontrollers = -1;

	public PanelJunctionStatusGeneral(M_Controller controller)
	{
		this.controller = controller;
		setLayout(new BorderLayout());
		add(table.getScrollPane(), BorderLayout.CENTER);
		reload();
	}

	public void timer()
	{
		reload();
	}

	public void reload()
	{
		M_ControllerStatus status = controller.getDeviceStatus();
		// Without a status, the table keeps its rows and values as they were.
		if (status == null) return;
		// The rows are built again only when the number of subcontrollers changed.
		if (subcontrollers != status.lsubcontroller.size())
		{
			subcontrollers = status.lsubcontroller.size();
			table.removeAll();
			table.addTextField(Shared.getMessage("Groups realtime"), 22);
			table.addTextField(Shared.getMessage("Detectors realtime"), 22);
			for (M_ControllerStatusSubcontroller subcontroller : status.lsubcontroller)
			{
				table.addTitle(Shared.getMessage("Subcontroller") + " " + subcontroller.number, 26);
				// The keys carry the subcontroller number, such as "Plan 1" and "Plan 2", so each
				// subcontroller has rows of its own.
				table.addTextField(Shared.getMessage("Plan") + " " + subcontroller.number, 22);
				table.addTextField(Shared.getMessage("Operation mode") + " " + subcontroller.number, 22);
			}
			table.setEditable(false);
		}
		// Only 1 reads as Yes; any other value shows No.
		table.setValue(Shared.getMessage("Groups realtime"), status.groupsRealtime == 1 ? Shared.getMessage("Yes") : Shared.getMessage("No"));
		table.setValue(Shared.getMessage("Detectors realtime"), status.detectorsRealtime == 1 ? Shared.getMessage("Yes") : Shared.getMessage("No"));
		for (M_ControllerStatusSubcontroller subcontroller : status.lsubcontroller)
		{
			table.setValue(Shared.getMessage("Plan") + " " + subcontroller.number, subcontroller.plan);
			table.setValue(Shared.getMessage("Operation mode") + " " + subcontroller.number, subcontroller.operationMode);
		}
	}
}

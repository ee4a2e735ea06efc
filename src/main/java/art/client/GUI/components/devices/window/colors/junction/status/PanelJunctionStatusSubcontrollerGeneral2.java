package art.client.GUI.components.devices.window.colors.junction.status;

import art.library.model.devices.colors.controller.M.M_Controller;

/**
 * Status of one subcontroller of an M controller above its plan: the same plan, operation mode,
 * phase and second of the cycle as the panel beside its maps.
 */
public class PanelJunctionStatusSubcontrollerGeneral2 extends PanelJunctionStatusSubcontrollerGeneral1
{
	/**
	 * It has the same fields and reload as the parent; only the type differs.
	 */
	public PanelJunctionStatusSubcontrollerGeneral2(M_Controller controller, int subcontrollerNumber)
	{
		super(controller, subcontrollerNumber);
	}
}

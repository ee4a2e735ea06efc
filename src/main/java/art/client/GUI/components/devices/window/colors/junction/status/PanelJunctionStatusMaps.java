package art.client.GUI.components.devices.window.colors.junction.status;

import art.client.invokes.InvokesColors;
import art.library.model.devices.colors.controller.M.M_Controller;

/**
 * The SVG maps of one subcontroller of an M controller, one tab each; the list is asked on
 * selection and a map the first time its tab is shown.
 */
public class PanelJunctionStatusMaps extends AbstractPanelMaps
{
	private final M_Controller controller;
	private final int subcontrollerNumber;

	public PanelJunctionStatusMaps(M_Controller controller, int subcontrollerNumber)
	{
		this.controller = controller;
		this.subcontrollerNumber = subcontrollerNumber;
	}

	/**
	 * This goes through selection(), so the tabs are rebuilt only when the list of maps changed.
	 */
	public void reload()
	{
		selection();
	}

	@Override
	protected String[] listMaps()
	{
		return InvokesColors.listMaps(controller, subcontrollerNumber);
	}

	@Override
	protected byte[] getMap(String name)
	{
		byte[] svg = InvokesColors.getMap(controller, subcontrollerNumber, name);
		// An empty SVG counts as none, so the tab stays blank and the map is asked for again
		// later.
		return svg == null || svg.length == 0 ? null : svg;
	}
}

package art.client.GUI.components.devices.window.colors.rtz.coordination;

import art.client.GUI.components.devices.window.colors.rtz.coordination.components.Diagram_Coordination_Footer_Values;
import art.library.gui.flat.FlatCheckBox;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.combobox.FlatComboBox;
import art.library.model.devices.colors.areartz.information.RTZ32_AreaInformation_Junction;
import art.library.model.devices.colors.areartz.information.RTZ32_AreaInformation_Route;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_Controller;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.List;
import java.util.Optional;

/**
 * Foot of the coordination view: for each junction of the route its distribution, offset and
 * working-copy check, held by the values diagram.
 */
public class RTZ32_Panel_Coordination_Footer extends FlatPanel
{
	public Diagram_Coordination_Footer_Values diagram_Coordination_Footer_Values = null;

	private RTZ32_AreaInformation_Route route = null;

	public RTZ32_Panel_Coordination_Footer(RTZ32_AreaInformation_Route route, RTZ32_PanelCoordination panelCoordination)
	{
		diagram_Coordination_Footer_Values = new Diagram_Coordination_Footer_Values(route, panelCoordination);
		setLayout(new BorderLayout());
		add(diagram_Coordination_Footer_Values, BorderLayout.CENTER);
		// Width 0 leaves the width to the parent layout. 175 px is the height asked for.
		setPreferredSize(new Dimension(0, 175));
		// The constructor's route is stored only through this call; without it, reload() would
		// pass a null route.
		reload(route);
	}

	/**
	 * Shows the route again, after its junctions' distributions changed.
	 */
	public void reload()
	{
		// Shows the same route object again, with whatever its junctions now hold.
		reload(route);
	}

	public void reload(RTZ32_AreaInformation_Route route)
	{
		// Stored before being passed on, so a later reload() shows this route.
		this.route = route;
		diagram_Coordination_Footer_Values.reload(route);
		repaint();
	}

	public Optional<FlatComboBox> getCombo(RTZ32_AreaInformation_Junction junction)
	{
		return diagram_Coordination_Footer_Values.getCombo(junction);
	}

	public boolean isCheckEnabled(RTZ32_Controller controller)
	{
		return diagram_Coordination_Footer_Values.isCheckEnabled(controller);
	}

	public List<FlatCheckBox> getChecks()
	{
		return diagram_Coordination_Footer_Values.getChecks();
	}
}

package art.client.GUI.components.devices.window.colors.rtz.actions;

import art.client.GUI.components.devices.window.Abstract.Actions.PanelButtonCommands;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_Controller;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_ControllerCommands;

import java.awt.BorderLayout;

/**
 * Online colours mode of the RTZ32 controller: colours (2) or flashing (3).
 */
public class RTZ32_PanelCommandsModeOnline extends PanelButtonCommands<RTZ32_Controller, RTZ32_ControllerCommands>
{
	@Override
	public void initialise(RTZ32_Controller device, RTZ32_ControllerCommands commands)
	{
		// The button only clears this field, so it is given its first value here when the panel
		// opens.
		if (commands.online.colorsMode == null) commands.online.colorsMode = 2;

		// Both options write colorsMode, so only one is ever ticked, and unticking writes null.
		// Colours starts ticked because of the default of 2 above.
		RTZ32_MultiCheckBoxComponent checks = new RTZ32_MultiCheckBoxComponent(commands.online,
				new RTZ32_MultiCheckBoxComponent.CheckBoxOption("Colors", 2, null, "colorsMode"),
				new RTZ32_MultiCheckBoxComponent.CheckBoxOption("Flashing", 3, null, "colorsMode"));

		// The panel is emptied first, so a repeated call does not add a second set.
		this.removeAll();
		this.setLayout(new BorderLayout());
		this.add(checks, BorderLayout.NORTH);
		this.revalidate();
		this.repaint();
	}
}

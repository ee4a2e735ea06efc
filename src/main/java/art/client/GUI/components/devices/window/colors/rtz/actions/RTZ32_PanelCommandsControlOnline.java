package art.client.GUI.components.devices.window.colors.rtz.actions;

import art.client.GUI.components.devices.window.Abstract.Actions.PanelButtonCommands;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_Controller;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_ControllerCommands;

import java.awt.BorderLayout;

/**
 * Online choice of who controls the RTZ32 controller: local (1) or the computer (2).
 */
public class RTZ32_PanelCommandsControlOnline extends PanelButtonCommands<RTZ32_Controller, RTZ32_ControllerCommands>
{
	@Override
	public void initialise(RTZ32_Controller device, RTZ32_ControllerCommands commands)
	{
		// The button only clears this field, so it is given its first value here when the panel
		// opens.
		if (commands.online.control == null) commands.online.control = 1;

		// The two options share the field control, so only one can be ticked. Unticking either
		// writes null. With the default above, local control starts ticked.
		RTZ32_MultiCheckBoxComponent checks = new RTZ32_MultiCheckBoxComponent(commands.online,
				new RTZ32_MultiCheckBoxComponent.CheckBoxOption("Local control", 1, null, "control"),
				new RTZ32_MultiCheckBoxComponent.CheckBoxOption("Computer control", 2, null, "control"));

		// The panel is emptied first, so calling initialise again replaces the boxes instead of
		// stacking them.
		this.removeAll();
		this.setLayout(new BorderLayout());
		this.add(checks, BorderLayout.NORTH);
		this.revalidate();
		this.repaint();
	}
}

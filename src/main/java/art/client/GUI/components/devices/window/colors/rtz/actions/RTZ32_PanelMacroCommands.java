package art.client.GUI.components.devices.window.colors.rtz.actions;

import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_Controller;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_ControllerCommands;

/**
 * Commands of an RTZ32 controller inside a macro: the online actions, whose buttons are found
 * through the enum of the parent class.
 */
public class RTZ32_PanelMacroCommands extends RTZ32_PanelCommandsOnline
{
	public RTZ32_PanelMacroCommands(final RTZ32_Controller device, final RTZ32_ControllerCommands commands, final FlatTableVerticalFilter tableResults, final FlatTabbedPane flatTabbedPane)
	{
		// This class overrides nothing. All its behaviour comes from RTZ32_PanelCommandsOnline
		// with these four arguments.
		super(device, commands, tableResults, flatTabbedPane);
	}
}

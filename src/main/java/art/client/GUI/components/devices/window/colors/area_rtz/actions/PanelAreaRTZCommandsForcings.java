package art.client.GUI.components.devices.window.colors.area_rtz.actions;

import art.client.GUI.components.devices.window.Abstract.Actions.ICommandsButton;
import art.client.GUI.components.devices.window.Abstract.Actions.PanelButtonCommands;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.model.devices.colors.areartz.RTZ32_Area;
import art.library.model.devices.colors.areartz.RTZ32_AreaCommands;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_ControllerCommands;
import art.library.model.devices.colors.controller.RTZ32.commands.RTZ32_Commands_Forcings;

import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * Forcings sent to the selected junctions of an RTZ32 area: control and colours mode kept until liberated, and the liberation of every forcing.
 */
public class PanelAreaRTZCommandsForcings extends AbstractPanelAreaRTZCommands
{
	public PanelAreaRTZCommandsForcings(RTZ32_Area device)
	{
		super(device);
	}

	public PanelAreaRTZCommandsForcings(RTZ32_Area device, RTZ32_AreaCommands commands)
	{
		super(device, commands);
	}

	public PanelAreaRTZCommandsForcings(RTZ32_Area device, RTZ32_AreaCommands commands, FlatTableVerticalFilter tableResults, FlatTabbedPane flatTabbedPane)
	{
		super(device, commands, tableResults, flatTabbedPane);
	}

	enum BUTTONS implements ICommandsButton<RTZ32_Area, RTZ32_AreaCommands>
	{
		/**
		 * Liberate_forcings excludes the four forcings; each forcing excludes its opposite and the
		 * liberation.
		 */
		Force_local_control, Force_computer_control, Force_colors, Force_flashing, Liberate_forcings;

		@Override
		public ICommandsButton[] notSelectionableWith()
		{
			switch (this)
			{
				case Force_local_control: return new ICommandsButton[]{Force_computer_control, Liberate_forcings};
				case Force_computer_control: return new ICommandsButton[]{Force_local_control, Liberate_forcings};
				case Force_colors: return new ICommandsButton[]{Force_flashing, Liberate_forcings};
				case Force_flashing: return new ICommandsButton[]{Force_colors, Liberate_forcings};
				default: return new ICommandsButton[]{Force_local_control, Force_computer_control, Force_colors, Force_flashing};
			}
		}

		@Override
		public Optional<PanelButtonCommands> getLinkedPanel()
		{
			return Optional.empty();
		}

		@Override
		public boolean commandsMatch(RTZ32_AreaCommands loadCommands)
		{
			if (loadCommands.commands == null || loadCommands.commands.forcings == null) return false;
			RTZ32_Commands_Forcings section = loadCommands.commands.forcings;
			switch (this)
			{
				// Control 1 is local and 2 is computer; colours mode 2 is colours and 3 is
				// flashing. The same values are written below.
				case Force_local_control: return Integer.valueOf(1).equals(section.control);
				case Force_computer_control: return Integer.valueOf(2).equals(section.control);
				case Force_colors: return Integer.valueOf(2).equals(section.colorsMode);
				case Force_flashing: return Integer.valueOf(3).equals(section.colorsMode);
				// Only liberate_control is tested, since the liberation always sets all five
				// fields together.
				case Liberate_forcings: return section.liberate_control != null;
				default:
					throw new AssertionError();
			}
		}

		@Override
		public void actionPerformed(RTZ32_AreaCommands commands, Supplier<RTZ32_AreaCommands> emptyCommands, Function<ICommandsButton, Boolean> isButtonSelected, RTZ32_Area device)
		{
			RTZ32_ControllerCommands controllerCommands = getControllerCommands(commands);
			// The section is created even when a button is cleared, so a later button always finds
			// it.
			if (controllerCommands.forcings == null) controllerCommands.forcings = new RTZ32_Commands_Forcings();
			RTZ32_Commands_Forcings section = controllerCommands.forcings;
			boolean selected = isButtonSelected.apply(this);
			switch (this)
			{
				// When cleared, the field is emptied only if it still holds this button's value,
				// so the other choice of the same kind is kept.
				case Force_local_control: if (selected) section.control = 1; else if (Integer.valueOf(1).equals(section.control)) section.control = null; break;
				case Force_computer_control: if (selected) section.control = 2; else if (Integer.valueOf(2).equals(section.control)) section.control = null; break;
				case Force_colors: if (selected) section.colorsMode = 2; else if (Integer.valueOf(2).equals(section.colorsMode)) section.colorsMode = null; break;
				case Force_flashing: if (selected) section.colorsMode = 3; else if (Integer.valueOf(3).equals(section.colorsMode)) section.colorsMode = null; break;
				case Liberate_forcings:
					// One button frees every forcing at once.
					Boolean value = selected ? true : null;
					section.liberate_control = value;
					section.liberate_computer_mode = value;
					section.liberate_centralized = value;
					section.liberate_colors = value;
					section.liberate_plan = value;
					break;
			}
			// With no button selected nothing is left to send.
			boolean any = false;
			// Every button is checked, not just this one, because an unselected button may still
			// have left an empty section behind.
			for (BUTTONS button : values()) any |= isButtonSelected.apply(button);
			if (!any) commands.commands = null;
		}
	}
}

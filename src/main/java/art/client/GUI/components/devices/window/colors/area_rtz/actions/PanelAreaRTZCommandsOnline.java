package art.client.GUI.components.devices.window.colors.area_rtz.actions;

import art.client.GUI.components.devices.window.Abstract.Actions.ICommandsButton;
import art.client.GUI.components.devices.window.Abstract.Actions.PanelButtonCommands;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.model.devices.colors.areartz.RTZ32_Area;
import art.library.model.devices.colors.areartz.RTZ32_AreaCommands;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_ControllerCommands;
import art.library.model.devices.colors.controller.RTZ32.commands.RTZ32_Commands_Online;

import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * Online actions sent to the selected junctions of an RTZ32 area: control, colours mode and clearing alarms or pendings. Choices of one kind exclude each other.
 */
public class PanelAreaRTZCommandsOnline extends AbstractPanelAreaRTZCommands
{
	public PanelAreaRTZCommandsOnline(RTZ32_Area device)
	{
		super(device);
	}

	public PanelAreaRTZCommandsOnline(RTZ32_Area device, RTZ32_AreaCommands commands)
	{
		super(device, commands);
	}

	public PanelAreaRTZCommandsOnline(RTZ32_Area device, RTZ32_AreaCommands commands, FlatTableVerticalFilter tableResults, FlatTabbedPane flatTabbedPane)
	{
		super(device, commands, tableResults, flatTabbedPane);
	}

	enum BUTTONS implements ICommandsButton<RTZ32_Area, RTZ32_AreaCommands>
	{
		/**
		 * The two clear buttons exclude nothing and can go along with any other.
		 */
		Local_control, Computer_control, Colors, Flashing, Clear_alarms, Clear_pendings;

		@Override
		public ICommandsButton[] notSelectionableWith()
		{
			switch (this)
			{
				case Local_control: return new ICommandsButton[]{Computer_control};
				case Computer_control: return new ICommandsButton[]{Local_control};
				case Colors: return new ICommandsButton[]{Flashing};
				case Flashing: return new ICommandsButton[]{Colors};
				default: return new ICommandsButton[0];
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
			if (loadCommands.commands == null || loadCommands.commands.online == null) return false;
			RTZ32_Commands_Online section = loadCommands.commands.online;
			switch (this)
			{
				// The codes are the same as for the forcings: control 1 or 2, colours mode 2 or 3.
				case Local_control: return Integer.valueOf(1).equals(section.control);
				case Computer_control: return Integer.valueOf(2).equals(section.control);
				case Colors: return Integer.valueOf(2).equals(section.colorsMode);
				case Flashing: return Integer.valueOf(3).equals(section.colorsMode);
				case Clear_alarms: return section.clearAlarms != null;
				case Clear_pendings: return section.clearPendings != null;
				default:
					throw new AssertionError();
			}
		}

		@Override
		public void actionPerformed(RTZ32_AreaCommands commands, Supplier<RTZ32_AreaCommands> emptyCommands, Function<ICommandsButton, Boolean> isButtonSelected, RTZ32_Area device)
		{
			RTZ32_ControllerCommands controllerCommands = getControllerCommands(commands);
			if (controllerCommands.online == null) controllerCommands.online = new RTZ32_Commands_Online();
			RTZ32_Commands_Online section = controllerCommands.online;
			boolean selected = isButtonSelected.apply(this);
			switch (this)
			{
				// When cleared, the field is emptied only if it still holds this button's value,
				// so the other choice is kept.
				case Local_control: if (selected) section.control = 1; else if (Integer.valueOf(1).equals(section.control)) section.control = null; break;
				case Computer_control: if (selected) section.control = 2; else if (Integer.valueOf(2).equals(section.control)) section.control = null; break;
				case Colors: if (selected) section.colorsMode = 2; else if (Integer.valueOf(2).equals(section.colorsMode)) section.colorsMode = null; break;
				case Flashing: if (selected) section.colorsMode = 3; else if (Integer.valueOf(3).equals(section.colorsMode)) section.colorsMode = null; break;
				// true asks for the clearing; null leaves it out of the request.
				case Clear_alarms: section.clearAlarms = selected ? true : null; break;
				case Clear_pendings: section.clearPendings = selected ? true : null; break;
			}
			// With no button selected nothing is left to send.
			boolean any = false;
			for (BUTTONS button : values()) any |= isButtonSelected.apply(button);
			if (!any) commands.commands = null;
		}
	}
}

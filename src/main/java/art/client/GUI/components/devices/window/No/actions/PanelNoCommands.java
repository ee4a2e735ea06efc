package art.client.GUI.components.devices.window.No.actions;

import art.client.GUI.components.devices.window.Abstract.Actions.AbstractPanelDeviceCommands;
import art.client.GUI.components.devices.window.Abstract.Actions.ICommandsButton;
import art.client.GUI.components.devices.window.Abstract.Actions.PanelButtonCommands;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.model.devices.tunnel.enviromental.no.No;
import art.library.model.devices.tunnel.enviromental.no.NoCommands;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * Commands of a NO sensor: one button for each command; buttons that give a value show a panel to
 * enter it.
 */
public class PanelNoCommands extends AbstractPanelDeviceCommands<No, NoCommands> {

	public PanelNoCommands(No device) {
		super(device);
	}

	public PanelNoCommands(No device, NoCommands commands) {
		super(device, commands);
	}

	public PanelNoCommands(No device, NoCommands commands, FlatTableVerticalFilter tableResults, FlatTabbedPane flatTabbedPane) {
		super(device, commands, tableResults, flatTabbedPane);
	}

	/**
	 * The constant name is the button name.
	 */
	enum ButtonsPosition implements ICommandsButton<No, NoCommands> {
		/**
		 * Reset is the only command of this type; it has no value to enter.
		 */
		Reset;

		@SuppressWarnings({ "rawtypes", "incomplete-switch" })
		@Override
		public void actionPerformed(NoCommands commands, Supplier<NoCommands> emptyCommands, Function<ICommandsButton, Boolean> isButtonSelected, No device) {
			switch (this) {
			case Reset:
				// Deselecting clears reset to null, not false, and only when it holds true; a
				// false value is left as it is.
				if (isButtonSelected.apply(this)) {
					commands.reset = true;
				} else if (Boolean.TRUE.equals(commands.reset)) {
					commands.reset = null;
				}
				break;
			}
		}

		@SuppressWarnings({ "rawtypes", "incomplete-switch" })
		@Override
		public Optional<PanelButtonCommands> getLinkedPanel() {
			// No value to enter, so no panel is shown beside the button.
			return Optional.empty();
		}

		@Override
		public boolean commandsMatch(NoCommands loadCommands) {
			switch (this) {
			case Reset:
				// A null reset does not match; Boolean.TRUE.equals takes null.
				return Boolean.TRUE.equals(loadCommands.reset);
			}
			// Needed to compile: the compiler does not treat the switch as covering every
			// constant.
			return false;
		}
	}
}

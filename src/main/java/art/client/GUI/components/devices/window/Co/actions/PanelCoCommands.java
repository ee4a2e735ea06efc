package art.client.GUI.components.devices.window.Co.actions;

import art.client.GUI.components.devices.window.Abstract.Actions.AbstractPanelDeviceCommands;
import art.client.GUI.components.devices.window.Abstract.Actions.ICommandsButton;
import art.client.GUI.components.devices.window.Abstract.Actions.PanelButtonCommands;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.model.devices.tunnel.enviromental.co.Co;
import art.library.model.devices.tunnel.enviromental.co.CoCommands;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * Commands of a CO sensor: one button for each command; buttons that give a value show a panel to
 * enter it.
 */
public class PanelCoCommands extends AbstractPanelDeviceCommands<Co, CoCommands> {

	public PanelCoCommands(Co device) {
		super(device);
	}

	public PanelCoCommands(Co device, CoCommands commands) {
		super(device, commands);
	}

	public PanelCoCommands(Co device, CoCommands commands, FlatTableVerticalFilter tableResults, FlatTabbedPane flatTabbedPane) {
		super(device, commands, tableResults, flatTabbedPane);
	}

	/**
	 * The constant name is the button name.
	 */
	enum ButtonsPosition implements ICommandsButton<Co, CoCommands> {
		/**
		 * Reset is the only command of this type; it has no value to enter.
		 */
		Reset;

		@SuppressWarnings({ "rawtypes", "incomplete-switch" })
		@Override
		public void actionPerformed(CoCommands commands, Supplier<CoCommands> emptyCommands, Function<ICommandsButton, Boolean> isButtonSelected, Co device) {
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
		public boolean commandsMatch(CoCommands loadCommands) {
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

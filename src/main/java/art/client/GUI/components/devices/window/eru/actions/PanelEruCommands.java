package art.client.GUI.components.devices.window.eru.actions;

import art.client.GUI.components.devices.window.Abstract.Actions.AbstractPanelDeviceCommands;
import art.client.GUI.components.devices.window.Abstract.Actions.ICommandsButton;
import art.client.GUI.components.devices.window.Abstract.Actions.PanelButtonCommands;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.model.devices.eru.Eru;
import art.library.model.devices.eru.EruCommands;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * Commands of an emergency unit: one button for each command; buttons that give a value show a
 * panel to enter it.
 */
public class PanelEruCommands extends AbstractPanelDeviceCommands<Eru, EruCommands> {

	public PanelEruCommands(Eru device) {
		super(device);
	}

	public PanelEruCommands(Eru device, EruCommands commands) {
		super(device, commands);
	}

	public PanelEruCommands(Eru device, EruCommands commands, FlatTableVerticalFilter tableResults, FlatTabbedPane flatTabbedPane) {
		super(device, commands, tableResults, flatTabbedPane);
	}

	/**
	 * The constant name is the button name.
	 */
	enum ButtonsPosition implements ICommandsButton<Eru, EruCommands> {
		Reset;

		@SuppressWarnings({ "rawtypes", "incomplete-switch" })
		@Override
		public void actionPerformed(EruCommands commands, Supplier<EruCommands> emptyCommands, Function<ICommandsButton, Boolean> isButtonSelected, Eru device) {
			// Selecting sets reset to true. Deselecting clears it only when it is TRUE, so a FALSE
			// value stays.
			switch (this) {
			case Reset:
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
			// Reset has no value to enter, so no constant has a linked panel.
			return Optional.empty();
		}

		@Override
		public boolean commandsMatch(EruCommands loadCommands) {
			// A loaded reset matches only when it is TRUE; null and FALSE leave the button
			// unmatched.
			switch (this) {
			case Reset:
				return Boolean.TRUE.equals(loadCommands.reset);
			}
			// Java needs a return after the switch; no constant reaches it now.
			return false;
		}
	}
}

package art.client.GUI.components.devices.window.vms.sos.actions;

import art.client.GUI.components.devices.window.Abstract.Actions.AbstractPanelDeviceCommands;
import art.client.GUI.components.devices.window.Abstract.Actions.ICommandsButton;
import art.client.GUI.components.devices.window.Abstract.Actions.PanelButtonCommands;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.model.devices.sos.Sos;
import art.library.model.devices.sos.SosCommands;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * Commands of an SOS post: one button for each command; buttons that give a value show a panel to
 * enter it.
 */
public class PanelSosCommands extends AbstractPanelDeviceCommands<Sos, SosCommands> {

	public PanelSosCommands(Sos device) {
		super(device);
	}

	public PanelSosCommands(Sos device, SosCommands commands) {
		super(device, commands);
	}

	public PanelSosCommands(Sos device, SosCommands commands, FlatTableVerticalFilter tableResults, FlatTabbedPane flatTabbedPane) {
		super(device, commands, tableResults, flatTabbedPane);
	}

	/**
	 * The constant name is the button name.
	 */
	enum ButtonsPosition implements ICommandsButton<Sos, SosCommands> {
		/**
		 * Call and Hang up exclude each other because both set the same call field.
		 */
		Call {
			@Override
			public ICommandsButton[] notSelectionableWith() {
				return new ICommandsButton[]{Hang_up};
			}
		},
		Hang_up {
			@Override
			public ICommandsButton[] notSelectionableWith() {
				return new ICommandsButton[]{Call};
			}
		};

		@SuppressWarnings({ "rawtypes", "incomplete-switch" })
		@Override
		public void actionPerformed(SosCommands commands, Supplier<SosCommands> emptyCommands, Function<ICommandsButton, Boolean> isButtonSelected, Sos device) {
			switch (this) {
			case Call:
				if (isButtonSelected.apply(this)) {
					commands.call = true;
				} else if (Boolean.TRUE.equals(commands.call)) {
					commands.call = null;
				}
				break;
			case Hang_up:
				if (isButtonSelected.apply(this)) {
					commands.call = false;
				} else if (Boolean.FALSE.equals(commands.call)) {
					commands.call = null;
				}
				break;
			}
		}

		@SuppressWarnings({ "rawtypes", "incomplete-switch" })
		@Override
		public Optional<PanelButtonCommands> getLinkedPanel() {
			// Neither button needs a panel to enter a value.
			return Optional.empty();
		}

		@Override
		public boolean commandsMatch(SosCommands loadCommands) {
			switch (this) {
			case Call:
				// Loaded commands with call true select Call, false select Hang up, and null
				// select neither.
				return Boolean.TRUE.equals(loadCommands.call);
			case Hang_up:
				return Boolean.FALSE.equals(loadCommands.call);
			}
			// Reached only by a constant that has no case in this switch.
			return false;
		}
	}
}

package art.client.GUI.components.devices.window.barrier.actions;

import art.client.GUI.components.devices.window.Abstract.Actions.AbstractPanelDeviceCommands;
import art.client.GUI.components.devices.window.Abstract.Actions.ICommandsButton;
import art.client.GUI.components.devices.window.Abstract.Actions.PanelButtonCommands;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.model.devices.barrier.Barrier;
import art.library.model.devices.barrier.BarrierCommands;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * Commands of a barrier: one button for each command; buttons that give a value show a panel to
 * enter it.
 */
public class PanelBarrierCommands extends AbstractPanelDeviceCommands<Barrier, BarrierCommands> {

	public PanelBarrierCommands(Barrier device) {
		super(device);
	}

	public PanelBarrierCommands(Barrier device, BarrierCommands commands) {
		super(device, commands);
	}

	public PanelBarrierCommands(Barrier device, BarrierCommands commands, FlatTableVerticalFilter tableResults, FlatTabbedPane flatTabbedPane) {
		super(device, commands, tableResults, flatTabbedPane);
	}

	/**
	 * The constant name is the button name.
	 */
	enum ButtonsPosition implements ICommandsButton<Barrier, BarrierCommands> {
		Open {
			@Override
			public ICommandsButton[] notSelectionableWith() {
				return new ICommandsButton[]{Close};
			}
		},
		Close {
			@Override
			public ICommandsButton[] notSelectionableWith() {
				return new ICommandsButton[]{Open};
			}
		};

		@SuppressWarnings({ "rawtypes", "incomplete-switch" })
		@Override
		public void actionPerformed(BarrierCommands commands, Supplier<BarrierCommands> emptyCommands, Function<ICommandsButton, Boolean> isButtonSelected, Barrier device) {
			switch (this) {
			case Open:
				if (isButtonSelected.apply(this)) {
					commands.open = true;
				} else if (Boolean.TRUE.equals(commands.open)) {
					commands.open = null;
				}
				break;
			case Close:
				if (isButtonSelected.apply(this)) {
					commands.open = false;
				} else if (Boolean.FALSE.equals(commands.open)) {
					commands.open = null;
				}
				break;
			}
		}

		@SuppressWarnings({ "rawtypes", "incomplete-switch" })
		@Override
		public Optional<PanelButtonCommands> getLinkedPanel() {
			return Optional.empty();
		}

		@Override
		public boolean commandsMatch(BarrierCommands loadCommands) {
			switch (this) {
			case Open:
				return Boolean.TRUE.equals(loadCommands.open);
			case Close:
				return Boolean.FALSE.equals(loadCommands.open);
			}
			return false;
		}
	}
}

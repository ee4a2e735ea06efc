package art.client.GUI.components.devices.window.bollard.actions;

import art.client.GUI.components.devices.window.Abstract.Actions.AbstractPanelDeviceCommands;
import art.client.GUI.components.devices.window.Abstract.Actions.ICommandsButton;
import art.client.GUI.components.devices.window.Abstract.Actions.PanelButtonCommands;
import art.client.models.Shared;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.model.devices.bollard.Bollard;
import art.library.model.devices.bollard.BollardCommands;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * Commands of a bollard: one button for each command; buttons that give a value show a panel to
 * enter it.
 */
public class PanelBollardCommands extends AbstractPanelDeviceCommands<Bollard, BollardCommands> {

	public PanelBollardCommands(Bollard device) {
		super(device);
	}

	public PanelBollardCommands(Bollard device, BollardCommands commands) {
		super(device, commands);
	}

	public PanelBollardCommands(Bollard device, BollardCommands commands, FlatTableVerticalFilter tableResults, FlatTabbedPane flatTabbedPane) {
		super(device, commands, tableResults, flatTabbedPane);
	}

	/**
	 * The constant name is the button name.
	 */
	enum ButtonsPosition implements ICommandsButton<Bollard, BollardCommands> {
		Position,
		Lock {
			@Override
			public ICommandsButton[] notSelectionableWith() {
				return new ICommandsButton[]{Unlock};
			}
		},
		Unlock {
			@Override
			public ICommandsButton[] notSelectionableWith() {
				return new ICommandsButton[]{Lock};
			}
		};

		@SuppressWarnings({ "rawtypes", "incomplete-switch" })
		@Override
		public void actionPerformed(BollardCommands commands, Supplier<BollardCommands> emptyCommands, Function<ICommandsButton, Boolean> isButtonSelected, Bollard device) {
			switch (this) {
			case Position:
				if (!isButtonSelected.apply(this)) {
					commands.position = null;
				}
				break;
			case Lock:
				if (isButtonSelected.apply(this)) {
					commands.lock = true;
				} else if (Boolean.TRUE.equals(commands.lock)) {
					commands.lock = null;
				}
				break;
			case Unlock:
				if (isButtonSelected.apply(this)) {
					commands.lock = false;
				} else if (Boolean.FALSE.equals(commands.lock)) {
					commands.lock = null;
				}
				break;
			}
		}

		@SuppressWarnings({ "rawtypes", "incomplete-switch" })
		@Override
		public Optional<PanelButtonCommands> getLinkedPanel() {
			switch (this) {
			case Position:
				return Optional.of(new PanelButtonCommands<Bollard, BollardCommands>() {
					@Override
					public void initialise(Bollard device, BollardCommands commands) {
						FlatTableInput tableInput = new FlatTableInput(150);
						tableInput.addNumericTextField(Shared.getMessage("Position"), 0, 0, 24);
						// A null value starts at 0, so the selected button always sends a value.
						if (commands.position == null) {
							commands.position = 0;
						}
						tableInput.setValue(Shared.getMessage("Position"), commands.position);
						tableInput.setField(Shared.getMessage("Position"), commands, "position");
						tableInput.setEditable(true);
						setCenterComponent(tableInput.getScrollPane());
					}
				});
			}
			return Optional.empty();
		}

		@Override
		public boolean commandsMatch(BollardCommands loadCommands) {
			switch (this) {
			case Position:
				return loadCommands.position != null;
			case Lock:
				return Boolean.TRUE.equals(loadCommands.lock);
			case Unlock:
				return Boolean.FALSE.equals(loadCommands.lock);
			}
			return false;
		}
	}
}

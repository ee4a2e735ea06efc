package art.client.GUI.components.devices.window.signalsboard.actions;

import art.client.GUI.components.devices.window.Abstract.Actions.AbstractPanelDeviceCommands;
import art.client.GUI.components.devices.window.Abstract.Actions.ICommandsButton;
import art.client.GUI.components.devices.window.Abstract.Actions.PanelButtonCommands;
import art.client.models.Shared;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.model.devices.signalsboard.SignalsBoard;
import art.library.model.devices.signalsboard.SignalsBoardCommands;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * Commands of a signals board: one button for each command; buttons that give a value show a panel
 * to enter it.
 */
public class PanelSignalsBoardCommands extends AbstractPanelDeviceCommands<SignalsBoard, SignalsBoardCommands> {

	/**
	 * These constructors pass straight through to the parent. The last one also takes the results
	 * table and the tab pane.
	 */
	public PanelSignalsBoardCommands(SignalsBoard device) {
		super(device);
	}

	public PanelSignalsBoardCommands(SignalsBoard device, SignalsBoardCommands commands) {
		super(device, commands);
	}

	public PanelSignalsBoardCommands(SignalsBoard device, SignalsBoardCommands commands, FlatTableVerticalFilter tableResults, FlatTabbedPane flatTabbedPane) {
		super(device, commands, tableResults, flatTabbedPane);
	}

	/**
	 * The constant name is the button name.
	 */
	enum ButtonsPosition implements ICommandsButton<SignalsBoard, SignalsBoardCommands> {
		/**
		 * Neither button names the other as not selectionable, and each one writes its own field.
		 */
		Signal,
		Value;

		@SuppressWarnings({ "rawtypes", "incomplete-switch" })
		@Override
		public void actionPerformed(SignalsBoardCommands commands, Supplier<SignalsBoardCommands> emptyCommands, Function<ICommandsButton, Boolean> isButtonSelected, SignalsBoard device) {
			// Each deselected button clears only its own field. The values come from the linked
			// panels.
			switch (this) {
			case Signal:
				if (!isButtonSelected.apply(this)) {
					commands.signal = null;
				}
				break;
			case Value:
				if (!isButtonSelected.apply(this)) {
					commands.value = null;
				}
				break;
			}
		}

		@SuppressWarnings({ "rawtypes", "incomplete-switch" })
		@Override
		public Optional<PanelButtonCommands> getLinkedPanel() {
			switch (this) {
			case Signal:
				return Optional.of(new PanelButtonCommands<SignalsBoard, SignalsBoardCommands>() {
					@Override
					public void initialise(SignalsBoard device, SignalsBoardCommands commands) {
						FlatTableInput tableInput = new FlatTableInput(150);
						// Signal and value are entered as free text, not as numbers.
						tableInput.addTextField(Shared.getMessage("Signal"), 24);
						// A null value starts at "", so the selected button always sends a value.
						if (commands.signal == null) {
							commands.signal = "";
						}
						tableInput.setValue(Shared.getMessage("Signal"), commands.signal);
						// The field is bound to the commands by the name "signal", which must
						// match the field in SignalsBoardCommands.
						tableInput.setField(Shared.getMessage("Signal"), commands, "signal");
						tableInput.setEditable(true);
						setCenterComponent(tableInput.getScrollPane());
					}
				});
			case Value:
				return Optional.of(new PanelButtonCommands<SignalsBoard, SignalsBoardCommands>() {
					@Override
					public void initialise(SignalsBoard device, SignalsBoardCommands commands) {
						FlatTableInput tableInput = new FlatTableInput(150);
						tableInput.addTextField(Shared.getMessage("Value"), 24);
						// A null value starts at "", so the selected button always sends a value.
						if (commands.value == null) {
							commands.value = "";
						}
						tableInput.setValue(Shared.getMessage("Value"), commands.value);
						// The field is bound to the commands by the name "value", which must match
						// the field in SignalsBoardCommands.
						tableInput.setField(Shared.getMessage("Value"), commands, "value");
						tableInput.setEditable(true);
						setCenterComponent(tableInput.getScrollPane());
					}
				});
			}
			return Optional.empty();
		}

		@Override
		public boolean commandsMatch(SignalsBoardCommands loadCommands) {
			// Any non-null loaded value selects its button, including the "" start value.
			switch (this) {
			case Signal:
				return loadCommands.signal != null;
			case Value:
				return loadCommands.value != null;
			}
			return false;
		}

		@Override
		public boolean hasAspect() {
			return true;
		}
	}
}

package art.client.GUI.components.devices.window.semaphore.actions;

import art.client.GUI.components.devices.window.Abstract.Actions.AbstractPanelDeviceCommands;
import art.client.GUI.components.devices.window.Abstract.Actions.ICommandsButton;
import art.client.GUI.components.devices.window.Abstract.Actions.PanelButtonCommands;
import art.client.models.Shared;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.model.devices.tunnel.semaphore.Semaphore;
import art.library.model.devices.tunnel.semaphore.SemaphoreCommands;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * Commands of a tunnel semaphore: one button for each command; buttons that give a value show a
 * panel to enter it.
 */
public class PanelSemaphoreCommands extends AbstractPanelDeviceCommands<Semaphore, SemaphoreCommands> {

	/**
	 * These constructors pass straight through to the parent. The last one also takes the results
	 * table and the tab pane.
	 */
	public PanelSemaphoreCommands(Semaphore device) {
		super(device);
	}

	public PanelSemaphoreCommands(Semaphore device, SemaphoreCommands commands) {
		super(device, commands);
	}

	public PanelSemaphoreCommands(Semaphore device, SemaphoreCommands commands, FlatTableVerticalFilter tableResults, FlatTabbedPane flatTabbedPane) {
		super(device, commands, tableResults, flatTabbedPane);
	}

	/**
	 * The constant name is the button name.
	 */
	enum ButtonsPosition implements ICommandsButton<Semaphore, SemaphoreCommands> {
		/**
		 * State is the only button, and its value is entered in the linked panel.
		 */
		State;

		@SuppressWarnings({ "rawtypes", "incomplete-switch" })
		@Override
		public void actionPerformed(SemaphoreCommands commands, Supplier<SemaphoreCommands> emptyCommands, Function<ICommandsButton, Boolean> isButtonSelected, Semaphore device) {
			switch (this) {
			case State:
				// Deselecting the button clears the state, so the commands hold none.
				if (!isButtonSelected.apply(this)) {
					commands.state = null;
				}
				break;
			}
		}

		@SuppressWarnings({ "rawtypes", "incomplete-switch" })
		@Override
		public Optional<PanelButtonCommands> getLinkedPanel() {
			switch (this) {
			case State:
				return Optional.of(new PanelButtonCommands<Semaphore, SemaphoreCommands>() {
					@Override
					public void initialise(Semaphore device, SemaphoreCommands commands) {
						FlatTableInput tableInput = new FlatTableInput(150);
						tableInput.addNumericTextField(Shared.getMessage("State"), 0, 0, 24);
						// A null value starts at 0, so the selected button always sends a value.
						if (commands.state == null) {
							commands.state = 0;
						}
						tableInput.setValue(Shared.getMessage("State"), commands.state);
						// The field is bound to the commands by the name "state", which must match
						// the field in SemaphoreCommands.
						tableInput.setField(Shared.getMessage("State"), commands, "state");
						tableInput.setEditable(true);
						setCenterComponent(tableInput.getScrollPane());
					}
				});
			}
			return Optional.empty();
		}

		@Override
		public boolean commandsMatch(SemaphoreCommands loadCommands) {
			switch (this) {
			case State:
				// Any loaded state selects the button, 0 included.
				return loadCommands.state != null;
			}
			return false;
		}
	}
}

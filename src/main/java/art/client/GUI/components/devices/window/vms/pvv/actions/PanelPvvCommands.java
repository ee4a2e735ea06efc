package art.client.GUI.components.devices.window.vms.pvv.actions;

import art.client.GUI.components.devices.window.Abstract.Actions.AbstractPanelDeviceCommands;
import art.client.GUI.components.devices.window.Abstract.Actions.ICommandsButton;
import art.client.GUI.components.devices.window.Abstract.Actions.PanelButtonCommands;
import art.client.models.Shared;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.model.devices.vms.pvv.Pvv;
import art.library.model.devices.vms.pvv.PvvCommands;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * Commands of a variable speed sign: one button for each command; buttons that give a value show a
 * panel to enter it.
 */
public class PanelPvvCommands extends AbstractPanelDeviceCommands<Pvv, PvvCommands> {

	public PanelPvvCommands(Pvv device) {
		super(device);
	}

	public PanelPvvCommands(Pvv device, PvvCommands commands) {
		super(device, commands);
	}

	public PanelPvvCommands(Pvv device, PvvCommands commands, FlatTableVerticalFilter tableResults, FlatTabbedPane flatTabbedPane) {
		super(device, commands, tableResults, flatTabbedPane);
	}

	/**
	 * The constant name is the button name.
	 */
	enum ButtonsPosition implements ICommandsButton<Pvv, PvvCommands> {
		Speed;

		/**
		 * An unselected button clears speed. A value is kept only while the button is selected.
		 */
		@SuppressWarnings({ "rawtypes", "incomplete-switch" })
		@Override
		public void actionPerformed(PvvCommands commands, Supplier<PvvCommands> emptyCommands, Function<ICommandsButton, Boolean> isButtonSelected, Pvv device) {
			switch (this) {
			case Speed:
				if (!isButtonSelected.apply(this)) {
					commands.speed = null;
				}
				break;
			}
		}

		@SuppressWarnings({ "rawtypes", "incomplete-switch" })
		@Override
		public Optional<PanelButtonCommands> getLinkedPanel() {
			// A new panel is built on each call.
			switch (this) {
			case Speed:
				return Optional.of(new PanelButtonCommands<Pvv, PvvCommands>() {
					@Override
					public void initialise(Pvv device, PvvCommands commands) {
						FlatTableInput tableInput = new FlatTableInput(150);
						tableInput.addNumericTextField(Shared.getMessage("Speed"), 0, 0, 24);
						// A null value starts at 0, so the selected button always sends a value.
						if (commands.speed == null) {
							commands.speed = 0;
						}
						// The same translated label keys the field in all three calls, so the
						// three must match.
						tableInput.setValue(Shared.getMessage("Speed"), commands.speed);
						// The field is named as a string, so this must stay equal to the speed
						// field of PvvCommands.
						tableInput.setField(Shared.getMessage("Speed"), commands, "speed");
						tableInput.setEditable(true);
						setCenterComponent(tableInput.getScrollPane());
					}
				});
			}
			return Optional.empty();
		}

		@Override
		public boolean commandsMatch(PvvCommands loadCommands) {
			switch (this) {
			case Speed:
				// Loaded commands that carry a speed select this button.
				return loadCommands.speed != null;
			}
			return false;
		}

		@Override
		public boolean hasAspect() {
			return true;
		}
	}
}

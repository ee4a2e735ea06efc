package art.client.GUI.components.devices.window.pa.actions;

import art.client.GUI.components.devices.window.Abstract.Actions.AbstractPanelDeviceCommands;
import art.client.GUI.components.devices.window.Abstract.Actions.ICommandsButton;
import art.client.GUI.components.devices.window.Abstract.Actions.PanelButtonCommands;
import art.client.models.Shared;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.model.devices.audio.PA.Pa;
import art.library.model.devices.audio.PA.PaCommands;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * Commands of a public address: one button for each command; buttons that give a value show a panel
 * to enter it.
 */
public class PanelPACommands extends AbstractPanelDeviceCommands<Pa, PaCommands> {

	public PanelPACommands(Pa device) {
		super(device);
	}

	public PanelPACommands(Pa device, PaCommands commands) {
		super(device, commands);
	}

	public PanelPACommands(Pa device, PaCommands commands, FlatTableVerticalFilter tableResults, FlatTabbedPane flatTabbedPane) {
		super(device, commands, tableResults, flatTabbedPane);
	}

	/**
	 * The constant name is the button name.
	 */
	enum ButtonsPosition implements ICommandsButton<Pa, PaCommands> {
		Message,
		Volume;

		@SuppressWarnings({ "rawtypes", "incomplete-switch" })
		@Override
		public void actionPerformed(PaCommands commands, Supplier<PaCommands> emptyCommands, Function<ICommandsButton, Boolean> isButtonSelected, Pa device) {
			// A deselected button sets its field to null, so commandsMatch no longer sees that
			// command. Selecting sets nothing here; the linked panel fills the value.
			switch (this) {
			case Message:
				if (!isButtonSelected.apply(this)) {
					commands.message = null;
				}
				break;
			case Volume:
				if (!isButtonSelected.apply(this)) {
					commands.volume = null;
				}
				break;
			}
		}

		@SuppressWarnings({ "rawtypes", "incomplete-switch" })
		@Override
		public Optional<PanelButtonCommands> getLinkedPanel() {
			switch (this) {
			case Message:
				return Optional.of(new PanelButtonCommands<Pa, PaCommands>() {
					@Override
					public void initialise(Pa device, PaCommands commands) {
						FlatTableInput tableInput = new FlatTableInput(150);
						// A plain text field, unlike the numeric field for the volume.
						tableInput.addTextField(Shared.getMessage("Message"), 24);
						// A null value starts at "", so the selected button always sends a value.
						if (commands.message == null) {
							commands.message = "";
						}
						tableInput.setValue(Shared.getMessage("Message"), commands.message);
						// Binds the row to commands.message, so what is typed ends up in the
						// commands.
						tableInput.setField(Shared.getMessage("Message"), commands, "message");
						tableInput.setEditable(true);
						setCenterComponent(tableInput.getScrollPane());
					}
				});
			case Volume:
				return Optional.of(new PanelButtonCommands<Pa, PaCommands>() {
					@Override
					public void initialise(Pa device, PaCommands commands) {
						FlatTableInput tableInput = new FlatTableInput(150);
						tableInput.addNumericTextField(Shared.getMessage("Volume"), 0, 0, 24);
						// A null value starts at 0, so the selected button always sends a value.
						if (commands.volume == null) {
							commands.volume = 0;
						}
						tableInput.setValue(Shared.getMessage("Volume"), commands.volume);
						// Binds the row to commands.volume, so what is typed ends up in the
						// commands.
						tableInput.setField(Shared.getMessage("Volume"), commands, "volume");
						tableInput.setEditable(true);
						setCenterComponent(tableInput.getScrollPane());
					}
				});
			}
			// Reached by no current constant, since both return above. It is needed because the
			// switch has no default.
			return Optional.empty();
		}

		@Override
		public boolean commandsMatch(PaCommands loadCommands) {
			switch (this) {
			case Message:
				return loadCommands.message != null;
			case Volume:
				return loadCommands.volume != null;
			}
			// Reached by no current constant. It is needed because the switch has no default.
			return false;
		}
	}
}

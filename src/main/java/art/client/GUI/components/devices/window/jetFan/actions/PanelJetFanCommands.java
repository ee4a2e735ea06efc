package art.client.GUI.components.devices.window.jetFan.actions;

import art.client.GUI.components.devices.window.Abstract.Actions.AbstractPanelDeviceCommands;
import art.client.GUI.components.devices.window.Abstract.Actions.ICommandsButton;
import art.client.GUI.components.devices.window.Abstract.Actions.PanelButtonCommands;
import art.client.models.Shared;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.model.devices.tunnel.jetfan.JetFan;
import art.library.model.devices.tunnel.jetfan.JetFanCommands;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * Commands of a jet fan: one button for each command; buttons that give a value show a panel to
 * enter it.
 */
public class PanelJetFanCommands extends AbstractPanelDeviceCommands<JetFan, JetFanCommands> {

	public PanelJetFanCommands(JetFan device) {
		super(device);
	}

	public PanelJetFanCommands(JetFan device, JetFanCommands commands) {
		super(device, commands);
	}

	/**
	 * The full form, which passes the results table and the tabbed pane on to the base class.
	 */
	public PanelJetFanCommands(JetFan device, JetFanCommands commands, FlatTableVerticalFilter tableResults, FlatTabbedPane flatTabbedPane) {
		super(device, commands, tableResults, flatTabbedPane);
	}

	/**
	 * The constant name is the button name.
	 */
	enum ButtonsPosition implements ICommandsButton<JetFan, JetFanCommands> {
		Direction,
		Speed;

		@SuppressWarnings({ "rawtypes", "incomplete-switch" })
		@Override
		public void actionPerformed(JetFanCommands commands, Supplier<JetFanCommands> emptyCommands, Function<ICommandsButton, Boolean> isButtonSelected, JetFan device) {
			// A deselected button sets its field to null, so commandsMatch no longer sees that
			// command. Selecting sets nothing here; the linked panel fills the value.
			switch (this) {
			case Direction:
				if (!isButtonSelected.apply(this)) {
					commands.direction = null;
				}
				break;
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
			switch (this) {
			case Direction:
				return Optional.of(new PanelButtonCommands<JetFan, JetFanCommands>() {
					@Override
					public void initialise(JetFan device, JetFanCommands commands) {
						FlatTableInput tableInput = new FlatTableInput(150);
						tableInput.addNumericTextField(Shared.getMessage("Direction"), 0, 0, 24);
						// A null value starts at 0, so the selected button always sends a value.
						if (commands.direction == null) {
							commands.direction = 0;
						}
						tableInput.setValue(Shared.getMessage("Direction"), commands.direction);
						// Binds the row to commands.direction, so what is typed ends up in the
						// commands.
						tableInput.setField(Shared.getMessage("Direction"), commands, "direction");
						tableInput.setEditable(true);
						setCenterComponent(tableInput.getScrollPane());
					}
				});
			case Speed:
				return Optional.of(new PanelButtonCommands<JetFan, JetFanCommands>() {
					@Override
					public void initialise(JetFan device, JetFanCommands commands) {
						FlatTableInput tableInput = new FlatTableInput(150);
						tableInput.addNumericTextField(Shared.getMessage("Speed"), 0, 0, 24);
						// A null value starts at 0, so the selected button always sends a value.
						if (commands.speed == null) {
							commands.speed = 0;
						}
						tableInput.setValue(Shared.getMessage("Speed"), commands.speed);
						// Binds the row to commands.speed, so what is typed ends up in the
						// commands.
						tableInput.setField(Shared.getMessage("Speed"), commands, "speed");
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
		public boolean commandsMatch(JetFanCommands loadCommands) {
			switch (this) {
			case Direction:
				return loadCommands.direction != null;
			case Speed:
				return loadCommands.speed != null;
			}
			// Reached by no current constant. It is needed because the switch has no default.
			return false;
		}
	}
}

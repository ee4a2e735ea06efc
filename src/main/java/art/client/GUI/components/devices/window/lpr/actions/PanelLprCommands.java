package art.client.GUI.components.devices.window.lpr.actions;

import art.client.GUI.components.devices.window.Abstract.Actions.AbstractPanelDeviceCommands;
import art.client.GUI.components.devices.window.Abstract.Actions.ICommandsButton;
import art.client.GUI.components.devices.window.Abstract.Actions.PanelButtonCommands;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.model.devices.lpr.neural.NeuralCamera;
import art.library.model.devices.lpr.neural.NeuralCameraCommands;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * Commands of a plate reader camera: one button for each command; buttons that give a value show a
 * panel to enter it.
 */
public class PanelLprCommands extends AbstractPanelDeviceCommands<NeuralCamera, NeuralCameraCommands> {

	public PanelLprCommands(NeuralCamera device) {
		super(device);
	}

	public PanelLprCommands(NeuralCamera device, NeuralCameraCommands commands) {
		super(device, commands);
	}

	public PanelLprCommands(NeuralCamera device, NeuralCameraCommands commands, FlatTableVerticalFilter tableResults, FlatTabbedPane flatTabbedPane) {
		super(device, commands, tableResults, flatTabbedPane);
	}

	/**
	 * The constant name is the button name.
	 */
	enum ButtonsPosition implements ICommandsButton<NeuralCamera, NeuralCameraCommands> {
		Reboot;

		@SuppressWarnings({ "rawtypes", "incomplete-switch" })
		@Override
		public void actionPerformed(NeuralCameraCommands commands, Supplier<NeuralCameraCommands> emptyCommands, Function<ICommandsButton, Boolean> isButtonSelected, NeuralCamera device) {
			switch (this) {
			case Reboot:
				// Selecting sets reboot to true. Deselecting clears it only when it is true, so a
				// false value that was loaded stays.
				if (isButtonSelected.apply(this)) {
					commands.reboot = true;
				} else if (Boolean.TRUE.equals(commands.reboot)) {
					commands.reboot = null;
				}
				break;
			}
		}

		@SuppressWarnings({ "rawtypes", "incomplete-switch" })
		@Override
		public Optional<PanelButtonCommands> getLinkedPanel() {
			// Reboot carries no value, so no panel is linked to it.
			return Optional.empty();
		}

		@Override
		public boolean commandsMatch(NeuralCameraCommands loadCommands) {
			switch (this) {
			case Reboot:
				// Only a reboot of true counts as a match; false and null do not.
				return Boolean.TRUE.equals(loadCommands.reboot);
			}
			// Reached by no current constant. It is needed because the switch has no default.
			return false;
		}
	}
}

package art.client.GUI.components.devices.window.anemometer.actions;

import art.client.GUI.components.devices.window.Abstract.Actions.AbstractPanelDeviceCommands;
import art.client.GUI.components.devices.window.Abstract.Actions.ICommandsButton;
import art.client.GUI.components.devices.window.Abstract.Actions.PanelButtonCommands;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.model.devices.tunnel.enviromental.anemometer.Anemometer;
import art.library.model.devices.tunnel.enviromental.anemometer.AnemometerCommands;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * Commands of an anemometer: one button for each command; buttons that give a value show a panel to
 * enter it.
 */
public class PanelAnemometerCommands extends AbstractPanelDeviceCommands<Anemometer, AnemometerCommands> {

	public PanelAnemometerCommands(Anemometer device) {
		super(device);
	}

	public PanelAnemometerCommands(Anemometer device, AnemometerCommands commands) {
		super(device, commands);
	}

	public PanelAnemometerCommands(Anemometer device, AnemometerCommands commands, FlatTableVerticalFilter tableResults, FlatTabbedPane flatTabbedPane) {
		super(device, commands, tableResults, flatTabbedPane);
	}

	/**
	 * The constant name is the button name.
	 */
	enum ButtonsPosition implements ICommandsButton<Anemometer, AnemometerCommands> {
		/**
		 * Reset only ever sends true. Deselecting clears the field only if it still holds true,
		 * and false is never sent.
		 */
		Reset;

		@SuppressWarnings({ "rawtypes", "incomplete-switch" })
		@Override
		public void actionPerformed(AnemometerCommands commands, Supplier<AnemometerCommands> emptyCommands, Function<ICommandsButton, Boolean> isButtonSelected, Anemometer device) {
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
			return Optional.empty();
		}

		@Override
		public boolean commandsMatch(AnemometerCommands loadCommands) {
			// Selected when the loaded commands request a reset; null or false matches nothing.
			switch (this) {
			case Reset:
				return Boolean.TRUE.equals(loadCommands.reset);
			}
			return false;
		}
	}
}

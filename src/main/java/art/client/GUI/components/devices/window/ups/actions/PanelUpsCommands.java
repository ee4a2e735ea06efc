package art.client.GUI.components.devices.window.ups.actions;

import art.client.GUI.components.devices.window.Abstract.Actions.AbstractPanelDeviceCommands;
import art.client.GUI.components.devices.window.Abstract.Actions.ICommandsButton;
import art.client.GUI.components.devices.window.Abstract.Actions.PanelButtonCommands;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.model.devices.electricity.ups.Ups;
import art.library.model.devices.electricity.ups.UpsCommands;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * Commands of a UPS: one button for each command; buttons that give a value show a panel to
 * enter it.
 */
public class PanelUpsCommands extends AbstractPanelDeviceCommands<Ups, UpsCommands> {

	/**
	 * These constructors pass straight through to the parent. The last one also takes the results
	 * table and the tab pane.
	 */
	public PanelUpsCommands(Ups device) {
		super(device);
	}

	public PanelUpsCommands(Ups device, UpsCommands commands) {
		super(device, commands);
	}

	public PanelUpsCommands(Ups device, UpsCommands commands, FlatTableVerticalFilter tableResults, FlatTabbedPane flatTabbedPane) {
		super(device, commands, tableResults, flatTabbedPane);
	}

	/**
	 * The constant name is the button name.
	 */
	enum ButtonsPosition implements ICommandsButton<Ups, UpsCommands> {
		/**
		 * Reset is the only button, and it has no value to enter.
		 */
		Reset;

		@SuppressWarnings({ "rawtypes", "incomplete-switch" })
		@Override
		public void actionPerformed(UpsCommands commands, Supplier<UpsCommands> emptyCommands, Function<ICommandsButton, Boolean> isButtonSelected, Ups device) {
			switch (this) {
			case Reset:
				// The reset field is only ever set to true or null here; this code never sets it
				// to false.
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
		public boolean commandsMatch(UpsCommands loadCommands) {
			switch (this) {
			case Reset:
				// A loaded false, like null, leaves Reset unselected.
				return Boolean.TRUE.equals(loadCommands.reset);
			}
			return false;
		}
	}
}

package art.client.GUI.components.devices.window.vms.asf.actions;

import art.client.GUI.components.devices.window.Abstract.Actions.AbstractPanelDeviceCommands;
import art.client.GUI.components.devices.window.Abstract.Actions.ICommandsButton;
import art.client.GUI.components.devices.window.Abstract.Actions.PanelButtonCommands;
import art.client.models.Shared;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.model.devices.vms.asf.Asf;
import art.library.model.devices.vms.asf.AsfCommands;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * Commands of an ASF sign: one button for each command; buttons that give a value show a panel to
 * enter it.
 */
public class PanelAsfCommands extends AbstractPanelDeviceCommands<Asf, AsfCommands> {

	public PanelAsfCommands(Asf device) {
		super(device);
	}

	public PanelAsfCommands(Asf device, AsfCommands commands) {
		super(device, commands);
	}

	public PanelAsfCommands(Asf device, AsfCommands commands, FlatTableVerticalFilter tableResults, FlatTabbedPane flatTabbedPane) {
		super(device, commands, tableResults, flatTabbedPane);
	}

	/**
	 * The constant name is the button name.
	 */
	enum ButtonsPosition implements ICommandsButton<Asf, AsfCommands> {
		Signal;

		@SuppressWarnings({ "rawtypes", "incomplete-switch" })
		@Override
		public void actionPerformed(AsfCommands commands, Supplier<AsfCommands> emptyCommands, Function<ICommandsButton, Boolean> isButtonSelected, Asf device) {
			switch (this) {
			case Signal:
				if (!isButtonSelected.apply(this)) {
					commands.signal = null;
				}
				break;
			}
		}

		@SuppressWarnings({ "rawtypes", "incomplete-switch" })
		@Override
		public Optional<PanelButtonCommands> getLinkedPanel() {
			switch (this) {
			case Signal:
				return Optional.of(new PanelButtonCommands<Asf, AsfCommands>() {
					@Override
					public void initialise(Asf device, AsfCommands commands) {
						FlatTableInput tableInput = new FlatTableInput(150);
						tableInput.addNumericTextField(Shared.getMessage("Signal"), 0, 0, 24);
						// A null value starts at 0, so the selected button always sends a value.
						if (commands.signal == null) {
							commands.signal = 0;
						}
						tableInput.setValue(Shared.getMessage("Signal"), commands.signal);
						// The field is bound by its name as a string, which must match the field
						// of AsfCommands exactly. A renamed field is not caught when compiling.
						tableInput.setField(Shared.getMessage("Signal"), commands, "signal");
						tableInput.setEditable(true);
						setCenterComponent(tableInput.getScrollPane());
					}
				});
			}
			return Optional.empty();
		}

		@Override
		public boolean commandsMatch(AsfCommands loadCommands) {
			switch (this) {
			case Signal:
				// Signal matches loaded commands exactly when the signal is not null.
				return loadCommands.signal != null;
			}
			return false;
		}

		@Override
		public boolean hasAspect() {
			// Every button of this sign answers true. Among the VMS buttons, Message alone answers
			// false.
			return true;
		}
	}
}

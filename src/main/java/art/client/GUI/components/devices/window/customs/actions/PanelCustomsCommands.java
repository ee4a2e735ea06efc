package art.client.GUI.components.devices.window.customs.actions;

import art.client.GUI.components.devices.window.Abstract.Actions.AbstractPanelDeviceCommands;
import art.client.GUI.components.devices.window.Abstract.Actions.ICommandsButton;
import art.client.GUI.components.devices.window.Abstract.Actions.PanelButtonCommands;
import art.client.models.Shared;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.model.devices.rzeszow.customs.Customs;
import art.library.model.devices.rzeszow.customs.CustomsCommands;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * Commands of a customs post: one button for each command; buttons that give a value show a panel
 * to enter it.
 */
public class PanelCustomsCommands extends AbstractPanelDeviceCommands<Customs, CustomsCommands> {

	public PanelCustomsCommands(Customs device) {
		super(device);
	}

	public PanelCustomsCommands(Customs device, CustomsCommands commands) {
		super(device, commands);
	}

	public PanelCustomsCommands(Customs device, CustomsCommands commands, FlatTableVerticalFilter tableResults, FlatTabbedPane flatTabbedPane) {
		super(device, commands, tableResults, flatTabbedPane);
	}

	/**
	 * The constant name is the button name.
	 */
	enum ButtonsPosition implements ICommandsButton<Customs, CustomsCommands> {
		Priority,
		Plate;

		@SuppressWarnings({ "rawtypes", "incomplete-switch" })
		@Override
		public void actionPerformed(CustomsCommands commands, Supplier<CustomsCommands> emptyCommands, Function<ICommandsButton, Boolean> isButtonSelected, Customs device) {
			// Selecting Priority sets it to true. Deselecting clears it only when it is TRUE, so a
			// FALSE value stays in place.
			switch (this) {
			case Priority:
				if (isButtonSelected.apply(this)) {
					commands.priority = true;
				} else if (Boolean.TRUE.equals(commands.priority)) {
					commands.priority = null;
				}
				break;
			case Plate:
				// Selecting Plate sets nothing here, because the linked panel fills plate.
				// Deselecting clears it.
				if (!isButtonSelected.apply(this)) {
					commands.plate = null;
				}
				break;
			}
		}

		@SuppressWarnings({ "rawtypes", "incomplete-switch" })
		@Override
		public Optional<PanelButtonCommands> getLinkedPanel() {
			// Only Plate has a panel; Priority falls through to empty. A new panel is built on
			// each call.
			switch (this) {
			case Plate:
				return Optional.of(new PanelButtonCommands<Customs, CustomsCommands>() {
					@Override
					public void initialise(Customs device, CustomsCommands commands) {
						FlatTableInput tableInput = new FlatTableInput(150);
						tableInput.addTextField(Shared.getMessage("Plate"), 24);
						// A null value starts at "", so the selected button always sends a value.
						if (commands.plate == null) {
							commands.plate = "";
						}
						tableInput.setValue(Shared.getMessage("Plate"), commands.plate);
						tableInput.setField(Shared.getMessage("Plate"), commands, "plate");
						tableInput.setEditable(true);
						setCenterComponent(tableInput.getScrollPane());
					}
				});
			}
			return Optional.empty();
		}

		@Override
		public boolean commandsMatch(CustomsCommands loadCommands) {
			// A loaded plate matches whenever it is non-null, even "". Priority matches only when
			// it is TRUE, not FALSE.
			switch (this) {
			case Priority:
				return Boolean.TRUE.equals(loadCommands.priority);
			case Plate:
				return loadCommands.plate != null;
			}
			// Reached only by a constant without a case; Java requires a return after the switch.
			return false;
		}
	}
}

package art.client.GUI.components.devices.window.parking.actions;

import art.client.GUI.components.devices.window.Abstract.Actions.AbstractPanelDeviceCommands;
import art.client.GUI.components.devices.window.Abstract.Actions.ICommandsButton;
import art.client.GUI.components.devices.window.Abstract.Actions.PanelButtonCommands;
import art.client.models.Shared;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.model.devices.parking.Parking;
import art.library.model.devices.parking.ParkingCommands;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * Commands of a parking: one button for each command; buttons that give a value show a panel to
 * enter it.
 */
public class PanelParkingCommands extends AbstractPanelDeviceCommands<Parking, ParkingCommands> {

	/**
	 * These constructors pass straight through to the parent. The last one also takes the results
	 * table and the tab pane.
	 */
	public PanelParkingCommands(Parking device) {
		super(device);
	}

	public PanelParkingCommands(Parking device, ParkingCommands commands) {
		super(device, commands);
	}

	public PanelParkingCommands(Parking device, ParkingCommands commands, FlatTableVerticalFilter tableResults, FlatTabbedPane flatTabbedPane) {
		super(device, commands, tableResults, flatTabbedPane);
	}

	/**
	 * The constant name is the button name.
	 */
	enum ButtonsPosition implements ICommandsButton<Parking, ParkingCommands> {
		/**
		 * Open and Close name each other, so only one of them can be selected. Both write the same
		 * open field.
		 */
		Open {
			@Override
			public ICommandsButton[] notSelectionableWith() {
				return new ICommandsButton[]{Close};
			}
		},
		Close {
			@Override
			public ICommandsButton[] notSelectionableWith() {
				return new ICommandsButton[]{Open};
			}
		},
		Free_places;

		@SuppressWarnings({ "rawtypes", "incomplete-switch" })
		@Override
		public void actionPerformed(ParkingCommands commands, Supplier<ParkingCommands> emptyCommands, Function<ICommandsButton, Boolean> isButtonSelected, Parking device) {
			// A selected button sets its value. A deselected button clears the field only when the
			// value is its own, so deselecting Open after Close was picked keeps false.
			switch (this) {
			case Open:
				if (isButtonSelected.apply(this)) {
					commands.open = true;
				} else if (Boolean.TRUE.equals(commands.open)) {
					commands.open = null;
				}
				break;
			case Close:
				if (isButtonSelected.apply(this)) {
					commands.open = false;
				} else if (Boolean.FALSE.equals(commands.open)) {
					commands.open = null;
				}
				break;
			case Free_places:
				// The value comes from the linked panel. Deselecting the button only clears it.
				if (!isButtonSelected.apply(this)) {
					commands.freePlaces = null;
				}
				break;
			}
		}

		@SuppressWarnings({ "rawtypes", "incomplete-switch" })
		@Override
		public Optional<PanelButtonCommands> getLinkedPanel() {
			switch (this) {
			case Free_places:
				return Optional.of(new PanelButtonCommands<Parking, ParkingCommands>() {
					@Override
					public void initialise(Parking device, ParkingCommands commands) {
						FlatTableInput tableInput = new FlatTableInput(150);
						tableInput.addNumericTextField(Shared.getMessage("Free places"), 0, 0, 24);
						// A null value starts at 0, so the selected button always sends a value.
						if (commands.freePlaces == null) {
							commands.freePlaces = 0;
						}
						tableInput.setValue(Shared.getMessage("Free places"), commands.freePlaces);
						// The field is bound to the commands by the name "freePlaces", which must
						// match the field in ParkingCommands.
						tableInput.setField(Shared.getMessage("Free places"), commands, "freePlaces");
						tableInput.setEditable(true);
						setCenterComponent(tableInput.getScrollPane());
					}
				});
			}
			return Optional.empty();
		}

		@Override
		public boolean commandsMatch(ParkingCommands loadCommands) {
			// Loaded commands select buttons as follows: open true selects Open, false selects
			// Close, null selects neither. Any free places value selects Free_places.
			switch (this) {
			case Open:
				return Boolean.TRUE.equals(loadCommands.open);
			case Close:
				return Boolean.FALSE.equals(loadCommands.open);
			case Free_places:
				return loadCommands.freePlaces != null;
			}
			return false;
		}
	}
}

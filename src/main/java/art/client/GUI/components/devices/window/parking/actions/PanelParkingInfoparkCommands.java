package art.client.GUI.components.devices.window.parking.actions;

import art.client.GUI.components.devices.window.Abstract.Actions.AbstractPanelDeviceCommands;
import art.client.GUI.components.devices.window.Abstract.Actions.ICommandsButton;
import art.client.GUI.components.devices.window.Abstract.Actions.PanelButtonCommands;
import art.client.models.Shared;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.model.devices.Device;
import art.library.model.devices.parking.ParkingCommands;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * Commands of an Infopark parking, which only takes its free places: one button for each command;
 * buttons that give a value show a panel to enter it.
 */
public class PanelParkingInfoparkCommands extends AbstractPanelDeviceCommands<Device, ParkingCommands> {

	/**
	 * Unlike PanelParkingCommands, these constructors take a plain Device.
	 */
	public PanelParkingInfoparkCommands(Device device) {
		super(device);
	}

	public PanelParkingInfoparkCommands(Device device, ParkingCommands commands) {
		super(device, commands);
	}

	public PanelParkingInfoparkCommands(Device device, ParkingCommands commands, FlatTableVerticalFilter tableResults, FlatTabbedPane flatTabbedPane) {
		super(device, commands, tableResults, flatTabbedPane);
	}

	/**
	 * The constant name is the button name.
	 */
	enum ButtonsPosition implements ICommandsButton<Device, ParkingCommands> {
		/**
		 * This is the only button, because this type takes no open or close command.
		 */
		Free_places;

		@SuppressWarnings({ "rawtypes", "incomplete-switch" })
		@Override
		public void actionPerformed(ParkingCommands commands, Supplier<ParkingCommands> emptyCommands, Function<ICommandsButton, Boolean> isButtonSelected, Device device) {
			switch (this) {
			case Free_places:
				// The value comes from the linked panel. Deselecting the button clears it, so the
				// commands hold no free places.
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
				return Optional.of(new PanelButtonCommands<Device, ParkingCommands>() {
					@Override
					public void initialise(Device device, ParkingCommands commands) {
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
			switch (this) {
			// Any loaded value selects the button, 0 included.
			case Free_places:
				return loadCommands.freePlaces != null;
			}
			return false;
		}
	}
}

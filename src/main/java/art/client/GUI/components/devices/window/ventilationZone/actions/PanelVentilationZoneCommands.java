package art.client.GUI.components.devices.window.ventilationZone.actions;

import art.client.GUI.components.devices.window.Abstract.Actions.AbstractPanelDeviceCommands;
import art.client.GUI.components.devices.window.Abstract.Actions.ICommandsButton;
import art.client.GUI.components.devices.window.Abstract.Actions.PanelButtonCommands;
import art.client.models.Shared;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.model.devices.tunnel.ventilationzone.VentilationZone;
import art.library.model.devices.tunnel.ventilationzone.VentilationZoneCommands;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * Commands of a ventilation zone: one button for each command; buttons that give a value show a
 * panel to enter it.
 */
public class PanelVentilationZoneCommands extends AbstractPanelDeviceCommands<VentilationZone, VentilationZoneCommands> {

	public PanelVentilationZoneCommands(VentilationZone device) {
		super(device);
	}

	public PanelVentilationZoneCommands(VentilationZone device, VentilationZoneCommands commands) {
		super(device, commands);
	}

	/**
	 * The results table and tabbed pane go straight to the base class.
	 */
	public PanelVentilationZoneCommands(VentilationZone device, VentilationZoneCommands commands, FlatTableVerticalFilter tableResults, FlatTabbedPane flatTabbedPane) {
		super(device, commands, tableResults, flatTabbedPane);
	}

	/**
	 * The constant name is the button name.
	 */
	enum ButtonsPosition implements ICommandsButton<VentilationZone, VentilationZoneCommands> {
		Direction,
		Level;

		@SuppressWarnings({ "rawtypes", "incomplete-switch" })
		@Override
		public void actionPerformed(VentilationZoneCommands commands, Supplier<VentilationZoneCommands> emptyCommands, Function<ICommandsButton, Boolean> isButtonSelected, VentilationZone device) {
			// Deselecting a button sets its field back to null, and commandsMatch reads the same
			// null as "not chosen", so both must keep the field in step.
			switch (this) {
			case Direction:
				if (!isButtonSelected.apply(this)) {
					commands.direction = null;
				}
				break;
			case Level:
				if (!isButtonSelected.apply(this)) {
					commands.level = null;
				}
				break;
			}
		}

		@SuppressWarnings({ "rawtypes", "incomplete-switch" })
		@Override
		public Optional<PanelButtonCommands> getLinkedPanel() {
			switch (this) {
			case Direction:
				return Optional.of(new PanelButtonCommands<VentilationZone, VentilationZoneCommands>() {
					@Override
					public void initialise(VentilationZone device, VentilationZoneCommands commands) {
						FlatTableInput tableInput = new FlatTableInput(150);
						tableInput.addNumericTextField(Shared.getMessage("Direction"), 0, 0, 24);
						// A null value starts at 0, so the selected button always sends a value.
						if (commands.direction == null) {
							commands.direction = 0;
						}
						tableInput.setValue(Shared.getMessage("Direction"), commands.direction);
						// The field is bound by its name as a string, which must match the field
						// of VentilationZoneCommands exactly. A renamed field is not caught when
						// compiling.
						tableInput.setField(Shared.getMessage("Direction"), commands, "direction");
						tableInput.setEditable(true);
						setCenterComponent(tableInput.getScrollPane());
					}
				});
			case Level:
				return Optional.of(new PanelButtonCommands<VentilationZone, VentilationZoneCommands>() {
					@Override
					public void initialise(VentilationZone device, VentilationZoneCommands commands) {
						FlatTableInput tableInput = new FlatTableInput(150);
						tableInput.addNumericTextField(Shared.getMessage("Level"), 0, 0, 24);
						// A null value starts at 0, so the selected button always sends a value.
						if (commands.level == null) {
							commands.level = 0;
						}
						tableInput.setValue(Shared.getMessage("Level"), commands.level);
						tableInput.setField(Shared.getMessage("Level"), commands, "level");
						tableInput.setEditable(true);
						setCenterComponent(tableInput.getScrollPane());
					}
				});
			}
			return Optional.empty();
		}

		@Override
		public boolean commandsMatch(VentilationZoneCommands loadCommands) {
			switch (this) {
			case Direction:
				// A button matches loaded commands exactly when its field is not null.
				return loadCommands.direction != null;
			case Level:
				return loadCommands.level != null;
			}
			return false;
		}
	}
}

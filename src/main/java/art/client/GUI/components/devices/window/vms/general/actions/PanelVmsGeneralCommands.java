package art.client.GUI.components.devices.window.vms.general.actions;

import art.client.GUI.components.devices.window.Abstract.Actions.AbstractPanelDeviceCommands;
import art.client.GUI.components.devices.window.Abstract.Actions.ICommandsButton;
import art.client.GUI.components.devices.window.Abstract.Actions.PanelButtonCommands;
import art.client.models.Shared;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.model.devices.vms.general.VmsGeneral;
import art.library.model.devices.vms.general.VmsGeneralCommands;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * Commands of a VMS: timeout, priority and brightness, each button with a panel to enter its
 * value. Messages are composed in PanelVmsEditorBoard, which is not joined to this panel.
 */
public class PanelVmsGeneralCommands extends AbstractPanelDeviceCommands<VmsGeneral, VmsGeneralCommands> {

	public PanelVmsGeneralCommands(VmsGeneral device) {
		super(device);
	}

	public PanelVmsGeneralCommands(VmsGeneral device, VmsGeneralCommands commands) {
		super(device, commands);
	}

	public PanelVmsGeneralCommands(VmsGeneral device, VmsGeneralCommands commands, FlatTableVerticalFilter tableResults, FlatTabbedPane flatTabbedPane) {
		super(device, commands, tableResults, flatTabbedPane);
	}

	/**
	 * The constant name is the button name.
	 */
	enum ButtonsPosition implements ICommandsButton<VmsGeneral, VmsGeneralCommands> {
		Timeout,
		Priority,
		Brightness_mode,
		Brightness_level;

		@SuppressWarnings({ "rawtypes", "incomplete-switch" })
		@Override
		public void actionPerformed(VmsGeneralCommands commands, Supplier<VmsGeneralCommands> emptyCommands, Function<ICommandsButton, Boolean> isButtonSelected, VmsGeneral device) {
			switch (this) {
			case Timeout:
				if (!isButtonSelected.apply(this)) {
					commands.timeout = null;
				}
				break;
			case Priority:
				if (!isButtonSelected.apply(this)) {
					commands.priority = null;
				}
				break;
			case Brightness_mode:
				if (!isButtonSelected.apply(this)) {
					commands.brightnessMode = null;
				}
				break;
			case Brightness_level:
				if (!isButtonSelected.apply(this)) {
					commands.brightnessLevel = null;
				}
				break;
			}
		}

		@SuppressWarnings({ "rawtypes", "incomplete-switch" })
		@Override
		public Optional<PanelButtonCommands> getLinkedPanel() {
			switch (this) {
			case Timeout:
				return Optional.of(new PanelButtonCommands<VmsGeneral, VmsGeneralCommands>() {
					@Override
					public void initialise(VmsGeneral device, VmsGeneralCommands commands) {
						FlatTableInput tableInput = new FlatTableInput(150);
						tableInput.addNumericTextField(Shared.getMessage("Timeout"), 0, 0, 24);
						// A null value starts at 0, so the selected button always sends a value.
						if (commands.timeout == null) {
							commands.timeout = 0;
						}
						tableInput.setValue(Shared.getMessage("Timeout"), commands.timeout);
						tableInput.setField(Shared.getMessage("Timeout"), commands, "timeout");
						tableInput.setEditable(true);
						setCenterComponent(tableInput.getScrollPane());
					}
				});
			case Priority:
				return Optional.of(new PanelButtonCommands<VmsGeneral, VmsGeneralCommands>() {
					@Override
					public void initialise(VmsGeneral device, VmsGeneralCommands commands) {
						FlatTableInput tableInput = new FlatTableInput(150);
						tableInput.addNumericTextField(Shared.getMessage("Priority"), 0, 0, 24);
						// A null value starts at 0, so the selected button always sends a value.
						if (commands.priority == null) {
							commands.priority = 0;
						}
						tableInput.setValue(Shared.getMessage("Priority"), commands.priority);
						tableInput.setField(Shared.getMessage("Priority"), commands, "priority");
						tableInput.setEditable(true);
						setCenterComponent(tableInput.getScrollPane());
					}
				});
			case Brightness_mode:
				return Optional.of(new PanelButtonCommands<VmsGeneral, VmsGeneralCommands>() {
					@Override
					public void initialise(VmsGeneral device, VmsGeneralCommands commands) {
						FlatTableInput tableInput = new FlatTableInput(150);
						tableInput.addNumericTextField(Shared.getMessage("Brightness mode"), 0, 0, 24);
						// A null value starts at 0, so the selected button always sends a value.
						if (commands.brightnessMode == null) {
							commands.brightnessMode = 0;
						}
						tableInput.setValue(Shared.getMessage("Brightness mode"), commands.brightnessMode);
						tableInput.setField(Shared.getMessage("Brightness mode"), commands, "brightnessMode");
						tableInput.setEditable(true);
						setCenterComponent(tableInput.getScrollPane());
					}
				});
			case Brightness_level:
				return Optional.of(new PanelButtonCommands<VmsGeneral, VmsGeneralCommands>() {
					@Override
					public void initialise(VmsGeneral device, VmsGeneralCommands commands) {
						FlatTableInput tableInput = new FlatTableInput(150);
						tableInput.addNumericTextField(Shared.getMessage("Brightness level"), 0, 0, 24);
						// A null value starts at 0, so the selected button always sends a value.
						if (commands.brightnessLevel == null) {
							commands.brightnessLevel = 0;
						}
						tableInput.setValue(Shared.getMessage("Brightness level"), commands.brightnessLevel);
						tableInput.setField(Shared.getMessage("Brightness level"), commands, "brightnessLevel");
						tableInput.setEditable(true);
						setCenterComponent(tableInput.getScrollPane());
					}
				});
			}
			return Optional.empty();
		}

		@Override
		public boolean commandsMatch(VmsGeneralCommands loadCommands) {
			switch (this) {
			case Timeout:
				return loadCommands.timeout != null;
			case Priority:
				return loadCommands.priority != null;
			case Brightness_mode:
				return loadCommands.brightnessMode != null;
			case Brightness_level:
				return loadCommands.brightnessLevel != null;
			}
			return false;
		}

		@Override
		public boolean hasAspect() {
			return true;
		}
	}
}

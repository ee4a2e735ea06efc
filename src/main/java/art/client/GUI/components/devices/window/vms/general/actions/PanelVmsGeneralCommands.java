package art.client.GUI.components.devices.window.vms.general.actions;

import art.client.GUI.components.devices.window.Abstract.Actions.AbstractPanelDeviceCommands;
import art.client.GUI.components.devices.window.Abstract.Actions.ICommandsButton;
import art.client.GUI.components.devices.window.Abstract.Actions.PanelButtonCommands;
import art.client.GUI.components.devices.window.vms.general.actions.messages.PanelVmsMessages;
import art.client.models.Shared;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.model.devices.vms.general.VmsGeneral;
import art.library.model.devices.vms.general.VmsGeneralCommands;
import java.util.ArrayList;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * Commands of a VMS: the message drawn in the editor (PanelVmsMessages) or an empty sequence that
 * clears the sign, timeout, priority and brightness, each button with a panel to enter its value.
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
		Message,
		Clear_message,
		Timeout,
		Priority,
		Brightness_mode,
		Brightness_level;

		@SuppressWarnings({ "rawtypes", "incomplete-switch" })
		@Override
		public void actionPerformed(VmsGeneralCommands commands, Supplier<VmsGeneralCommands> emptyCommands, Function<ICommandsButton, Boolean> isButtonSelected, VmsGeneral device) {
			switch (this) {
			// The editor panel fills the sequence when Message is selected; deselecting one of the
			// pair while the other is selected keeps the other's sequence
			case Message:
				if (!isButtonSelected.apply(this) && !isButtonSelected.apply(Clear_message)) {
					commands.sequence = null;
				}
				break;
			case Clear_message:
				// Clear_message is told apart from Message only by an empty sequence:
				// commandsMatch reads an empty list as Clear_message and a non-empty one as
				// Message.
				if (isButtonSelected.apply(this)) {
					// A new empty list on every selection replaces any message the editor had left
					// in the sequence.
					commands.sequence = new ArrayList<>();
				} else if (!isButtonSelected.apply(Message)) {
					commands.sequence = null;
				}
				break;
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
			case Message:
				// Each call gives a new editor, which takes its message from the commands'
				// sequence when initialised.
				return Optional.of(new PanelVmsMessages());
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
						// The field is bound by its name as a string, which must match the field
						// of VmsGeneralCommands exactly; the same holds for the other panels
						// below.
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
			case Message:
				// A null sequence matches neither Message nor Clear_message.
				return loadCommands.sequence != null && !loadCommands.sequence.isEmpty();
			case Clear_message:
				return loadCommands.sequence != null && loadCommands.sequence.isEmpty();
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
		public ICommandsButton[] notSelectionableWith() {
			// Message and Clear_message both write the sequence, so each excludes the other. All
			// other buttons combine freely.
			switch (this) {
			case Message:
				return new ICommandsButton[] { Clear_message };
			case Clear_message:
				return new ICommandsButton[] { Message };
			}
			// An empty array, not null, means no button is excluded.
			return new ICommandsButton[0];
		}

		// The message editor shows the board itself
		@Override
		public boolean hasAspect() {
			return this != Message;
		}
	}
}

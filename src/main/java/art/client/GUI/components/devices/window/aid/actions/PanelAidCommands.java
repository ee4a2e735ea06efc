package art.client.GUI.components.devices.window.aid.actions;

import art.client.GUI.components.devices.window.Abstract.Actions.AbstractPanelDeviceCommands;
import art.client.GUI.components.devices.window.Abstract.Actions.ICommandsButton;
import art.client.GUI.components.devices.window.Abstract.Actions.PanelButtonCommands;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.model.devices.aid.Aid;
import art.library.model.devices.aid.AidCommands;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * Commands of an incident detector: one button for each command; buttons that give a value show a
 * panel to enter it.
 */
public class PanelAidCommands extends AbstractPanelDeviceCommands<Aid, AidCommands> {

	public PanelAidCommands(Aid device) {
		super(device);
	}

	public PanelAidCommands(Aid device, AidCommands commands) {
		super(device, commands);
	}

	public PanelAidCommands(Aid device, AidCommands commands, FlatTableVerticalFilter tableResults, FlatTabbedPane flatTabbedPane) {
		super(device, commands, tableResults, flatTabbedPane);
	}

	/**
	 * The constant name is the button name.
	 */
	enum ButtonsPosition implements ICommandsButton<Aid, AidCommands> {
		Enable_detection {
			@Override
			public ICommandsButton[] notSelectionableWith() {
				return new ICommandsButton[]{Disable_detection};
			}
		},
		Disable_detection {
			@Override
			public ICommandsButton[] notSelectionableWith() {
				return new ICommandsButton[]{Enable_detection};
			}
		};

		@SuppressWarnings({ "rawtypes", "incomplete-switch" })
		@Override
		public void actionPerformed(AidCommands commands, Supplier<AidCommands> emptyCommands, Function<ICommandsButton, Boolean> isButtonSelected, Aid device) {
			switch (this) {
			case Enable_detection:
				if (isButtonSelected.apply(this)) {
					commands.detection = true;
				} else if (Boolean.TRUE.equals(commands.detection)) {
					commands.detection = null;
				}
				break;
			case Disable_detection:
				if (isButtonSelected.apply(this)) {
					commands.detection = false;
				} else if (Boolean.FALSE.equals(commands.detection)) {
					commands.detection = null;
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
		public boolean commandsMatch(AidCommands loadCommands) {
			// A button shows as selected when the loaded commands hold its value; a null detection
			// matches neither.
			switch (this) {
			case Enable_detection:
				return Boolean.TRUE.equals(loadCommands.detection);
			case Disable_detection:
				return Boolean.FALSE.equals(loadCommands.detection);
			}
			// No constant reaches this line, but the compiler needs a return after the switch.
			return false;
		}
	}
}

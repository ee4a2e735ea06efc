package art.client.GUI.components.devices.window.traveltime.segment.actions;

import art.client.GUI.components.devices.window.Abstract.Actions.AbstractPanelDeviceCommands;
import art.client.GUI.components.devices.window.Abstract.Actions.ICommandsButton;
import art.client.GUI.components.devices.window.Abstract.Actions.PanelButtonCommands;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.model.devices.traveltime.segment.Segment;
import art.library.model.devices.traveltime.segment.SegmentCommands;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * Commands of a travel time segment: one button for each command; buttons that give a value show a
 * panel to enter it.
 */
public class PanelSegmentCommands extends AbstractPanelDeviceCommands<Segment, SegmentCommands> {

	/**
	 * These constructors pass straight through to the parent. The last one also takes the results
	 * table and the tab pane.
	 */
	public PanelSegmentCommands(Segment device) {
		super(device);
	}

	public PanelSegmentCommands(Segment device, SegmentCommands commands) {
		super(device, commands);
	}

	public PanelSegmentCommands(Segment device, SegmentCommands commands, FlatTableVerticalFilter tableResults, FlatTabbedPane flatTabbedPane) {
		super(device, commands, tableResults, flatTabbedPane);
	}

	/**
	 * The constant name is the button name.
	 */
	enum ButtonsPosition implements ICommandsButton<Segment, SegmentCommands> {
		/**
		 * Enable and Disable name each other, so only one can be selected. Both write the same
		 * enabled field.
		 */
		Enable {
			@Override
			public ICommandsButton[] notSelectionableWith() {
				return new ICommandsButton[]{Disable};
			}
		},
		Disable {
			@Override
			public ICommandsButton[] notSelectionableWith() {
				return new ICommandsButton[]{Enable};
			}
		};

		@SuppressWarnings({ "rawtypes", "incomplete-switch" })
		@Override
		public void actionPerformed(SegmentCommands commands, Supplier<SegmentCommands> emptyCommands, Function<ICommandsButton, Boolean> isButtonSelected, Segment device) {
			// A selected button sets its value. A deselected button clears the field only when the
			// value is its own, so deselecting Enable after Disable was picked keeps false.
			switch (this) {
			case Enable:
				if (isButtonSelected.apply(this)) {
					commands.enabled = true;
				} else if (Boolean.TRUE.equals(commands.enabled)) {
					commands.enabled = null;
				}
				break;
			case Disable:
				if (isButtonSelected.apply(this)) {
					commands.enabled = false;
				} else if (Boolean.FALSE.equals(commands.enabled)) {
					commands.enabled = null;
				}
				break;
			}
		}

		@SuppressWarnings({ "rawtypes", "incomplete-switch" })
		@Override
		public Optional<PanelButtonCommands> getLinkedPanel() {
			// Neither button has a value to enter, so no button has a linked panel.
			return Optional.empty();
		}

		@Override
		public boolean commandsMatch(SegmentCommands loadCommands) {
			// Loaded commands select buttons as follows: enabled true selects Enable, false
			// selects Disable, null selects neither.
			switch (this) {
			case Enable:
				return Boolean.TRUE.equals(loadCommands.enabled);
			case Disable:
				return Boolean.FALSE.equals(loadCommands.enabled);
			}
			return false;
		}
	}
}

package art.client.GUI.components.devices.window.vms.rotapanel.actions;

import art.client.GUI.components.devices.window.Abstract.Actions.AbstractPanelDeviceCommands;
import art.client.GUI.components.devices.window.Abstract.Actions.ICommandsButton;
import art.client.GUI.components.devices.window.Abstract.Actions.PanelButtonCommands;
import art.client.models.Shared;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.model.devices.vms.rotapanel.VmsRotapanel;
import art.library.model.devices.vms.rotapanel.VmsRotapanelCommands;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * Commands of a rotating panel sign: one button for each command; buttons that give a value show a
 * panel to enter it.
 */
public class PanelVmsRotapanelCommands extends AbstractPanelDeviceCommands<VmsRotapanel, VmsRotapanelCommands> {

	public PanelVmsRotapanelCommands(VmsRotapanel device) {
		super(device);
	}

	public PanelVmsRotapanelCommands(VmsRotapanel device, VmsRotapanelCommands commands) {
		super(device, commands);
	}

	public PanelVmsRotapanelCommands(VmsRotapanel device, VmsRotapanelCommands commands, FlatTableVerticalFilter tableResults, FlatTabbedPane flatTabbedPane) {
		super(device, commands, tableResults, flatTabbedPane);
	}

	/**
	 * The constant name is the button name.
	 */
	enum ButtonsPosition implements ICommandsButton<VmsRotapanel, VmsRotapanelCommands> {
		Face;

		/**
		 * An unselected button clears face. A value is kept only while the button is selected.
		 */
		@SuppressWarnings({ "rawtypes", "incomplete-switch" })
		@Override
		public void actionPerformed(VmsRotapanelCommands commands, Supplier<VmsRotapanelCommands> emptyCommands, Function<ICommandsButton, Boolean> isButtonSelected, VmsRotapanel device) {
			switch (this) {
			case Face:
				if (!isButtonSelected.apply(this)) {
					commands.face = null;
				}
				break;
			}
		}

		@SuppressWarnings({ "rawtypes", "incomplete-switch" })
		@Override
		public Optional<PanelButtonCommands> getLinkedPanel() {
			// A new panel is built on each call.
			switch (this) {
			case Face:
				return Optional.of(new PanelButtonCommands<VmsRotapanel, VmsRotapanelCommands>() {
					@Override
					public void initialise(VmsRotapanel device, VmsRotapanelCommands commands) {
						FlatTableInput tableInput = new FlatTableInput(150);
						tableInput.addNumericTextField(Shared.getMessage("Face"), 0, 0, 24);
						// A null value starts at 0, so the selected button always sends a value.
						if (commands.face == null) {
							commands.face = 0;
						}
						// The same translated label keys the field in all three calls, so the
						// three must match.
						tableInput.setValue(Shared.getMessage("Face"), commands.face);
						// The field is named as a string, so this must stay equal to the face
						// field of VmsRotapanelCommands.
						tableInput.setField(Shared.getMessage("Face"), commands, "face");
						tableInput.setEditable(true);
						setCenterComponent(tableInput.getScrollPane());
					}
				});
			}
			return Optional.empty();
		}

		@Override
		public boolean commandsMatch(VmsRotapanelCommands loadCommands) {
			switch (this) {
			case Face:
				// Loaded commands that carry a face select this button.
				return loadCommands.face != null;
			}
			return false;
		}

		@Override
		public boolean hasAspect() {
			return true;
		}
	}
}

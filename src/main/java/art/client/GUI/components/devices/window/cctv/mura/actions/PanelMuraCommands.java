package art.client.GUI.components.devices.window.cctv.mura.actions;

import art.client.GUI.components.devices.window.Abstract.Actions.AbstractPanelDeviceCommands;
import art.client.GUI.components.devices.window.Abstract.Actions.ICommandsButton;
import art.client.GUI.components.devices.window.Abstract.Actions.PanelButtonCommands;
import art.client.models.Shared;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.model.devices.cctv.mura.Mura;
import art.library.model.devices.cctv.mura.MuraCommands;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * Commands of a videowall: one button for each command; buttons that give a value show a panel to
 * enter it.
 */
public class PanelMuraCommands extends AbstractPanelDeviceCommands<Mura, MuraCommands> {

	public PanelMuraCommands(Mura device) {
		super(device);
	}

	public PanelMuraCommands(Mura device, MuraCommands commands) {
		super(device, commands);
	}

	public PanelMuraCommands(Mura device, MuraCommands commands, FlatTableVerticalFilter tableResults, FlatTabbedPane flatTabbedPane) {
		super(device, commands, tableResults, flatTabbedPane);
	}

	/**
	 * The constant name is the button name.
	 */
	enum ButtonsPosition implements ICommandsButton<Mura, MuraCommands> {
		Layout;

		@SuppressWarnings({ "rawtypes", "incomplete-switch" })
		@Override
		public void actionPerformed(MuraCommands commands, Supplier<MuraCommands> emptyCommands, Function<ICommandsButton, Boolean> isButtonSelected, Mura device) {
			switch (this) {
			case Layout:
				if (!isButtonSelected.apply(this)) {
					commands.layout = null;
				}
				break;
			}
		}

		@SuppressWarnings({ "rawtypes", "incomplete-switch" })
		@Override
		public Optional<PanelButtonCommands> getLinkedPanel() {
			switch (this) {
			case Layout:
				return Optional.of(new PanelButtonCommands<Mura, MuraCommands>() {
					@Override
					public void initialise(Mura device, MuraCommands commands) {
						FlatTableInput tableInput = new FlatTableInput(150);
						tableInput.addTextField(Shared.getMessage("Layout"), 24);
						// A null value starts at "", so the selected button always sends a value.
						if (commands.layout == null) {
							commands.layout = "";
						}
						tableInput.setValue(Shared.getMessage("Layout"), commands.layout);
						tableInput.setField(Shared.getMessage("Layout"), commands, "layout");
						tableInput.setEditable(true);
						setCenterComponent(tableInput.getScrollPane());
					}
				});
			}
			return Optional.empty();
		}

		@Override
		public boolean commandsMatch(MuraCommands loadCommands) {
			switch (this) {
			case Layout:
				return loadCommands.layout != null;
			}
			return false;
		}
	}
}

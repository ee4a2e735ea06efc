package art.client.GUI.components.devices.window.camera.actions;

import art.client.GUI.components.devices.window.Abstract.Actions.AbstractPanelDeviceCommands;
import art.client.GUI.components.devices.window.Abstract.Actions.ICommandsButton;
import art.client.GUI.components.devices.window.Abstract.Actions.PanelButtonCommands;
import art.client.models.Shared;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.model.devices.cctv.camera.Camera;
import art.library.model.devices.cctv.camera.CameraCommands;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * Commands of a camera: one button for each command; buttons that give a value show a panel to
 * enter it.
 */
public class PanelCameraCommands extends AbstractPanelDeviceCommands<Camera, CameraCommands> {

	public PanelCameraCommands(Camera device) {
		super(device);
	}

	public PanelCameraCommands(Camera device, CameraCommands commands) {
		super(device, commands);
	}

	public PanelCameraCommands(Camera device, CameraCommands commands, FlatTableVerticalFilter tableResults, FlatTabbedPane flatTabbedPane) {
		super(device, commands, tableResults, flatTabbedPane);
	}

	/**
	 * The constant name is the button name.
	 */
	enum ButtonsPosition implements ICommandsButton<Camera, CameraCommands> {
		Home,
		Preset,
		Tour;

		@SuppressWarnings({ "rawtypes", "incomplete-switch" })
		@Override
		public void actionPerformed(CameraCommands commands, Supplier<CameraCommands> emptyCommands, Function<ICommandsButton, Boolean> isButtonSelected, Camera device) {
			switch (this) {
			case Home:
				if (isButtonSelected.apply(this)) {
					commands.home = true;
				} else if (Boolean.TRUE.equals(commands.home)) {
					commands.home = null;
				}
				break;
			case Preset:
				if (!isButtonSelected.apply(this)) {
					commands.preset = null;
				}
				break;
			case Tour:
				if (!isButtonSelected.apply(this)) {
					commands.tour = null;
				}
				break;
			}
		}

		@SuppressWarnings({ "rawtypes", "incomplete-switch" })
		@Override
		public Optional<PanelButtonCommands> getLinkedPanel() {
			switch (this) {
			case Preset:
				return Optional.of(new PanelButtonCommands<Camera, CameraCommands>() {
					@Override
					public void initialise(Camera device, CameraCommands commands) {
						FlatTableInput tableInput = new FlatTableInput(150);
						tableInput.addNumericTextField(Shared.getMessage("Preset"), 0, 0, 24);
						// A null value starts at 0, so the selected button always sends a value.
						if (commands.preset == null) {
							commands.preset = 0;
						}
						tableInput.setValue(Shared.getMessage("Preset"), commands.preset);
						tableInput.setField(Shared.getMessage("Preset"), commands, "preset");
						tableInput.setEditable(true);
						setCenterComponent(tableInput.getScrollPane());
					}
				});
			case Tour:
				return Optional.of(new PanelButtonCommands<Camera, CameraCommands>() {
					@Override
					public void initialise(Camera device, CameraCommands commands) {
						FlatTableInput tableInput = new FlatTableInput(150);
						tableInput.addNumericTextField(Shared.getMessage("Tour"), 0, 0, 24);
						// A null value starts at 0, so the selected button always sends a value.
						if (commands.tour == null) {
							commands.tour = 0;
						}
						tableInput.setValue(Shared.getMessage("Tour"), commands.tour);
						tableInput.setField(Shared.getMessage("Tour"), commands, "tour");
						tableInput.setEditable(true);
						setCenterComponent(tableInput.getScrollPane());
					}
				});
			}
			return Optional.empty();
		}

		@Override
		public boolean commandsMatch(CameraCommands loadCommands) {
			switch (this) {
			case Home:
				return Boolean.TRUE.equals(loadCommands.home);
			case Preset:
				return loadCommands.preset != null;
			case Tour:
				return loadCommands.tour != null;
			}
			return false;
		}
	}
}

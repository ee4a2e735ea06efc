package art.client.GUI.components.devices.window.banner.actions;

import art.client.GUI.components.devices.window.Abstract.Actions.AbstractPanelDeviceCommands;
import art.client.GUI.components.devices.window.Abstract.Actions.ICommandsButton;
import art.client.GUI.components.devices.window.Abstract.Actions.PanelButtonCommands;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.model.devices.vms.banner.Banner;
import art.library.model.devices.vms.banner.BannerCommands;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * Commands of a banner: one button for each command; buttons that give a value show a panel to
 * enter it.
 */
public class PanelBannerCommands extends AbstractPanelDeviceCommands<Banner, BannerCommands> {

	public PanelBannerCommands(Banner device) {
		super(device);
	}

	public PanelBannerCommands(Banner device, BannerCommands commands) {
		super(device, commands);
	}

	public PanelBannerCommands(Banner device, BannerCommands commands, FlatTableVerticalFilter tableResults, FlatTabbedPane flatTabbedPane) {
		super(device, commands, tableResults, flatTabbedPane);
	}

	/**
	 * The constant name is the button name.
	 */
	enum ButtonsPosition implements ICommandsButton<Banner, BannerCommands> {
		Switch_on {
			@Override
			public ICommandsButton[] notSelectionableWith() {
				return new ICommandsButton[]{Switch_off};
			}
		},
		Switch_off {
			@Override
			public ICommandsButton[] notSelectionableWith() {
				return new ICommandsButton[]{Switch_on};
			}
		};

		@SuppressWarnings({ "rawtypes", "incomplete-switch" })
		@Override
		public void actionPerformed(BannerCommands commands, Supplier<BannerCommands> emptyCommands, Function<ICommandsButton, Boolean> isButtonSelected, Banner device) {
			switch (this) {
			case Switch_on:
				if (isButtonSelected.apply(this)) {
					commands.on = true;
				} else if (Boolean.TRUE.equals(commands.on)) {
					commands.on = null;
				}
				break;
			case Switch_off:
				if (isButtonSelected.apply(this)) {
					commands.on = false;
				} else if (Boolean.FALSE.equals(commands.on)) {
					commands.on = null;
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
		public boolean commandsMatch(BannerCommands loadCommands) {
			switch (this) {
			case Switch_on:
				return Boolean.TRUE.equals(loadCommands.on);
			case Switch_off:
				return Boolean.FALSE.equals(loadCommands.on);
			}
			return false;
		}

		@Override
		public boolean hasAspect() {
			return true;
		}
	}
}

/*
 * Defines the command buttons of a Chronos device as enum constants, each tied to one field of
 * ChronosCommands. For its field, each constant supplies an input panel, clears the field when the
 * button is deselected, reports whether loaded commands set it, and validates it. The constructors
 * only forward their arguments to the base commands panel.
 */
package art.client.GUI.components.devices.window.chronos.commands;

import art.client.GUI.components.devices.window.Abstract.Actions.AbstractPanelDeviceCommands;
import art.client.GUI.components.devices.window.Abstract.Actions.ICommandsButton;
import art.client.GUI.components.devices.window.Abstract.Actions.PanelButtonCommands;
import art.client.models.Shared;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.model.devices.lpr.chronos.Chronos;
import art.library.model.devices.lpr.chronos.ChronosCommands;

import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;

public class PanelChronosCommands extends AbstractPanelDeviceCommands<Chronos, ChronosCommands>  {
	
	public PanelChronosCommands(Chronos device) {
		super(device);
	}
	public PanelChronosCommands(Chronos device, ChronosCommands commands) {
		super(device, commands);
	}
	public PanelChronosCommands(Chronos device, ChronosCommands commands, FlatTableVerticalFilter tableResults, FlatTabbedPane flatTabbedPane) {
		super(device, commands, tableResults, flatTabbedPane);
	}

	/**
	 * Images_download maps to commands.imagesDownload and Images_storage_days to
	 * commands.imagesStorageDays; a new constant needs a case in every switch below.
	 */
	enum ButtonsPosition implements ICommandsButton<Chronos, ChronosCommands>  {
		Images_download,
		Images_storage_days;

		@SuppressWarnings({ "rawtypes", "incomplete-switch" })
		@Override
		public void actionPerformed(ChronosCommands commands, Supplier<ChronosCommands> emptyCommands, Function<ICommandsButton, Boolean> isButtonSelected, Chronos device) {
			// Deselecting a button resets its field to null, which undoes the default (false or 0)
			// that its linked panel writes when it opens; a selected button leaves the field as
			// edited.
			if (!isButtonSelected.apply(this)) {
				switch (this) {
				case Images_download:
					commands.imagesDownload=null;
					break;
				case Images_storage_days:
					commands.imagesStorageDays=null;
					break;
				}
			}
		}
		
		@Override
		public Optional<PanelButtonCommands> getLinkedPanel() {
			// A new panel object is built on every call; the empty result is reached only by a
			// constant with no case here.
			switch (this) {
				case Images_download:
					return Optional.of(new PanelChronosCommandsImagesDownload());
				case Images_storage_days:
					return Optional.of(new PanelChronosCommandsImagesStorageDays());
			}
			return Optional.empty();
		}

		@Override
		public boolean commandsMatch(ChronosCommands loadCommands) {
			// A button matches when its field is non-null; for loaded commands with
			// imagesStorageDays = 7 and imagesDownload = null, only Images_storage_days matches.
			switch (this) {
			case Images_download:
				return loadCommands.imagesDownload!=null;
			case Images_storage_days:
				return loadCommands.imagesStorageDays!=null;
			}
			return false;
		}
		@Override
		public Optional<String> validateCommands(ChronosCommands commands)  {
			switch (this) {
			case Images_storage_days:
					// A null value passes because the command is unset, and 0 passes; only
					// negatives such as -1 produce the error message.
					if (commands.imagesStorageDays!=null && commands.imagesStorageDays<0) {
						return Optional.of(Shared.getMessage("Images storage days value not valid")); 						
					}
					break;
			}
			// Every constant, including one that passed its own check, also goes through the
			// interface's default validation.
			return ICommandsButton.super.validateCommands(commands);
		}
	}
}

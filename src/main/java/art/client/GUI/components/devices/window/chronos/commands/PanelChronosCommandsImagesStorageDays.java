/*
 * Builds the input panel for the image storage days command: one numeric field bound to
 * commands.imagesStorageDays, so that editing it changes the shared commands object directly.
 */
package art.client.GUI.components.devices.window.chronos.commands;

import aluvisa.applications.mjpegviewer.Shared;

import art.client.GUI.components.devices.window.Abstract.Actions.PanelButtonCommands;
import art.library.gui.flat.FlatTableInput;
import art.library.model.devices.lpr.chronos.Chronos;
import art.library.model.devices.lpr.chronos.ChronosCommands;

public class PanelChronosCommandsImagesStorageDays extends PanelButtonCommands<Chronos, ChronosCommands> {
	
	
	@Override
	public void initialise(Chronos device, ChronosCommands commands) {
		FlatTableInput tableInput = new FlatTableInput(150);
		tableInput.addNumericTextField(Shared.getMessage("Images storage days"), 0,0,24);
		// A null field defaults to 0, which passes the negative-value check in
		// PanelChronosCommands.validateCommands.
		if (commands.imagesStorageDays==null) {
			commands.imagesStorageDays = 0;
		}
		tableInput.setValue(Shared.getMessage("Images storage days"),  commands.imagesStorageDays);
		// The binding uses the field name as a string, which must match imagesStorageDays exactly.
		tableInput.setField(Shared.getMessage("Images storage days"), commands, "imagesStorageDays");
		tableInput.setEditable(true);
		tableInput.revalidate();
		tableInput.repaint();
		setCenterComponent(tableInput.getScrollPane());
	}
}

/*
 * Builds the input panel for the image download command: one checkbox, labelled Enabled or
 * Disabled, bound to commands.imagesDownload so that toggling it edits the shared commands object.
 */
package art.client.GUI.components.devices.window.chronos.commands;

import aluvisa.applications.mjpegviewer.Shared;

import art.client.GUI.components.devices.window.Abstract.Actions.PanelButtonCommands;
import art.library.gui.flat.FlatTableInput;
import art.library.model.devices.lpr.chronos.Chronos;
import art.library.model.devices.lpr.chronos.ChronosCommands;

public class PanelChronosCommandsImagesDownload extends PanelButtonCommands<Chronos, ChronosCommands> {
	
	
	@Override
	public void initialise(Chronos device, ChronosCommands commands) {
		FlatTableInput tableInput = new FlatTableInput(150);
		tableInput.addCheckBox(Shared.getMessage("Images download"),  Shared.getMessage("Enabled"),  Shared.getMessage("Disabled"), 24);
		// A null field is set to false before it is shown, so the checkbox starts from a real
		// Boolean and the command holds a value as soon as the panel opens.
		if (commands.imagesDownload==null) {
			commands.imagesDownload = false;
		}
		tableInput.setValue(Shared.getMessage("Images download"),  commands.imagesDownload);
		// The field is bound by its name as a string, so renaming imagesDownload also requires
		// changing this literal.
		tableInput.setField(Shared.getMessage("Images download"), commands, "imagesDownload");
		tableInput.setEditable(true);
		tableInput.revalidate();
		tableInput.repaint();
		setCenterComponent(tableInput.getScrollPane());
	}
}

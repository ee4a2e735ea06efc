package art.client.GUI.components.devices.window.colors.rtz.working;

import art.client.models.Shared;
import art.library.gui.flat.FlatDialog;
import art.library.model.devices.colors.controller.RTZ32.types.RTZ32_Validation_Result;

/**
 * Shows what the server found when it validated or saved a program: the title says the outcome,
 * the message lists the errors and then the warnings, one a line.
 */
public class RTZ32_PopupValidationResult
{
	public RTZ32_PopupValidationResult(RTZ32_Validation_Result result, String title)
	{
		StringBuilder message = new StringBuilder();
		if (result.hasErrors())
		{
			message.append(Shared.getMessage("Errors")).append(":\n");
			for (String error : result.errors) message.append(" - ").append(error).append("\n");
		}
		if (result.hasWarnings())
		{
			message.append(Shared.getMessage("Warnings")).append(":\n");
			for (String warning : result.warnings) message.append(" - ").append(warning).append("\n");
		}
		// With neither errors nor warnings the body would be empty, so the title is shown again as
		// the message.
		if (message.length() == 0) message.append(title);
		// Error dialog when the program was refused, warning when it passed with warnings,
		// information otherwise.
		byte type = result.hasErrors() ? FlatDialog.ERROR : (result.hasWarnings() ? FlatDialog.WARNING : FlatDialog.INFORMATION);
		// The dialog has no parent window.
		FlatDialog.showDialog(null, title, message.toString(), true, type);
	}
}

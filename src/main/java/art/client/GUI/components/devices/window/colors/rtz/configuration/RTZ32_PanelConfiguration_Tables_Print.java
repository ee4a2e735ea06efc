package art.client.GUI.components.devices.window.colors.rtz.configuration;

import art.client.invokes.InvokesColorsRTZ32;
import art.client.models.Shared;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatDialog;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.FlatToast;
import art.library.interop.InteropResponse;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_Controller;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_ControllerConfiguration;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.io.File;
import java.nio.file.Files;
import java.util.Optional;

import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Print view of the tables of a configuration: the tables stay visible below a bar with one
 * button a format; the server renders the tables and the file is saved where the user chooses.
 */
public class RTZ32_PanelConfiguration_Tables_Print extends FlatPanel
{
	/**
	 * Each entry is at once the button label in upper case, the format asked of the server, and
	 * the file extension.
	 */
	private static final String FORMATS[] = { "pdf", "xlsx" };

	private RTZ32_Controller controller = null;
	private RTZ32_ControllerConfiguration configuration = null;

	public RTZ32_PanelConfiguration_Tables_Print(RTZ32_Controller controller, RTZ32_ControllerConfiguration configuration, FlatTabbedPane flatTabbedPane)
	{
		this.controller = controller;
		this.configuration = configuration;

		FlatPanel panelButtons = new FlatPanel();
		panelButtons.setLayout(new FlowLayout(FlowLayout.LEFT));
		for (String format : FORMATS)
		{
			FlatButton button = new FlatButton(Shared.getMessage("Print") + " " + format.toUpperCase());
			button.setPreferredSize(new Dimension(button.getStringWidth(), 24));
			// The for-each variable is new every iteration, so each button keeps its own format.
			button.addActionListener(evt -> print(format));
			panelButtons.add(button);
		}
		setLayout(new BorderLayout());
		add(panelButtons, BorderLayout.NORTH);
		// A component has one parent, so adding the tabbed pane here takes it out of any container
		// that held it.
		add(flatTabbedPane, BorderLayout.CENTER);
	}

	private void print(String format)
	{
		try
		{
			Optional<InteropResponse> response = InvokesColorsRTZ32.print(controller, configuration.rtz32, format);
			// An empty response is shown through the same error dialog as any other failure.
			if (!response.isPresent()) throw new Exception(Shared.getMessage("Nothing to print"));
			// The response must be a byte array. Anything else fails the cast and is reported like
			// other errors.
			save((byte[]) response.get().getResponse(), format);
		}
		catch (Exception exception)
		{
			// Failures from save, the file write included, also arrive here and show their
			// message.
			FlatDialog.showDialog(SwingUtilities.getWindowAncestor(this), Shared.getMessage("Error"), exception.getMessage(), true, FlatDialog.ERROR);
		}
	}

	/**
	 * The file is offered as Tables_<junction number>.<format>.
	 */
	private void save(byte[] data, String format) throws Exception
	{
		FileNameExtensionFilter filter = new FileNameExtensionFilter(format, format);
		JFileChooser chooser = new JFileChooser();
		chooser.setDialogTitle(Shared.getMessage("Save the file"));
		chooser.setSelectedFile(new File("Tables_" + controller.getDeviceInformation().number + "." + format));
		chooser.setFileFilter(filter);
		// On cancel nothing is written and no toast is shown.
		if (chooser.showSaveDialog(this) != JFileChooser.APPROVE_OPTION) return;
		// A name typed without an extension is used as it is, and Files.write replaces an existing
		// file.
		Files.write(chooser.getSelectedFile().toPath(), data);
		FlatToast.showToast(SwingUtilities.getWindowAncestor(this), Shared.getMessage("File") + " " + chooser.getSelectedFile().getName() + " " + Shared.getMessage("saved correctly") + ".", FlatToast.INFORMATION_TOAST);
	}
}

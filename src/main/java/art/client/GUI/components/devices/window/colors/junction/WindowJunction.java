package art.client.GUI.components.devices.window.colors.junction;

import art.client.GUI.components.devices.window.Abstract.AbstractDeviceWindow;
import art.client.GUI.components.devices.window.colors.junction.actions.PanelJunctionCommands;
import art.client.GUI.components.devices.window.colors.junction.configuration.PanelJunctionConfiguration;
import art.client.GUI.components.devices.window.colors.junction.print.JunctionPrintRequest.CONFIG_TYPE;
import art.client.GUI.components.devices.window.colors.junction.print.JunctionPrintRequest.FILE_FORMAT;
import art.client.GUI.components.devices.window.colors.junction.status.PanelJunctionStatus;
import art.client.models.Shared;
import art.library.gui.flat.FlatMenuItem;
import art.library.gui.flat.FlatPopupMenu;
import art.library.gui.flat.FlatToast;
import art.library.model.devices.Device;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JFileChooser;

/**
 * Window of an M junction controller: its status (general, maps, plans, groups, demands), its
 * configuration (controller and each subcontroller) and its commands. The configuration is
 * edited, saved and printed from the window menu.
 */
public class WindowJunction extends AbstractDeviceWindow
{
	public WindowJunction(Device device)
	{
		super(device);
	}

	@Override
	protected String getWindowIcon()
	{
		return "data/art.client/icons/24x24/semaphore.png";
	}

	@Override
	protected void initialise()
	{
		addTab(PanelJunctionStatus.class, Shared.getMessage("Status"));
		addTab(PanelJunctionConfiguration.class, PANEL_TYPE.CONFIGURATION);
		addTab(PanelJunctionCommands.class, PANEL_TYPE.ACTION);
		// Edit stands apart in the menu, while save and print are added together.
		super.disableStatusSvg();
		addButtonMenu(buttonEdit);
		addButtonMenu(buttonSave, buttonPrint);
	}

	/**
	 * Saves the device with the configuration edited in the configuration tab.
	 */
	@Override
	protected void save()
	{
		// allMatch stops at the first configuration panel that fails, so later panels are not
		// saved. With no configuration panel, allMatch is true and the saved toast shows.
		boolean saved = getPanels().stream().filter(PanelJunctionConfiguration.class::isInstance).map(PanelJunctionConfiguration.class::cast).allMatch(PanelJunctionConfiguration::save);
		FlatToast.showToast(this, Shared.getMessage(saved ? "Configuration saved" : "Configuration not saved"), saved ? FlatToast.INFORMATION_TOAST : FlatToast.ERROR_TOAST);
	}

	/**
	 * Offers the reports of the controller (general, subcontroller) in each format.
	 */
	@Override
	public void print()
	{
		FlatPopupMenu popup = new FlatPopupMenu();
		// Builds one menu item per report type and format pair.
		for (CONFIG_TYPE type : CONFIG_TYPE.values())
		{
			for (FILE_FORMAT format : FILE_FORMAT.values())
			{
				FlatMenuItem item = new FlatMenuItem(Shared.getMessage(type.getFileName()) + " (" + format + ")");
				// Each loop pass has its own type and format, so each item prints its own pair.
				item.addActionListener(evt -> print(type, format));
				popup.add(item);
			}
		}
		// Opens the menu just below the print button.
		popup.show(buttonPrint, 0, buttonPrint.getHeight());
	}

	/**
	 * The server renders the report and the file is saved where the user chooses.
	 */
	private void print(CONFIG_TYPE type, FILE_FORMAT format)
	{
		try
		{
			byte[] data = format.getData(type.GetConfigFile(device));
			// A null report is sent to the catch below, where it becomes an error toast.
			if (data == null) throw new Exception(Shared.getMessage("Nothing to print"));
			JFileChooser chooser = new JFileChooser();
			chooser.setDialogTitle(Shared.getMessage("Save the file"));
			// Suggested name is identifier_fileName.format, with the format's text as the
			// extension.
			chooser.setSelectedFile(new File(device.getIdentifier() + "_" + type.getFileName() + "." + format));
			// Nothing is written on cancel. Files.write replaces a file that already exists.
			if (chooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) Files.write(chooser.getSelectedFile().toPath(), data);
		}
		catch (Exception exception)
		{
			// Both render and write failures end here.
			FlatToast.showToast(this, exception.getMessage(), FlatToast.ERROR_TOAST);
		}
	}
}

package art.client.GUI.components.devices.window;

import art.client.GUI.components.ArticFlatPanel;
import art.client.invokes.InvokesTransactions;
import art.client.models.Shared;
import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.model.devices.DeviceInformation;
import art.library.model.general.ModelFile;

import java.awt.Desktop;
import java.io.File;
import java.nio.file.Files;

import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

/**
 * Documents of the device, the files the server keeps in the folder "documents/identifier".
 * A double click opens the document with the program of the system.
 */
public class PanelDeviceInformationDocuments extends ArticFlatPanel
{
	private final DeviceInformation information;
	private FlatTableVerticalFilter tableDocuments;
	
	/**
	 * initialise must run before reload, because reload writes into tableDocuments, which
	 * initialise creates.
	 */
	public PanelDeviceInformationDocuments(DeviceInformation information)
	{
		this.information = information;
		initialise();
		reload();
	}
	
	private String getFolder()
	{
		return "documents/" + information.getIdentifier();
	}
	
	private void initialise()
	{
		tableDocuments = new FlatTableVerticalFilter();
		tableDocuments.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Name"), "name", 0.8f, false, true, SwingConstants.LEFT));
		tableDocuments.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Extension"), "extension", 0.2f, false, true, SwingConstants.LEFT));
		tableDocuments.initialise();
		// The sort column is found by its shown title, so it uses the same message as the Name
		// column header.
		tableDocuments.tableData.properties.sortNameColumn = Shared.getMessage("Name");
		tableDocuments.tableData.properties.sortAscendent = true;
		tableDocuments.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		tableDocuments.allowEditing(false);
		tableDocuments.setEditable(false);
		tableDocuments.addFlatTableListener(ArticSwingUtils.getFlatTableListenerDoubleClick(objects -> {
			// A double click can hand over an empty array or a row that is not a file; only a
			// ModelFile is opened.
			if(objects.length > 0 && objects[0] instanceof ModelFile)
			{
				open((ModelFile)objects[0]);
			}
		}));
		setCenterComponent(tableDocuments);
	}
	
	@Override
	public void reload()
	{
		tableDocuments.tableData.setData(InvokesTransactions.listFiles(getFolder()));
		tableDocuments.repaint();
	}
	
	private void open(ModelFile file)
	{
		try
		{
			// The name prefix keeps the document recognisable, and the extension lets the system
			// choose the program to open it.
			File temporal = File.createTempFile(file.name + "_", "." + file.extension);
			// The temporary copy is removed when the client exits, not when the program closes it.
			temporal.deleteOnExit();
			Files.write(temporal.toPath(), InvokesTransactions.getFile(file));
			Desktop.getDesktop().open(temporal);
		}
		catch(Exception e) {}
	}
}

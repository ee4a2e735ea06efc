/*
 * Builds an xlsx report from the visible columns of a FlatTable, requests the file through
 * InvokesReports and saves it with a Swing save dialog. Columns come in as IReportColumn objects
 * through a constructor or setColumns. generateReport reads header names and cell values from the
 * table and sends them with filename, report type, session token and format parameters. It then
 * hands the response to saveFile, and a failure in either step ends in an error toast.
 */
package art.client.GUI.components.reports;

import art.client.invokes.Invokes;
import art.client.invokes.InvokesReports;
import art.client.models.Shared;
import art.library.gui.flat.FlatDialog;
import art.library.gui.flat.FlatToast;
import art.library.gui.flat.table.FlatTable;
import art.library.interop.InteropParameter;
import art.library.interop.InteropResponse;
import art.library.model.report.ReportTable;

import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.filechooser.FileSystemView;

public class ArticCustomReport {
	
	// global variables
	private final List<IReportColumn> columns = new ArrayList<IReportColumn>();
	/**
	 * Used both as the report title and as the requested file name.
	 */
	private final String title;
	/**
	 * Source of header names, the row count and, through each column, the cell values.
	 */
	private final FlatTable table;

	// constructors
	public ArticCustomReport(String title, FlatTable table) {
		// Starts with an empty column list, so until setColumns is called the header and every row
		// have zero entries.
		this(title, table, new IReportColumn[0]);
	}
	
	public ArticCustomReport(String title, FlatTable table, List<IReportColumn> lColumn) {
		this.title = title;
		this.table = table;
		this.setColumns(lColumn);
	}
	
	public ArticCustomReport(String title, FlatTable table, IReportColumn... lColumn) {
		this(title, table, Arrays.asList(lColumn));
	}
	
	// public methods
	public void setColumns(List<IReportColumn> lColumn) {
		// Copies the given elements into the owned list, so later changes to the caller's list do
		// not alter the report; a null list makes addAll throw.
		columns.clear();
		columns.addAll(lColumn);
	}
	
	public void setColumns(IReportColumn... lColumn) {
		this.setColumns(Arrays.asList(lColumn));
	}
	
	public void generateReport(Component parent) {
		// report table
		ReportTable reportTable = new ReportTable();
		
		// create table
		reportTable.title = this.title;
		// Keeps only columns whose isVisible returns true and takes each name from the underlying
		// table by the column's index; with three columns and the middle one hidden, the header
		// holds two names.
		reportTable.header = columns.stream().filter(column -> column.isVisible(table)).map(val -> this.table.table.getColumnName(val.getColumn())).toArray(String[]::new);
		reportTable.format = "xlsx";
		
		// create content
		reportTable.content = new String[this.table.table.getRowCount()][];
		for (int i=0; i<reportTable.content.length; i++) {
			int row = i;
			// Visibility is tested again for every row, so each row matches the header length only
			// while visibility does not change during the build; row i is passed to getColumnValue
			// as the index counted by getRowCount.
			reportTable.content[i] = columns.stream().filter(column -> column.isVisible(table)).map(val -> val.getColumnValue(row, this.table)).toArray(String[]::new);
		}
		
		// parameters
		List<InteropParameter> lparams = new ArrayList<InteropParameter>();
		lparams.add(new InteropParameter("filename", this.title));
		lparams.add(new InteropParameter("report", "custom-report"));
		lparams.add(new InteropParameter("token", Invokes.getSessionToken()));
		lparams.add(new InteropParameter("format", reportTable.format));
		
		// download file
		try {
			// Any failure while fetching or saving is reported here, so the user gets a message
			// when the report request itself fails.
			saveFile(InvokesReports.getReport(null, reportTable, lparams.toArray(new InteropParameter[0])), reportTable.format, parent);
		} catch (Exception e) {
			FlatToast.showToast(SwingUtilities.getWindowAncestor(parent), Shared.getMessage("File cannot be saved"), FlatToast.ERROR_TOAST);
		}
	}
	
	// private methods
	private static void saveFile(InteropResponse data, String format, Component parent) {
		// initializing
		String fileName = data.name;
		FileNameExtensionFilter fileNameExtensionFilter = new FileNameExtensionFilter(format, format);
		JFileChooser jFileChooser = new JFileChooser();
		jFileChooser.setDialogTitle(Shared.getMessage("Save the file"));
		jFileChooser.setCurrentDirectory(FileSystemView.getFileSystemView().getHomeDirectory());
		jFileChooser.setSelectedFile(new File(fileName));
		jFileChooser.addChoosableFileFilter(fileNameExtensionFilter);
		jFileChooser.setFileFilter(fileNameExtensionFilter);
		jFileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);

		int userSelection = jFileChooser.showSaveDialog(parent);
		// Cancelling or closing the dialog returns with nothing written and no message.
		if (userSelection == JFileChooser.APPROVE_OPTION) {
			try {
				File fileToSave = jFileChooser.getSelectedFile();
				Path file = Paths.get(fileToSave.getAbsolutePath());

				if (fileToSave.exists()) {
					int response = FlatDialog.showDialog((JFrame) SwingUtilities.getWindowAncestor(parent), 
							Shared.getMessage("File already exists"), 
							Shared.getMessage("Do you want to overwrite it?"), 
							true,  
							FlatDialog.QUESTION);

					// The existing file is replaced only when the dialog returns 0; any other
					// answer returns without writing.
					if (response != 0) {
						return;
					}
				}

				// The payload is cast to byte[]; a ClassCastException here is not an IOException,
				// so it propagates to the catch in generateReport, which shows the same error
				// toast.
				if (Files.write(file, (byte[]) data.getResponse()) != null) {
					FlatToast.showToast(SwingUtilities.getWindowAncestor(parent), Shared.getMessage("File") + " " + file.getFileName() + " " + 
							Shared.getMessage("saved correctly") + ".", FlatToast.INFORMATION_TOAST);
				}
			}
			catch (IOException ex) {
				FlatToast.showToast(SwingUtilities.getWindowAncestor(parent), Shared.getMessage("File cannot be saved"), FlatToast.ERROR_TOAST);
			}
		}
	}
}

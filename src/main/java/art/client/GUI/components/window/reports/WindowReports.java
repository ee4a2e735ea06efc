package art.client.GUI.components.window.reports;

import art.client.GUI.components.window.ArticWindow;
import art.client.invokes.Invokes;
import art.client.invokes.InvokesReports;
import art.client.models.Shared;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatToast;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.interop.InteropParameter;
import art.library.interop.InteropResponse;
import art.library.model.report.ReportTask;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

/**
 * Reports the report server can make. "Create report" asks for the parameters of the selected
 * report, requests it and saves the file it answers with.
 */
public class WindowReports extends ArticWindow {

	private final FlatTableVerticalFilter tableReports = new FlatTableVerticalFilter();

	public WindowReports() {
		super(Shared.configuration.getLocale());
		setIcon(Resources.getResourceURL("data/art.client/icons/24x24/report.png"));
		setTitle(Shared.getMessage("Reports"));

		FlatButton buttonReload = new FlatButton(Shared.getMessage("&Reload"));
		buttonReload.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/arrows.png"));
		buttonReload.addActionListener(evt -> reload());
		FlatButton buttonCreate = new FlatButton(Shared.getMessage("Create report"));
		buttonCreate.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/disk3.png"));
		buttonCreate.addActionListener(evt -> createReport());
		addButtonMenu(buttonReload);
		addButtonMenu(buttonCreate);

		tableReports.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Name"), "name", 0.3f, false, true, SwingConstants.LEFT));
		tableReports.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Description"), "description", 0.7f, false, true, SwingConstants.LEFT));
		tableReports.initialise();
		tableReports.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		tableReports.setEditable(false);
		tableReports.allowEditing(false);

		FlatPanel panel = new FlatPanel();
		panel.setLayout(new BorderLayout());
		panel.add(tableReports, BorderLayout.CENTER);
		setContent(panel);
		reload();
	}

	@Override
	public void reload() {
		try {
			// If reading fails, the table keeps its previous data; it is repainted either way.
			tableReports.tableData.setData(InvokesReports.getReportTasks());
		} catch (Exception e) {
			FlatToast.showToast(this, Shared.getMessage("Reports cannot be read") + ": " + e.getMessage(), FlatToast.ERROR_TOAST);
		}
		tableReports.repaint();
	}

	private void createReport() {
		Object[] selected = tableReports.getSelectedData();
		// Checks for exactly one row; an empty selection is the case that stops here.
		if (selected.length != 1) {
			FlatToast.showToast(this, Shared.getMessage("Select a report"), FlatToast.WARNING_TOAST);
			return;
		}
		ReportTask task = (ReportTask) selected[0];
		List<InteropParameter> lParameters = new ArrayList<>();
		// "report" and "token" go first, then one parameter per entry of task.parameters, in that
		// order.
		lParameters.add(new InteropParameter("report", task.name));
		lParameters.add(new InteropParameter("token", Invokes.getSessionToken()));
		for (String parameter : task.parameters) {
			// Each parameter is asked for by its translated name. Cancel (null) abandons the whole
			// report. An empty string is accepted and sent.
			String value = JOptionPane.showInputDialog(this, Shared.getMessage(parameter));
			if (value == null) {
				return;
			}
			lParameters.add(new InteropParameter(parameter, value));
		}
		try {
			InteropResponse response = InvokesReports.getReport(null, lParameters.toArray(new InteropParameter[0]));
			JFileChooser chooser = new JFileChooser();
			// The file name from the response is the default, falling back to the report name.
			chooser.setSelectedFile(new File(response.name == null ? task.name : response.name));
			if (chooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
				// The response must be a byte array; anything else throws and is shown by the
				// toast below. Files.write with no options replaces an existing file. Cancelling
				// the save dialog discards the report.
				Files.write(chooser.getSelectedFile().toPath(), (byte[]) response.getResponse());
				FlatToast.showToast(this, Shared.getMessage("File") + " " + chooser.getSelectedFile().getName() + " " + Shared.getMessage("saved correctly") + ".", FlatToast.INFORMATION_TOAST);
			}
		} catch (Exception e) {
			FlatToast.showToast(this, Shared.getMessage("Report cannot be created") + ": " + e.getMessage(), FlatToast.ERROR_TOAST);
		}
	}

	@Override
	public void help() {
	}

	@Override
	public void edit(boolean editable) {
	}
}

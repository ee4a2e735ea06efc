package art.client.SPI.management.reports;

import art.client.GUI.components.ArticFlatPanel;
import art.client.GUI.components.FlatSyncButton;
import art.client.SPI.invokes.InvokesSPIReports;
import art.client.models.Shared;
import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatDialog;
import art.library.gui.flat.FlatSplitPane;
import art.library.gui.flat.FlatWindow;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.interop.InteropResponse;
import art.library.model.report.ReportStatus;
import art.library.utils.resources.Resources;

import java.awt.event.ActionEvent;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.JFrame;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

/**
 * A panel that contains a list of reports, and allows the user to create
 * a new report.
 */
public class SPIManagementReportsPanel extends ArticFlatPanel {

    // GUI components
    private FlatButton buttonDownloadReport;
    /**
     * Enabled only while at least one table row is selected.
     */
    private FlatButton buttonDeleteReport;

    // Main component
    private FlatTableVerticalFilter tableReports;

    /**
     * Indicates whether the reload method is already being run. This is used
     * to avoid to run reload on parallel threads.
     */
    private boolean reloading = false;

    /**
     * Create a new instance.
     */
    public SPIManagementReportsPanel() {
        initialise();
    }

    /**
     * This method returns the available reports and updates the table in
     * which they are shown.
     */
    @Override
    public void reload() {

        // Check if the reload method is already being run on other thread
        synchronized (this) {
            if (reloading)
                return;

            // Mark as reloading
            reloading = true;
        }

        // Any exception is printed and swallowed so that the reloading flag below is always
        // cleared; otherwise one failure would block every later reload.
        try {

            // Load reports from server
            Optional<ReportStatus[]> listedReports = InvokesSPIReports.listReportsNoException();

            // Table data and selection are changed on the Swing event thread only.
            Runnable update = () -> {
            // Update table
            if (listedReports.isPresent()) {

                // The rows are replaced below by the server's copies, so the reports selected are
                // selected again by identifier; the table keeps only the objects it holds.
                Set<String> selectedIdentifiers = Stream.of(tableReports.getSelectedData())
                    .map((obj) -> ReportStatus.class.cast(obj).identifier)
                    .collect(Collectors.toSet());

                // Both maps are keyed by identifier; toMap throws on a duplicate identifier, which
                // ends this reload through the catch below.
                Map<String, ReportStatus> currentIdentifiers = Stream.of(tableReports.getData())
                    .map((obj) -> ReportStatus.class.cast(obj))
                    .collect(Collectors.toMap((report) -> report.identifier, (report) -> report));
                Map<String, ReportStatus> serverIdentifiers = Stream.of(listedReports.get())
                    .map((obj) -> ReportStatus.class.cast(obj))
                    .collect(Collectors.toMap((report) -> report.identifier, (report) -> report));

                // Handle deleted data
                for (String id : currentIdentifiers.keySet()) {
                    // Rows that are no longer on the server are dropped first, so a report deleted
                    // elsewhere disappears on the next timer tick.
                    if (!serverIdentifiers.keySet().contains(id))
                        tableReports.tableData.removeData(currentIdentifiers.get(id));
                }

                // Handle added data
                for (String id : serverIdentifiers.keySet()) {
                    // Rows that already exist are removed and added again, so every column picks
                    // up the new state, progress and timestamps.
                    if (!currentIdentifiers.keySet().contains(id))
                        tableReports.tableData.addData(serverIdentifiers.get(id));
                    else {
                        // Simplify updating by always removing from table
                        // and adding from server.
                        tableReports.tableData.removeData(currentIdentifiers.get(id));
                        tableReports.tableData.addData(serverIdentifiers.get(id));
                    }
                }
                tableReports.setSelectedObjects(Stream.of(tableReports.getData())
                    .filter((obj) -> selectedIdentifiers.contains(ReportStatus.class.cast(obj).identifier))
                    .toArray());
            }

            // Runs even when the server call returned nothing, leaving the table as it was.
            tableReports.repaint();
            };
            if (SwingUtilities.isEventDispatchThread())
                update.run();
            else
                SwingUtilities.invokeAndWait(update);

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // The flag is checked and set under a lock, so a tick that comes while a reload is
        // running is skipped.
        synchronized (this) {
            reloading = false;
        }
    }
    
    /**
     * Deletes every selected report one by one; a row is removed only when the server returns a
     * result, and each failure shows its own error dialog.
     */
    private void deleteReport(ActionEvent evt) {

        for (Object obj : tableReports.getSelectedData()) {
            ReportStatus status = (ReportStatus) obj;
            try {
                Optional<Boolean> result = InvokesSPIReports.deleteReport(status.identifier);
                if (result.isPresent())
                    tableReports.tableData.removeData(obj);
            } catch (Exception ex) {
                FlatDialog.showDialog((JFrame) SwingUtilities.getWindowAncestor(this),
                        Shared.getMessage("Error"), ex.getMessage(), true, FlatDialog.ERROR);
            }
        }

        tableReports.repaint();
    }

    /**
     * See ArticFlatPanel#selection.
     */
    @Override
    public void selection() {

        // The window is null while the panel is not attached, and then no buttons are added.
        FlatWindow window = (FlatWindow) SwingUtilities.getWindowAncestor(this);
        if (window != null) {
            window.addButtonSeparator();
            // Adds a separator and both buttons each time the tab is selected; deselection must
            // run in between to remove them again.
            window.addButtonMenu(buttonDeleteReport);
            window.addButtonMenu(buttonDownloadReport);
        }
    }

    /**
     * See ArticFlatPanel#deselection.
     */
    @Override
    public void deselection() {

        FlatWindow window = (FlatWindow) SwingUtilities.getWindowAncestor(this);
        if (window != null) {
            window.removeComponentMenu(buttonDeleteReport);
            window.removeComponentMenu(buttonDownloadReport);
        }
    }

    /**
     * This method initialises the components of the panel.
     */
    private void initialise() {

        // Create buttons
        buttonDeleteReport = new FlatSyncButton(Shared.getMessage("Delete report"));
        buttonDeleteReport.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/remove_report.png"));
        buttonDeleteReport.getLook().horizontalAlignment = 0;
        buttonDeleteReport.addActionListener(this::deleteReport);
        buttonDeleteReport.revalidate();

        // Create layout
        ArticFlatPanel tableReports = getPanelReports();
        // Reports are listed on the left and created in the panel on the right.
        ArticFlatPanel panelCreateReports = new SPIManagementReportsPanelReport();

        // Create split pane
        FlatSplitPane splitPane = (FlatSplitPane) ArticSwingUtils.getHorizontalSplitPane(
                tableReports, panelCreateReports);

        // Gives 70% of the width to the list of reports.
        splitPane.setDividerLocation(0.7f);

        setCenterComponent(splitPane);
    }

    /**
     * See ArticFlatPanel#timer.
     */
    @Override
    public void timer() {
        // Runs reload off the calling thread, so the server call does not block each timer tick.
        CompletableFuture.runAsync(this::reload);
    }

    /**
     * Return a panel with the reports.
     *
     * @return The panel that contains the reports.
     */
    private ArticFlatPanel getPanelReports() {

        // Create panel
        ArticFlatPanel panel = new ArticFlatPanel();
        new ArticFlatPanel();

        // Create buttons
        buttonDownloadReport = new FlatSyncButton(Shared.getMessage("Download report"));
        buttonDownloadReport.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/download_report.png"));
        buttonDownloadReport.getLook().horizontalAlignment = 0;
        buttonDownloadReport.addActionListener(this::downloadReport);
        buttonDownloadReport.revalidate();

        // Create layout
        panel.setCenterComponent(ArticFlatPanel.getPanelWith(getTableReports()).withTopBorder());

        return panel.getPanelWithTitle(Shared.getMessage("Pending reports"));
    }

    /**
     * Return a table with the list of reports.
     *
     * @return The table.
     */
    private FlatTableVerticalFilter getTableReports() {

        tableReports = new FlatTableVerticalFilter();

        // Create columns
        tableReports.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(
                Shared.getMessage("Name"), "name",
                0.2f, false, true, 2));
        // The state column is filled by calling getState on this panel, which turns the numeric
        // state into a message.
        tableReports.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(
                Shared.getMessage("State"), this, "getState",
                0.2f, false, true, 2));
        tableReports.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(
                Shared.getMessage("Result"), "errorMessage",
                0.2f, false, true, 2));
        tableReports.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(
                Shared.getMessage("Progress"), "progress",
                0.2f, false, true, 2));
        tableReports.tableData.addTableColumn(TableDataColumn.newTableDataColumnDateTime(
                Shared.getMessage("Timestamp start"), "timestampStart",
                0.2f, false, true, 2));
        tableReports.tableData.addTableColumn(TableDataColumn.newTableDataColumnDateTime(
                Shared.getMessage("Timestamp end"), "timestampEnd",
                0.2f, false, true, 2));
        tableReports.initialise();

        // Newest identifiers are sorted first; this is set after initialise.
        tableReports.tableData.properties.sortNameColumn = Shared.getMessage("Identifier");
        tableReports.tableData.properties.sortAscendent = false;
        tableReports.table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        tableReports.setEditable(false);
        tableReports.allowEditing(false);
        tableReports.addFlatTableListener(ArticSwingUtils.getFlatTableListenerSelection(
                objs -> {
                    // Both buttons follow the selection, so they are disabled when no row is
                    // selected.
                    buttonDeleteReport.setEnabled(objs != null && objs.length > 0);
                    buttonDownloadReport.setEnabled(objs != null && objs.length > 0);
                }));

        return tableReports;
    }

    /**
     * Return a message of a given report state.
     *
     * @param obj A report status instance.
     * @return The message of the state.
     */
    private static String getState(Object obj) {

        try {
            ReportStatus status = ReportStatus.class.cast(obj);
            switch (status.state) {

                case 1:
                    return Shared.getMessage("Generating");

                case 2:
                    return Shared.getMessage("Finished properly");

                case 3:
                    return Shared.getMessage("Finished with errors");

                default:
                    return Shared.getMessage("Unknown");
            }

        } catch (Exception ex) {
            return Shared.getMessage("Unknown");
        }
    }
    
    /**
     * Downloads each selected report in turn; get() waits for each download on the calling thread
     * before the next one starts.
     */
    private void downloadReport(ActionEvent evt) {
        
        for (Object obj : tableReports.getSelectedData()) {
            ReportStatus status = (ReportStatus) obj;
            if (status != null) {
                try {
                    InteropResponse response = InvokesSPIReports
                            .downloadReport(status.identifier).get();
                    InvokesSPIReports.saveReport(response, this);
                } catch (Exception ex) {
                    FlatDialog.showDialog((JFrame) SwingUtilities.getWindowAncestor(this),
                            Shared.getMessage("Error"), ex.getMessage(), true, FlatDialog.ERROR);
                }
            }
        }
    }
}

/*
 * Shows the payment rates in a single-selection table beside a detail panel for the selected rate,
 * and lets the user add or delete rates while editing is on. The constructor builds the components
 * and then loads the list off the event thread through reload, which hands every Swing update back
 * to the event dispatch thread. Selecting a row reloads the detail panel with that rate and
 * enables the remove button. Selection and deselection of this panel add the two buttons to the
 * enclosing window's menu and take them away. Edit mode is passed down to the detail panel and
 * shows or hides both buttons.
 */
package art.client.SPI.configuration.payments.rates;

import art.client.GUI.components.ArticFlatPanel;
import art.client.SPI.invokes.InvokesSPI;
import art.client.models.Shared;
import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatDialog;
import art.library.gui.flat.FlatSplitPane;
import art.library.gui.flat.FlatWindow;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.model.transactions.gmao.spi.payments.Rate;
import art.library.utils.resources.Resources;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;

import javax.swing.JFrame;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * @apiNote Topology
 *          <p>
 *          <dir>
 *          - {@link #tableRatess} </dir>
 *          <dir>
 *          - {@link #panelRates} </dir>
 */
public class SPIConfigurationPaymentsRatePanel extends ArticFlatPanel {

    /**
     * Both buttons start hidden and appear only when edit is switched on; the remove button also
     * stays disabled until a row is selected.
     */
    private FlatButton buttonAddRate;
    private FlatButton buttonRemoveRate;
    private FlatTableVerticalFilter tableRatess;
    private SPIConfigurationPaymentsRatesPanel panelRates;

    /**
     * initialise must run first so that reload finds the table; the load runs on a common pool
     * thread, so the constructor returns before the server answers.
     */
    public SPIConfigurationPaymentsRatePanel() {
        initialise();
        CompletableFuture.runAsync(this::reload);
    }

    @Override
    public void timer() {
        // Repaints only; the rows themselves change only through reload or the add and remove
        // actions.
        tableRatess.repaint();
    }

    @Override
    public void reload() {
        try {
            // Called off the event thread from the constructor, so the server call blocks only the
            // background thread. An empty result clears the table rather than leaving stale rows.
            final Optional<Rate[]> rates = InvokesSPI.listRates();
            onEventThread(() -> {
                if (rates.isPresent())
                    tableRatess.tableData.setData(rates.get());
                else
                    tableRatess.tableData.clearData();
                tableRatess.repaint();
            });
        } catch (final Exception ex) {
            // On failure the table is emptied before the error dialog, so no old rows stay shown
            // beside the error.
            onEventThread(() -> {
                tableRatess.tableData.clearData();
                FlatDialog.showDialog((JFrame) SwingUtilities.getWindowAncestor(this), Shared.getMessage("Error retrieving rates"),
                        ex.getMessage(), true, FlatDialog.ERROR);
                tableRatess.repaint();
            });
        }
    }

    /**
     * Runs the action at once when already on the event dispatch thread and queues it otherwise;
     * either way the table is only touched on that thread.
     */
    private void onEventThread(final Runnable action) {
        if (SwingUtilities.isEventDispatchThread())
            action.run();
        else
            SwingUtilities.invokeLater(action);
    }

    @Override
    public void selection() {
        // The window is null while the panel is not yet inside one, and then no buttons are added.
        final FlatWindow window = (FlatWindow) SwingUtilities.getWindowAncestor(this);
        if (window != null) {
            window.addButtonSeparator();
            window.addButtonMenu(buttonAddRate);
            window.addButtonMenu(buttonRemoveRate);
        }
    }

    @Override
    public void deselection() {
        // Mirrors selection, and does nothing when the panel has no window.
        final FlatWindow window = (FlatWindow) SwingUtilities.getWindowAncestor(this);
        if (window != null) {
            window.removeComponentMenu(buttonAddRate);
            window.removeComponentMenu(buttonRemoveRate);
        }
    }

    @Override
    public void edit(final boolean value) {
        // The detail panel keeps this flag even when no rate is loaded, so editing turns on as
        // soon as a rate is selected.
        panelRates.edit(value);
        buttonAddRate.setVisible(value);
        buttonRemoveRate.setVisible(value);
    }

    public void initialise() {
        // The table is built before panelRates, but its selection listener reads panelRates only
        // when a selection happens, by which time the field is set.
        tableRatess = getTableRatess();
        panelRates = new SPIConfigurationPaymentsRatesPanel();
        // Width 300 with height 0 lets the split pane decide the height.
        panelRates.setPreferredSize(new Dimension(300, 0));

        buttonAddRate = new FlatButton(Shared.getMessage("Add rate"));
        buttonAddRate.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/add_rate.png"));
        buttonAddRate.getLook().horizontalAlignment = SwingConstants.CENTER;
        buttonAddRate.addActionListener(this::addRate);
        buttonAddRate.setVisible(false);
        buttonAddRate.revalidate();

        buttonRemoveRate = new FlatButton(Shared.getMessage("Remove rate"));
        buttonRemoveRate.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/remove_rate.png"));
        buttonRemoveRate.getLook().horizontalAlignment = SwingConstants.CENTER;
        buttonRemoveRate.addActionListener(this::removeRates);
        buttonRemoveRate.setVisible(false);
        buttonRemoveRate.setEnabled(false);
        buttonRemoveRate.revalidate();

        // The detail panel sits to the right of the table under the title "Selected rate".
        final FlatSplitPane splitPane = (FlatSplitPane) ArticSwingUtils.getHorizontalSplitPane(tableRatess,
                panelRates.getPanelWithTitle(Shared.getMessage("Selected rate")));
        // Gives the table 68% of the width, e.g. 680 of 1000 pixels, leaving the rate its dates whole.
        splitPane.setDividerLocation(.68d);

        setCenterComponent(splitPane);
    }

    private void removeRates(final ActionEvent evt) {
        // Deletes on the server only when the rate is found there, as for a rate added here and
        // never saved; otherwise it is only dropped from the table. If a call throws, that row
        // stays, an error is shown for it, and the loop goes on with the rest.
        for (final Object obj : tableRatess.getSelectedData())
            if (obj instanceof Rate)
                try {
                    if (InvokesSPI.getRateNoException(Rate.class.cast(obj).identifier).isPresent())
                    InvokesSPI.deleteRate(Rate.class.cast(obj).identifier);
                    tableRatess.tableData.removeData(obj);
                } catch (final Exception ex) {
                    FlatDialog.showDialog((JFrame) getParentWindow().get(), Shared.getMessage("Error deleting rates"), ex.getMessage(),
                            true, FlatDialog.ERROR);
                }
        // Clears the detail panel afterwards, since the removed rate may have been the one shown.
        tableRatess.repaint();
        panelRates.reload(null);
    }

    private void addRate(final ActionEvent evt) {
    	// The new rate exists only in the table until "Update rate" in the detail panel sends it
    	// to the server.
    	final Rate rate = new Rate();
        // Like a new customer, a new rate has its own identifier from the start, which it is
        // saved and deleted by.
        rate.identifier = System.currentTimeMillis();
        tableRatess.tableData.addData(rate);
        tableRatess.setSelectedObjects(new Object[] { rate });
        // Calls each listener directly with the new selection, so the detail panel loads the new
        // rate and the remove button is enabled just as for a click.
        tableRatess.listFlatTableListener.forEach(listener -> listener.selection(tableRatess.getSelectedData()));
        tableRatess.repaint();
    }

    private FlatTableVerticalFilter getTableRatess() {
        final FlatTableVerticalFilter table = new FlatTableVerticalFilter();
        // Each column reads a Rate field by its name; the floats are relative widths, summing to
        // 1.3 over the eight columns.
        table.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Name"), "name", 0.1f, false, true, javax.swing.SwingConstants.LEFT));
        table.tableData.addTableColumn(TableDataColumn.newTableDataColumnDateTime(Shared.getMessage("Timestamp start"), "timestampStart", 0.2f, false, true, javax.swing.SwingConstants.LEFT));
        table.tableData.addTableColumn(TableDataColumn.newTableDataColumnDateTime(Shared.getMessage("Timestamp end"), "timestampEnd", 0.2f, false, true, javax.swing.SwingConstants.LEFT));
        table.tableData.addTableColumn(TableDataColumn.newTableDataColumnNumeric(Shared.getMessage("Cost light vehicles"), "costLightVehicles", 0.2f, false, true, javax.swing.SwingConstants.LEFT));
        table.tableData.addTableColumn(TableDataColumn.newTableDataColumnNumeric(Shared.getMessage("Cost heavy vehicles 1"), "costHeavyVehicles1", 0.2f, false, true, javax.swing.SwingConstants.LEFT));
        table.tableData.addTableColumn(TableDataColumn.newTableDataColumnNumeric(Shared.getMessage("Cost heavy vehicles 2"), "costHeavyVehicles2", 0.2f, false, true, javax.swing.SwingConstants.LEFT));
        table.tableData.addTableColumn(TableDataColumn.newTableDataColumnNumeric(Shared.getMessage("IVA"), "IVA", 0.1f, false, true, javax.swing.SwingConstants.LEFT));
        table.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Description"), "description", 0.1f, false, true, javax.swing.SwingConstants.LEFT));
        table.initialise();
        // Sorting is set after initialise, by the translated column title, in descending order of
        // name.
        table.tableData.properties.sortNameColumn = Shared.getMessage("Name");
        table.tableData.properties.sortAscendent = false;
        // With single selection the listener sees at most one rate, so only obj[0] is used.
        table.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.setEditable(false);
        table.allowEditing(false);
        table.addFlatTableListener(ArticSwingUtils.getFlatTableListenerSelection(obj -> {
            // A null or empty selection, as after a row is removed, clears the detail panel and
            // disables removal.
            final boolean objectSelected = obj != null && obj.length > 0;
            if (objectSelected) {
                panelRates.reload(Rate.class.cast(obj[0]));
            } else {
                panelRates.reload(null);
            }
            buttonRemoveRate.setEnabled(objectSelected);
        }));
        return table;
    }
}

package art.client.GUI.components.devices.window.colors.rtz_syncronism;

import art.client.GUI.components.ArticFlatPanel;
import art.client.GUI.components.ArticPanel;
import art.client.GUI.components.FlatSyncButton;
import art.client.GUI.components.devices.window.Abstract.IAsyncInit;
import art.client.GUI.components.window.ArticWindow;
import art.client.models.Shared;
import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatDatePicker;
import art.library.gui.flat.FlatLabel;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.FlatTextAreaScrollable;
import art.library.gui.flat.FlatToggleButton;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.model.transactions.traces.Trace;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.JComponent;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Window displaying synchronization events and sync sources.
 */
@SuppressWarnings("serial")
public class WindowRTZSynchro extends ArticWindow implements IAsyncInit {

    /**
     * Controller for this window.
     */
    private ControllerSynchro controllerSynchro = null;
    /**
     * Consumer applied when traces change.
     */
    private Consumer<List<Trace>> reloadTableSynchro = null;
    /**
     * Runnable for when the label page changes.
     */
    private Runnable reloadLabelPages = null;
    /**
     * Consumer to enable buttons.
     */
    private Consumer<Boolean> enableButtons;

    /**
     * Current page.
     */
    private int currentPage = 0;
    /**
     * Label with current page.
     */
    private FlatLabel labelCurrentPage;

    /**
     * Panel from the Tabbed panel.
     */
    private ArticPanel panelSelected = null;

    /**
     * Buttons to disable it when auto download is enabled.
     */
    private FlatSyncButton buttonTraces;

    /**
     * Button for auto refresh.
     */
    private FlatToggleButton buttonAutoUpdate;

    /**
     * Instance of a windows data.
     */
    public WindowRTZSynchro() {
        setTitle(Shared.getMessage("Synchronization window"));
        setIcon(Resources.getResourceURL("data/art.client/icons/24x24/sync.png"));
        menuButtons();
        // Add the auto refresh button once the content has been built asynchronously.
        buildContentAsync().thenRun(() -> addButtonMenu(buttonAutoUpdate));
    }

    /**
     * Add the reload button to the menu.
     */
    private void menuButtons() {
        FlatButton buttonReload = new FlatButton(Shared.getMessage("&Reload"));
        buttonReload.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/arrows.png"));
        buttonReload.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                // Reload the selected tab, or the whole window if no tab is selected yet.
                if (panelSelected != null) {
                    panelSelected.reload();
                } else {
                    // Before any tab has been selected, the reload clears the events table and the
                    // page label.
                    reload();
                }
            }
        });
        addButtonMenu(buttonReload);
    }

    /**
     * Prepare query for syncronism database.
     *
     * @param from timestamp from
     * @param to   timestamp to
     */
    private void prepareQuery(long from, long to) {
        // Ensure no buttons are available.
        enableButtons.accept(false);
        // Current page is always the first page.
        currentPage = 0;
        // Create controller to sync database.
        controllerSynchro = new ControllerSynchro(from, to);
        // Reload trace table for the current page (first).
        reloadTableSynchro.accept(controllerSynchro.getTraces(currentPage));
        // Reload page labels, example: 1/23.
        reloadLabelPages.run();
        // If pages are greater than zero allow buttons to be displayed else bloc them again.
        enableButtons.accept(controllerSynchro.getTotalPages() > 0);
    }

    /**
     * Prepare query for syncronism database over the last 24 hours but don't activate buttons.
     */
    private void prepareQueryNoEnable() {
        // Each new query restarts at page 0 because the new controller may have fewer pages than
        // the old one.
        currentPage = 0;
        // 86400000 ms is 24 h (24 * 60 * 60 * 1000), so the range is the day up to now. Paging
        // buttons are left as they are because auto refresh keeps them disabled.
        controllerSynchro = new ControllerSynchro(System.currentTimeMillis() - 86400000L, System.currentTimeMillis());
        reloadTableSynchro.accept(controllerSynchro.getTraces(currentPage));
        reloadLabelPages.run();
    }

    /**
     * Panel top of the button search or refresh table content.
     *
     * @return panel top of the button search or refresh table content.
     */
    private Component getPanelTop() {
        FlatPanel panel = new FlatPanel();
        FlatDatePicker datePickerFrom = new FlatDatePicker(FlatDatePicker.TYPE_DATE_TIME, 2, true, false);
        FlatDatePicker datePickerTo = new FlatDatePicker(FlatDatePicker.TYPE_DATE_TIME, 2, true, false);
        Calendar cal = Calendar.getInstance();
        // The default range covers today: the end is tomorrow at 00:00 and the start is moved back
        // one day to today at 00:00. Seconds and milliseconds are not reset, so both keep the
        // current values.
        cal.add(Calendar.DAY_OF_YEAR, 1);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        datePickerTo.setTimestamp(cal.getTimeInMillis());
        cal.add(Calendar.DAY_OF_YEAR, -1);
        datePickerFrom.setTimestamp(cal.getTimeInMillis());
        buttonTraces = new FlatSyncButton(Shared.getMessage("Get data"));
        buttonTraces.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/001-arrows.png"));
        buttonTraces.getLook().horizontalAlignment = SwingConstants.CENTER;
        buttonTraces.revalidate();
        // The timestamps are read when the button is pressed, so any later change in the pickers
        // is used.
        buttonTraces.addActionListener(evt -> prepareQuery(datePickerFrom.getTimestamp(),
                datePickerTo.getTimestamp()));
        panel.setLayout(new GridLayout(1, 3));
        panel.add(ArticSwingUtils.getPanelWithBorders(datePickerFrom, ArticSwingUtils.Border.RIGHT));
        panel.add(ArticSwingUtils.getPanelWithBorders(datePickerTo, ArticSwingUtils.Border.LEF_RIGHT));
        panel.add(ArticSwingUtils.getPanelWithBorders(buttonTraces, ArticSwingUtils.Border.LEFT));
        return panel;
    }

    /**
     * Panel with navigation page buttons.
     *
     * @return panel with buttons for navigation.
     */
    private FlatPanel getPanelPages() {
        FlatPanel panel = new FlatPanel();
        FlatSyncButton buttonFirst = new FlatSyncButton();
        buttonFirst.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/fast-backward-arrows.png"));
        buttonFirst.getLook().horizontalAlignment = SwingConstants.CENTER;
        buttonFirst.revalidate();
        buttonFirst.addActionListener(this::gotoFirstPage);
        buttonFirst.setPreferredSize(new Dimension(0, 40));
        FlatSyncButton buttonNext = new FlatSyncButton();
        buttonNext.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/play39.png"));
        buttonNext.getLook().horizontalAlignment = SwingConstants.CENTER;
        buttonNext.revalidate();
        buttonNext.addActionListener(this::goToNextPage);
        buttonNext.setPreferredSize(new Dimension(0, 40));
        FlatSyncButton buttonPrevious = new FlatSyncButton();
        buttonPrevious.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/play40.png"));
        buttonPrevious.getLook().horizontalAlignment = SwingConstants.CENTER;
        buttonPrevious.revalidate();
        buttonPrevious.addActionListener(this::gotoPreviousPage);
        buttonPrevious.setPreferredSize(new Dimension(0, 40));
        FlatSyncButton buttonLast = new FlatSyncButton();
        buttonLast.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/fast-forward-arrows.png"));
        buttonLast.getLook().horizontalAlignment = SwingConstants.CENTER;
        buttonLast.revalidate();
        buttonLast.addActionListener(this::goToLastPage);
        buttonLast.setPreferredSize(new Dimension(0, 40));
        // Disable all buttons by default, it only activates when request to syncronism database is requested.
        enableButtons = enable -> {
            buttonFirst.setEnabled(enable);
            buttonNext.setEnabled(enable);
            buttonPrevious.setEnabled(enable);
            buttonLast.setEnabled(enable);
        };
        // The buttons start disabled because no controller exists yet.
        enableButtons.accept(false);

        labelCurrentPage = new FlatLabel();
        labelCurrentPage.getLook().horizontalAlignment = SwingConstants.CENTER;
        labelCurrentPage.revalidate();

        // Reload page labels, example: 1/23 if pages are more than 1.
        reloadLabelPages = () -> {
            // Total pages is the index of the last page, not a count, so "+1" gives the number
            // shown: with totalPages 22 and currentPage 0 the label reads 1/23. A result that fits
            // on a single page has totalPages 0 and shows no label.
            if (controllerSynchro.getTotalPages() > 0) {
                labelCurrentPage.setText((currentPage + 1) + "/" + (controllerSynchro.getTotalPages() + 1));
            } else {
                labelCurrentPage.setText("");
            }
        };
        panel.setLayout(new GridLayout(1, 5));
        panel.add(ArticSwingUtils.getPanelWithBorders(buttonFirst, ArticSwingUtils.Border.RIGHT));
        panel.add(ArticSwingUtils.getPanelWithBorders(buttonPrevious, ArticSwingUtils.Border.LEF_RIGHT));
        panel.add(ArticSwingUtils.getPanelWithBorders(labelCurrentPage, ArticSwingUtils.Border.LEF_RIGHT));
        panel.add(ArticSwingUtils.getPanelWithBorders(buttonNext, ArticSwingUtils.Border.LEF_RIGHT));
        panel.add(ArticSwingUtils.getPanelWithBorders(buttonLast, ArticSwingUtils.Border.LEFT));
        return panel;
    }

    /**
     * Navigate to the last page if there are pages.
     *
     * @param event event when button is pressed.
     */
    private void goToLastPage(ActionEvent event) {
        enableButtons.accept(false);
        if ((controllerSynchro != null) && (controllerSynchro.getTotalPages() > 0)) {
            // Because total pages holds the last page index, it is assigned directly as the
            // current page with no minus one.
            currentPage = controllerSynchro.getTotalPages();
            reloadTableSynchro.accept(controllerSynchro.getTraces(currentPage));
            reloadLabelPages.run();
        }
        // Buttons are re-enabled even when no navigation happened, so pressing a page button
        // before any query leaves them enabled.
        enableButtons.accept(true);
    }

    /**
     * Navigate to the first page if there are pages.
     *
     * @param event event when button is pressed.
     */
    private void gotoFirstPage(ActionEvent event) {
        enableButtons.accept(false);
        if ((controllerSynchro != null) && (controllerSynchro.getTotalPages() > 0)) {
            currentPage = 0;
            reloadTableSynchro.accept(controllerSynchro.getTraces(currentPage));
            reloadLabelPages.run();
        }
        enableButtons.accept(true);
    }

    /**
     * Navigate to the next page if the page is not the last.
     *
     * @param event event when button is pressed.
     */
    private void goToNextPage(ActionEvent event) {
        enableButtons.accept(false);
        // The next page is allowed while its index does not pass total pages, which is the last
        // valid index.
        if ((controllerSynchro != null) && (currentPage + 1 <= controllerSynchro.getTotalPages())) {
            currentPage++;
            reloadTableSynchro.accept(controllerSynchro.getTraces(currentPage));
            reloadLabelPages.run();
        }
        enableButtons.accept(true);
    }

    /**
     * Navigate to the previous page if the page is not the first.
     *
     * @param event event when button is pressed.
     */
    private void gotoPreviousPage(ActionEvent event) {
        enableButtons.accept(false);
        // Page indexes are zero based, so the previous page exists only while the current page is
        // above zero.
        if ((controllerSynchro != null) && (currentPage - 1 >= 0)) {
            currentPage--;
            reloadTableSynchro.accept(controllerSynchro.getTraces(currentPage));
            reloadLabelPages.run();
        }
        enableButtons.accept(true);
    }

    /**
     * Get the panel center that contains the table and the resource for each action (Selected row table).
     *
     * @return the panel center that contains the table and the resource for each action (Selected row table).
     */
    @SuppressWarnings("unchecked")
    private JComponent getPanelCenter() {
        FlatPanel panel = new FlatPanel();
        FlatTextAreaScrollable textArea = new FlatTextAreaScrollable();
        textArea.setEditable(false);
        textArea.setPreferredSize(new Dimension(0, 75));
        FlatTableVerticalFilter tableInputTraces = new FlatTableVerticalFilter();
        tableInputTraces.tableData.addTableColumn(TableDataColumn.newTableDataColumnDateTime(Shared.getMessage(
                "Timestamp"), "timestamp", 0.1F, false, true, 2));
        tableInputTraces.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage(
                "Message"), "action", 0.8F, false, true, 2));
        tableInputTraces.initialise();
        // The sort column is given by its translated header, so it must match the message used for
        // the column title.
        tableInputTraces.tableData.properties.sortNameColumn = Shared.getMessage("Timestamp");
        tableInputTraces.tableData.properties.sortAscendent = false;
        tableInputTraces.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        tableInputTraces.setEditable(false);
        tableInputTraces.allowEditing(false);
        // Selecting a row shows its resource text under the table. The area is hidden when the
        // resource is null or empty, or when nothing is selected.
        tableInputTraces.addFlatTableListener(ArticSwingUtils.getFlatTableListenerSelection(objects -> {
            textArea.setText("");
            if (objects != null && objects.length > 0) {
                // Only the first selected object is used; the table allows single selection only.
                Trace trace = Trace.class.cast(objects[0]);
                if (trace.resource != null && !trace.resource.isEmpty()) {
                    textArea.setText(trace.resource);
                    textArea.getParent().setVisible(true);
                } else {
                    textArea.getParent().setVisible(false);
                }
            } else {
                textArea.getParent().setVisible(false);
            }
        }));
        tableInputTraces.table.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                // Arrow keys page through the table only after a query has produced more than one
                // page; this also keeps the page handlers from reading an empty controller.
                if (controllerSynchro == null || controllerSynchro.getTotalPages() < 1) {
                    return;
                }
                switch (e.getKeyCode()) {
                    case KeyEvent.VK_RIGHT:
                        goToNextPage(null);
                        break;
                    case KeyEvent.VK_LEFT:
                        gotoPreviousPage(null);
                        break;
                    default:
                        break;
                }

            }
        });
        reloadTableSynchro = traces -> {
            // The trace list is cast through a wildcard so it can be passed as a list of objects
            // without copying it.
            tableInputTraces.tableData.setData((List<Object>) (List<?>) traces);
            tableInputTraces.repaint();
        };
        ArticFlatPanel panelTextArea = ArticFlatPanel.getPanelWith(textArea);
        panelTextArea.setVisible(false);
        panel.setLayout(new BorderLayout());
        panel.add(ArticFlatPanel.getPanelWith(tableInputTraces).withBottomBorder(), BorderLayout.CENTER);
        panel.add(panelTextArea.withTopBorder(), BorderLayout.SOUTH);
        return panel;
    }

    /**
     * Not implemented for this window.
     */
    @Override
    public void help() {
    }

    /**
     * Not implemented for this window.
     */
    @Override
    public void timer() {
    }

    /**
     * Not implemented for this window.
     *
     * @param value boolean.
     */
    @Override
    public void edit(boolean value) {
    }

    /**
     * Clear the traces table and the page label.
     */
    @Override
    public void reload() {
        // Reloading only clears the table and the label; it leaves the controller and current page
        // as they were.
        reloadTableSynchro.accept(new ArrayList<>());
        labelCurrentPage.setText("");
    }

    /**
     * Get panel content for this trace device editor.
     */
    @Override
    public Component getPanelContent() {
        // The auto refresh button must exist before the content is built, because the tab
        // selection listener adds it to the menu.
        buttonAutoUpdate = new FlatToggleButton(Shared.getMessage("&Auto refresh"));
        buttonAutoUpdate.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/auto-download.png"));
        buttonAutoUpdate.addActionListener(evt -> {
            // Manual paging and the query button are locked while auto refresh is on, because each
            // refresh resets the page to the first one.
            enableButtons.accept(!buttonAutoUpdate.isSelected());
            buttonTraces.setEnabled(!buttonAutoUpdate.isSelected());
            // While the toggle is selected and the window is visible, the last 24 hours are
            // requested again every 1000 ms; unselecting the toggle or hiding the window ends the
            // loop.
            ArticSwingUtils.doWhileAsync(this::prepareQueryNoEnable, () -> buttonAutoUpdate.isSelected() && isVisible(),
                    1000);
        });
        FlatTabbedPane tabbedPane = new FlatTabbedPane();
        tabbedPane.allowTitleChange(false);
        // The previous tab is deselected before the new one is selected, so the auto refresh
        // button is removed before it can be added again.
        tabbedPane.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                if (panelSelected != null) {
                    panelSelected.deselection();
                }
                panelSelected = (ArticPanel) tabbedPane.getSelectedComponent();
                // Every tab must be an ArticPanel, or the cast above fails.
                panelSelected.selection();
            }
        });
        ArticFlatPanel panelEvents = new ArticFlatPanel() {
            @Override
            public void selection() {
                // Each time the events tab is selected, a separator and the auto refresh button
                // are added to the menu. Deselection removes only the button.
                WindowRTZSynchro.this.addButtonSeparator();
                WindowRTZSynchro.this.addButtonMenu(buttonAutoUpdate);
            }

            @Override
            public void deselection() {
                WindowRTZSynchro.this.removeComponentMenu(buttonAutoUpdate);
            }

            @Override
            public void reload() {
                WindowRTZSynchro.this.reload();
            }
        };
        // Set center, top and south content
        panelEvents.setNorthComponent(ArticFlatPanel.getPanelWith(getPanelTop()).withBottomBorder());
        panelEvents.setCenterComponent(ArticFlatPanel.getPanelWith(getPanelCenter()).withTopAndBottomBorders());
        panelEvents.setSouthComponent(ArticFlatPanel.getPanelWith(getPanelPages()).withTopBorder());
        tabbedPane.addTab(Shared.getMessage("Events"), panelEvents);
        // The tab change listener is already registered when tabs are added, so adding the first
        // tab selects it and fills the menu.
        tabbedPane.addTab(Shared.getMessage("Sync sources"), new PanelRTZ32SyncSources());
        return ArticSwingUtils.getPanelWithBorders(tabbedPane, ArticSwingUtils.Border.BOTTOM);
    }
}

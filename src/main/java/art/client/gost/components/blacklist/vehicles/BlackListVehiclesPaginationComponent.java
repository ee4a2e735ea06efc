/*
 * Pages the vehicle blacklist from the server into a summary table, a thousand rows per request,
 * and shows a first/previous/next/last bar with a page label and a page-number box. prepareQuery
 * must run first: it resets the state, asks for the page count with the current filter and order,
 * and then loads page zero. Every later move, whether from the buttons, the typed box or
 * reloadCurrentPage, goes through goToPage, which checks the range, fetches one slice and reloads
 * the table. The table and this component reference each other through setTable.
 */
package art.client.gost.components.blacklist.vehicles;

import art.client.GUI.components.ArticFlatPanel;
import art.client.GUI.components.FlatSyncButton;
import art.client.gost.components.windows.WindowBlackList;
import art.client.gost.interfaces.IGostPanel;
import art.client.gost.invokes.InvokesBlackList;
import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatLabel;
import art.library.gui.flat.FlatTextField;
import art.library.model.devices.gost.types.black.Blacklist;
import art.library.model.devices.gost.types.black.Blacklist_Vehicle;
import art.library.utils.resources.Resources;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;

import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class BlackListVehiclesPaginationComponent extends ArticFlatPanel implements IGostPanel {


    /**
     * Rows per request; page p is fetched from offset p * LIMIT, so page 2 starts at row 2000.
     */
    private long LIMIT = 1000;
    /**
     * Zero-based page shown in the table; -1 means none is loaded yet, which the label shows as 0.
     */
    private long currentPage = -1;
    /**
     * Page count reported by the server for the current filter; while it is 0, goToPage rejects
     * every page.
     */
    private long total_pages = 0;


    /**
     * Filter and order are only read by prepareQuery and goToPage, so a new value takes effect on
     * the next query.
     */
    private String filter = "";
    private String order = "";
    private BlackListVehiclesSummaryTable table;
    private FlatLabel labelCurrentPage;
    private final List<FlatButton> lbuttons = new ArrayList<>();
    private FlatTextField textFieldPage;

    public BlackListVehiclesPaginationComponent() {
        initialise();
    }

    public void setTable(BlackListVehiclesSummaryTable table) {
        this.table = table;
        // Links both ways so the table can reach this component.
        this.table.setPaginationComponent(this);
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void reloadCurrentPage() {
        goToPage(currentPage);
    }


    private void initialise() {
        FlatButton buttonFirst = new FlatSyncButton();
        buttonFirst.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/fast-backward-arrows.png"));
        buttonFirst.addActionListener(this::goToFirstPage);

        FlatButton buttonPrevious = new FlatSyncButton();
        buttonPrevious.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/play40.png"));
        buttonPrevious.addActionListener(this::goToPreviousPage);

        ArticFlatPanel panelPage = new ArticFlatPanel();
        labelCurrentPage = new FlatLabel("0/0");
        labelCurrentPage.getLook().horizontalAlignment = SwingConstants.CENTER;
        labelCurrentPage.getLook().font = new Font(labelCurrentPage.getLook().font.getName(), Font.PLAIN, 18);
        labelCurrentPage.revalidate();
        textFieldPage = new FlatTextField();
        textFieldPage.setNumeric(true, 0, 1);

        // Bound by name to the textFieldChanged method
        textFieldPage.setField(this, "textFieldChanged");

        textFieldPage.getLook().horizontalAlignment = SwingConstants.CENTER;
        textFieldPage.revalidate();
        panelPage.setLayout(new GridLayout(1, 2));
        panelPage.add(ArticFlatPanel.getPanelWith(labelCurrentPage).withRightBorder());
        panelPage.add(ArticFlatPanel.getPanelWith(textFieldPage).withLeftBorder());

        FlatButton buttonNext = new FlatSyncButton();
        buttonNext.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/play39.png"));
        buttonNext.addActionListener(this::goToNextPage);

        FlatButton buttonLast = new FlatSyncButton();
        buttonLast.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/fast-forward-arrows.png"));
        buttonLast.addActionListener(this::goToLastPage);

        setLayout(new GridLayout(1, 5));
        add(ArticFlatPanel.getPanelWith(buttonFirst).withRightBorder());
        add(ArticFlatPanel.getPanelWith(buttonPrevious).withLeftAndRightBorders());
        add(panelPage.withLeftAndRightBorders());
        add(ArticFlatPanel.getPanelWith(buttonNext).withLeftAndRightBorders());
        add(ArticFlatPanel.getPanelWith(buttonLast).withLeftBorder());

        // Collects the four navigation buttons once, after they are added, so goToPage can disable
        // and re-enable them as a group.
        ArticSwingUtils.getComponentsOfType(this, FlatButton.class).forEach(button -> {
            FlatButton btn = FlatButton.class.cast(button);
            lbuttons.add(btn);
            btn.getLook().horizontalAlignment = SwingConstants.CENTER;
            btn.setFocusPainted(false);
            btn.revalidate();
        });
        this.setPreferredSize(new Dimension(0, 40));
    }

    private void disableButtons() {
        lbuttons.stream().forEach(btn -> btn.setEnabled(false));
    }

    private void enableButtons() {
        lbuttons.stream().forEach(btn -> btn.setEnabled(true));
    }

    private void updateCurrentPage() {
        // The label is one-based: currentPage 0 of 5 pages reads 1/5, and the unloaded state of -1
        // of 0 reads 0/0.
        String currentPage = String.valueOf(this.currentPage + 1);
        String totalPages = String.valueOf(total_pages);
        labelCurrentPage.setText(currentPage + "/" + totalPages);
    }

    /**
     * Last typed page number waiting to be applied; Integer.MIN_VALUE when no jump is pending.
     */
    int pageTask = Integer.MIN_VALUE;

    // Waits a second and only jumps if the typed page has not changed meanwhile
    private void textFieldChanged(int page) {
        // Each keystroke overwrites the pending value, so typing 1 then 12 within a second makes
        // the first delayed check see 12 and skip; only the last value jumps.
        pageTask = page;
        // The wait runs on a pool thread; the jump is handed back to the Swing event thread, so
        // the table reload happens on the event thread.
        CompletableFuture.runAsync(() -> {
            ArticSwingUtils.sleep(1000);
            SwingUtilities.invokeLater(() -> {
                if (pageTask != page) {
                    return;
                }
                // The box is one-based, so a typed 3 loads zero-based page 2.
                goToPage(page - 1);
                pageTask = Integer.MIN_VALUE;
            });
        });
    }

    private void goToNextPage(ActionEvent evt) {
        goToPage(currentPage + 1);
    }

    private void goToFirstPage(ActionEvent evt) {
        goToPage(0);
    }

    private void goToPreviousPage(ActionEvent evt) {
        goToPage(currentPage - 1);
    }

    private void goToLastPage(ActionEvent evt) {
        // With 5 pages this loads page 4; with 0 pages it asks for -1, which goToPage ignores.
        goToPage(total_pages - 1);
    }

    public void prepareQuery() {
        // Resets before the request so that, if the server gives nothing back, goToPage refuses
        // all pages.
        currentPage = -1;
        total_pages = 0;
        // Only the page count is used from this first request; the rows of page zero are fetched
        // again by goToPage.
        Optional<Blacklist> listContractsOpt = InvokesBlackList.listVehiclesNoException(WindowBlackList.serverAccess, 0, LIMIT, filter, order);
        if (listContractsOpt.isPresent()) {
            total_pages = listContractsOpt.get().pages.intValue();
            // Limits the page box to the new page count.
            textFieldPage.setNumeric(true, 0, total_pages);
            textFieldPage.setText("");
            if (total_pages == 0) {
                table.reload(new Blacklist_Vehicle[]{});
                updateCurrentPage();
            } else {
                goToPage(0);
            }
        }
    }

    private void goToPage(long page) {
        // Out-of-range moves, such as previous on page 0 or next on the last page, do nothing; so
        // does any move before setTable.
        if (table == null || page < 0 || page >= total_pages) {
            return;
        }
        // Buttons stay disabled while the request runs on the calling thread and are enabled again
        // after the table reload.
        disableButtons();

        currentPage = page;
        // A failed request reloads the table with the vehicles of a newly built Blacklist instead
        // of raising an error.
        Blacklist summary = InvokesBlackList.listVehiclesNoException(WindowBlackList.serverAccess, currentPage * LIMIT, LIMIT, filter, order).orElseGet(Blacklist::new);
        table.reload(summary.vehicles);

        enableButtons();
        updateCurrentPage();
    }

    @Override
    public void selected() {

    }

    @Override
    public void deselected() {

    }
}

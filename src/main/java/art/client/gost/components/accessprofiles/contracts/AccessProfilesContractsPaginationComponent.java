package art.client.gost.components.accessprofiles.contracts;

import art.client.GUI.components.ArticFlatPanel;
import art.client.gost.components.windows.WindowAccessProfiles;
import art.client.gost.invokes.InvokesAccessProfiles;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatLabel;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.model.devices.gost.types.permissions.Access_Contract_Summary;

import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.SwingConstants;

/**
 * Pages a contracts query into the contracts table, LIMIT rows per page. The server gives no page
 * count, so a page shorter than LIMIT is the last one.
 */
public class AccessProfilesContractsPaginationComponent extends ArticFlatPanel {

    /**
     * Page n starts at row n * LIMIT. For example, page 2 asks for rows from offset 2000, up to
     * 1000 of them.
     */
    private static final long LIMIT = 1000;

    private final FlatTableVerticalFilter table;
    private final FlatLabel labelCurrentPage = new FlatLabel("");
    private final FlatButton buttonPrevious = new FlatButton("<");
    private final FlatButton buttonNext = new FlatButton(">");

    /**
     * The filter and order start empty and are sent exactly as set.
     */
    private String filter = "";
    private String order = "";
    private long currentPage = 0;

    public AccessProfilesContractsPaginationComponent(FlatTableVerticalFilter table) {
        this.table = table;
        buttonPrevious.addActionListener(evt -> goToPage(currentPage - 1));
        buttonNext.addActionListener(evt -> goToPage(currentPage + 1));
        buttonPrevious.getLook().horizontalAlignment = SwingConstants.CENTER;
        buttonNext.getLook().horizontalAlignment = SwingConstants.CENTER;
        labelCurrentPage.getLook().horizontalAlignment = SwingConstants.CENTER;
        buttonPrevious.revalidate();
        buttonNext.revalidate();
        labelCurrentPage.revalidate();
        setLayout(new GridLayout(1, 3));
        add(buttonPrevious);
        add(labelCurrentPage);
        add(buttonNext);
        // Both buttons stay off until the first page has been asked for.
        buttonPrevious.setEnabled(false);
        buttonNext.setEnabled(false);
        setPreferredSize(new Dimension(0, 40));
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    /**
     * Call this after changing the filter or order: shows the first page.
     */
    public void prepareQuery() {
        goToPage(0);
    }

    private void goToPage(long page) {
        // Negative pages are ignored. On page 0 the Previous button is disabled anyway.
        if (page < 0) {
            return;
        }
        // A query that gives nothing becomes an empty page. The page number still moves to the
        // page asked for, and Next turns off.
        Access_Contract_Summary[] contracts = InvokesAccessProfiles.listContractsNoException(WindowAccessProfiles.serverAccess, page * LIMIT, LIMIT, filter, order).orElse(new Access_Contract_Summary[0]);
        currentPage = page;
        table.tableData.clearData();
        table.tableData.setData(contracts);
        table.dataChanged();
        // Pages are shown counting from 1.
        labelCurrentPage.setText(String.valueOf(currentPage + 1));
        buttonPrevious.setEnabled(currentPage > 0);
        // A page of exactly LIMIT rows keeps Next on even when no more rows follow. Next then
        // shows an empty page.
        buttonNext.setEnabled(contracts.length == LIMIT);
    }
}

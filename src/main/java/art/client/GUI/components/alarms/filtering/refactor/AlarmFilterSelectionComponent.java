/*
 * Lets the user pick items for an alarm filter by moving them between two tables: the left one
 * lists every supplier item not yet in the filter list, and the right one lists the filter list
 * itself. Buttons and double clicks change the shared item list in place and then call reload.
 * Reload fetches all items off the Swing thread, then works out what to add and remove in each
 * table on the Swing thread. A write lock on the reload mutex is held for the whole run and
 * released in whenComplete, on success or failure. setItemList must supply the list before the
 * first reload, because reload copies it.
 */
package art.client.GUI.components.alarms.filtering.refactor;

import art.client.GUI.components.ArticFlatPanel;
import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.utils.resources.Resources;
import art.library.utils.synchro.Mutex;

import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CompletableFuture;
import java.util.function.Supplier;
import java.util.stream.Collectors;

/**
 * Raw List types are used because the tables store and return Object arrays, while the filter
 * lists hold strings.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class AlarmFilterSelectionComponent extends ArticFlatPanel {

    /**
     * Available items column name
     */
    private final String columnName;
    /**
     * Selected items column name
     */
    private final String selectedColumnName;
    /**
     * List of all items
     */
    private final Supplier<List<String>> tableSupplier;
    /**
     * List of filter items
     */
    private List itemList;
    /**
     * Table of available items
     */
    private FlatTableVerticalFilter tableAvailableItems;
    /**
     * Table of selected items
     */
    private FlatTableVerticalFilter tableSelectedItems;

    /**
     * Mutex for reloading operations
     */
    private final Mutex mutexReload = new Mutex();

    /**
     * Constructor
     * @param columnName Available items column name
     * @param selectedColumnName Selected items column name
     * @param tableSupplier Supplier for list of all items
     */
    public AlarmFilterSelectionComponent(String columnName, String selectedColumnName, Supplier<List<String>> tableSupplier) {
        // Fails fast with a NullPointerException when the column name or the supplier is null.
        Objects.requireNonNull(columnName);
        Objects.requireNonNull(tableSupplier);

        this.columnName = columnName;
        this.selectedColumnName = selectedColumnName;
        this.tableSupplier = tableSupplier;
        // The tables and buttons are built here, but they stay empty until setItemList triggers
        // the first reload.
        initialise();
    }

    /**
     * Reloads lists
     */
    @SuppressWarnings({"SuspiciousMethodCalls", "ConstantConditions"})
    @Override
    public void reload() {
        // If already reloading, ignore
        if (mutexReload.isWriteLocked())
            return;

        // Lock reloading
        mutexReload.lockWrite();

        // Reload operation
        CompletableFuture.supplyAsync(tableSupplier).thenAcceptAsync(allItems -> {
            // Lists for operation
            List<String> currentItems = new ArrayList<String>(itemList);
            // The left side is the supplier items minus the current selection; for example,
            // supplier [A,B,C] with itemList [B] gives [A,C].
            List<String> availableItems = allItems
                    .stream()
                    .filter(item -> !currentItems.contains(item))
                    .collect(Collectors.toList());
            // Snapshots of what each table shows now, so that only the rows that changed are added
            // or removed instead of reloading the whole table.
            List<String> currentTableAvailableItems = Arrays.asList(tableAvailableItems.getData());
            List<String> currentTableSelectedItems = Arrays.asList(tableSelectedItems.getData());

            // Available items table adding items
            List<String> availableItemsToAdd = availableItems
                    .parallelStream()
                    .filter(item -> !currentTableAvailableItems.contains(item))
                    .collect(Collectors.toList());
            // Continuing the example, if the left table shows [A,B], only C is added here.
            tableAvailableItems.tableData.addData((List) availableItemsToAdd);

            // Selected items table adding items
            List<String> currentItemsToAdd = currentItems
                    .parallelStream()
                    .filter(item -> !currentTableSelectedItems.contains(item))
                    .collect(Collectors.toList());
            tableSelectedItems.tableData.addData((List) currentItemsToAdd);

            // Available items table removing items
            List<String> currentAvailableItemsToRemove = currentTableAvailableItems
                    .parallelStream()
                    .filter(item -> !availableItems.contains(item))
                    .collect(Collectors.toList());
            // Continuing the example, B is removed from the left table because it is now selected;
            // rows are removed one call at a time.
            currentAvailableItemsToRemove.forEach(tableAvailableItems.tableData::removeData);

            // Selected items table removing items
            List<String> currentSelectedItemsToRemove = currentTableSelectedItems
                    .parallelStream()
                    .filter(item -> !currentItems.contains(item))
                    .collect(Collectors.toList());
            currentSelectedItemsToRemove.forEach(tableSelectedItems.tableData::removeData);

            // Clearing selection and repainting
            tableAvailableItems.clearSelection();
            // The selection is cleared because the rows under it may have moved or gone, and the
            // buttons act on the selected data.
            tableSelectedItems.clearSelection();
            tableAvailableItems.repaint();
            tableSelectedItems.repaint();

            // If this component is inside tabbed pane, update tab title
            if (getParent() != null && getParent().getParent() instanceof FlatTabbedPane) {
                // Finds the tab whose component contains this panel and rewrites its title to the
                // text before its first "(" plus the item count, so "Devices (3)" with four items
                // becomes "Devices (4)". The title must already contain "(".
                FlatTabbedPane tabbed = FlatTabbedPane.class.cast(getParent().getParent());
                for (int i = 0; i < tabbed.getTabCount(); i++)
                    if (ArticSwingUtils.getAllChildComponents((Container) tabbed.getTab(i).componente)
                            .stream()
                            .anyMatch(val -> val == this))
                        tabbed.setTitleAt(i, tabbed.getTitleAt(i).substring(0, tabbed.getTitleAt(i).indexOf("(")) + " (" + itemList.size() + ")");
            }
        }, SwingUtilities::invokeLater).whenComplete((result, error) -> mutexReload.releaseWrite());
    }

    /**
     * Sets the filter list reference
     * @param list Filter list
     */
    public void setItemList(List list) {
        // The list is kept by reference and edited with addAll and removeAll, so it must be
        // mutable, and the caller sees each change.
        this.itemList = list;
        reload();
    }

    /**
     * Initialises component
     */
    private void initialise() {
        // Buttons
        FlatButton buttonAdd = new FlatButton();
        buttonAdd.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/002-play-forward-button-sing.png"));
        buttonAdd.getLook().horizontalAlignment = SwingConstants.CENTER;
        buttonAdd.revalidate();
        // Stays disabled until the selection listener on the left table reports at least one
        // selected row.
        buttonAdd.setEnabled(false);
        buttonAdd.addActionListener(evt -> {
            // Appends every selected left-side row to the filter list; the rebuilt tables then
            // show the rows moved across.
            itemList.addAll(Arrays.asList(tableAvailableItems.getSelectedData()));
            reload();
        });

        FlatButton buttonRemove = new FlatButton();
        buttonRemove.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/002-play-back-button-sing.png"));
        buttonRemove.getLook().horizontalAlignment = SwingConstants.CENTER;
        buttonRemove.revalidate();
        buttonRemove.setEnabled(false);
        buttonRemove.addActionListener(evt -> {
            // removeAll drops every occurrence of each selected row from the filter list.
            itemList.removeAll(Arrays.asList(tableSelectedItems.getSelectedData()));
            reload();
        });

        // Panel for left side
        ArticFlatPanel panelLeft = new ArticFlatPanel();

        // Table for available items
        tableAvailableItems = getTableAvailableItems();
        // Turns the add button on only while at least one row is selected in the left table.
        tableAvailableItems.addFlatTableListener(ArticSwingUtils.getFlatTableListenerSelection(objects -> buttonAdd.setEnabled(objects.length > 0)));
        tableAvailableItems.setFlatCellRender(new MyRender(tableAvailableItems));

        panelLeft.setLayout(new BorderLayout());
        panelLeft.add(ArticFlatPanel.getPanelWith(tableAvailableItems).withBottomBorder(), BorderLayout.CENTER);

        // Panel for right side
        ArticFlatPanel panelRight = new ArticFlatPanel();

        // Table for selected items
        tableSelectedItems = getTableSelectedItems();
        // Turns the remove button on only while at least one row is selected in the right table.
        tableSelectedItems.addFlatTableListener(ArticSwingUtils.getFlatTableListenerSelection(objects -> buttonRemove.setEnabled(objects.length > 0)));
        tableSelectedItems.setFlatCellRender(new MyRender(tableSelectedItems));

        panelRight.setLayout(new BorderLayout());
        panelRight.add(ArticFlatPanel.getPanelWith(tableSelectedItems).withBottomBorder(), BorderLayout.CENTER);

        // Panel for buttons
        ArticFlatPanel panelButtons = new ArticFlatPanel();
        // Two stacked cells, each with weighty 1, so the add and remove buttons split the panel
        // height equally.
        panelButtons.setLayout(new GridBagLayout());
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.fill = GridBagConstraints.BOTH;
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.weightx = 1;
        constraints.weighty = 1;
        panelButtons.add(ArticFlatPanel.getPanelWith(buttonAdd).withBottomBorder(), constraints);
        constraints.gridy++;
        panelButtons.add(ArticFlatPanel.getPanelWith(buttonRemove).withTopBorder(), constraints);
        // A preferred width of 50 fixes the middle column; the zero height leaves the height to
        // the parent layout.
        panelButtons.setPreferredSize(new Dimension(50, 0));

        // Adding elements
        setLayout(new GridBagLayout());
        GridBagConstraints constraints1 = new GridBagConstraints();
        constraints1.fill = GridBagConstraints.BOTH;
        constraints1.gridx = 0;
        constraints1.gridy = 0;
        // The side columns each get weight 0.5, so extra width is shared equally between the two
        // tables, while the button column has weight 0 and keeps its 50 px width.
        constraints1.weightx = 0.5;
        constraints1.weighty = 1;
        add(panelLeft.withRightBorder(), constraints1);
        constraints1.gridx++;
        constraints1.weightx = 0.0;
        add(panelButtons.withLeftAndRightBorders(), constraints1);
        constraints1.gridx++;
        constraints1.weightx = 0.5;
        add(panelRight.withLeftBorder(), constraints1);
    }

    /**
     * Available items table
     * @return Table
     */
    private FlatTableVerticalFilter getTableAvailableItems() {
        FlatTableVerticalFilter table = new FlatTableVerticalFilter();
        // A single alphanumeric column titled columnName, left aligned.
        table.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(columnName, "toString", 0.2F, false, true, SwingConstants.LEFT));
        table.initialise();
        // Sorting by that column in ascending order is set after initialise.
        table.tableData.properties.sortNameColumn = columnName;
        table.tableData.properties.sortAscendent = true;
        // Multiple interval selection lets several items move in one click.
        table.table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        table.setEditable(false);
        table.allowEditing(false);

        // Double click item addition
        table.addFlatTableListener(ArticSwingUtils.getFlatTableListenerDoubleClick(objects -> {
            // A double click adds the clicked rows straight to the filter list, as the add button
            // does.
            itemList.addAll(Arrays.asList(objects));
            reload();
        }));

        return table;
    }

    /**
     * Selected items table
     * @return Table
     */
    private FlatTableVerticalFilter getTableSelectedItems() {
        FlatTableVerticalFilter table = new FlatTableVerticalFilter();
        // This mirrors the left table, but with the selected-items column title.
        table.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(selectedColumnName, "toString", 0.2F, false, true, SwingConstants.LEFT));
        table.initialise();
        table.tableData.properties.sortNameColumn = selectedColumnName;
        table.tableData.properties.sortAscendent = true;
        table.table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        table.setEditable(false);
        table.allowEditing(false);

        // Double click item removal
        table.addFlatTableListener(ArticSwingUtils.getFlatTableListenerDoubleClick(objects -> {
            // A double click removes the clicked rows from the filter list, as the remove button
            // does.
            itemList.removeAll(Arrays.asList(objects));
            reload();
        }));

        return table;
    }

}

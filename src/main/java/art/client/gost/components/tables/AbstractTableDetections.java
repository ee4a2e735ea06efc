/*
 * Shows paged detections from one device or a list of devices in a table, with a state combo box,
 * Plate and Record text filters, calendars and a query button assembled by getPaginationTable.
 * Rows arrive through reload, which keeps only those accepted by the current state filter, while
 * subclasses supply the columns, the states, the custom filter test and the detail panel.
 * Selecting a row starts a delayed background task that builds or refreshes one shared detail
 * panel and hands it to the DetectionListener on the event thread. Header clicks turn the table's
 * sort column into a sort expression for the pagination panel. getPaginationTable must run before
 * applyFilter, reloadPage or header sorting, because those use panelPagination, which only it
 * creates.
 */
package art.client.gost.components.tables;

import art.client.GUI.components.ArticFlatPanel;
import art.client.gost.Gost;
import art.client.gost.components.panels.AbstractPanelDetection;
import art.client.gost.components.panels.PanelPaginationButtons;
import art.client.gost.controllers.AbstractPaginationController;
import art.client.gost.interfaces.IDetectionState;
import art.client.gost.listeners.DetectionListener;
import art.client.models.Shared;
import art.client.permissions.Components.FlatSyncButtonPermissions;
import art.client.permissions.CustomPermission;
import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.FlatTitle;
import art.library.gui.flat.combobox.FlatComboBox;
import art.library.gui.flat.table.FlatTableListener;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.icons.FlatIcons;
import art.library.model.devices.Device;
import art.library.utils.common.ArrayUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * T is the row type that reload, passesCustomFilter and itemSelected work on, and Y is the type
 * passed to detectionChanged. Subclasses supply the columns, the states, the custom filter test,
 * the detail panel and the pagination controller.
 */
public abstract class AbstractTableDetections<T, Y> extends FlatTableVerticalFilter implements MouseListener {
    /**
     * Shared "All" entry, shown first in the state combo box. Its state value of Integer.MIN_VALUE
     * makes passesFilter accept every row.
     */
    private static final IDetectionState DEFAULT_FILTER = getDefaultFilter();

    private final Window parentWindow;
    private final DetectionListener listener;

    /**
     * Empty until a state is applied, and getCurrentFilter then answers DEFAULT_FILTER. An empty
     * value makes passesFilter accept every row.
     */
    private Optional<IDetectionState> currentFilter = Optional.empty();

    /**
     * The last batch given to reload; getElementsToRemove compares table rows against it by
     * identity.
     */
    private T[] currentData = null;
    private FlatPanel canvasPanel = null;

    private Device device;
    private List<Device> lDevices;

    /**
     * One detail panel, created by the first itemSelected call and reused for every later
     * selection through reloadSummary.
     */
    private Component panelDetection = null;
    /**
     * Set by deselect so that the next empty selection does not send a blank panel to the
     * listener; the selection listener clears it again.
     */
    private boolean deselectNoPanelChange = false;
    protected PanelPaginationButtons panelPagination;
    /**
     * One filter input per window, shared by every table in that window. When getPaginationTable
     * builds a new input it replaces the old one and copies across the Plate and Record values
     * typed before.
     */
    private static final Map<Window, FlatTableInput> mapTableInput = new HashMap<>();
    /**
     * Read only when getPaginationTable builds the filters, so disableRecordFilter or
     * disablePlateFilter must be called before it to keep the matching field from being added.
     */
    private boolean recordFilter = true;
    private boolean plateFilter = true;
    private FlatTableInput currentTable = null;

    public AbstractTableDetections(Window parentWindow, DetectionListener listener) {
        Objects.requireNonNull(listener, "Detection listener cannot be null");
        this.parentWindow = parentWindow;
        this.listener = listener;
        build();
    }

    /**
     * Builds the component.
     */
    private void build() {
        // Every subclass gets a leading Device column, filled through getDeviceName with a
        // relative width of 0.25. setDevice later shows or hides it.
        tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Gost.getMessage("Device"), this, "getDeviceName", 0.25f, false, true, SwingConstants.LEFT));
        initialiseTable();
        setSelectionListener();
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        setEditable(false);
        allowEditing(false);
        table.getTableHeader().addMouseListener(this);
    }

    /**
     * Reloads the data in the component. Which triggers table population.
     *
     * @param objects
     */
    public void reload(Object[] objects) {
        // tryCast turns null entries into empty Optionals, so nulls are dropped before the diff
        // below.
        currentData = (T[]) Arrays.stream(objects).map(this::tryCast).filter(Optional::isPresent).map(Optional::get).toArray();
        // Removal runs before addition. For example, with rows A and B in the table and a reload
        // of B and C where C passes the filter, A is removed, C is added and B stays where it is.
        getElementsToRemove().forEach(tableData::removeData);
        getElementsToAdd().forEach(tableData::addData);
        repaint();
    }

    /**
     * Gets the component with the pagination table.
     *
     * @return
     */
    public Component getPaginationTable() {
        // Built only on the first call; later calls return the same panel.
        if (canvasPanel == null) {
            canvasPanel = new FlatPanel();
            panelPagination = new PanelPaginationButtons(this);
            panelPagination.setCalendarsVisible(true);
            FlatPanel panel_top = new FlatPanel();
            FlatPanel panel = new FlatPanel();
            FlatButton buttonQuery = new FlatSyncButtonPermissions(CustomPermission.PERMISSION.GOST_LIST_DETECTIONS.get());
            buttonQuery.setIcon(FlatIcons.x24.DOWNLOAD.getURL());
            buttonQuery.getLook().horizontalAlignment = SwingConstants.CENTER;
            buttonQuery.revalidate();
            // A query points the pagination controller at the current filter input again, tells
            // the subclass the current state (if one was set) and loads the first page.
            buttonQuery.addActionListener(evt -> {
                panelPagination.getPaginationController().setFilteringComponent(currentTable);
                currentFilter.ifPresent(this::filterChanged);
                panelPagination.goToFirstPage(null);
            });

            panel.setLayout(new BorderLayout());
            panel.add(buttonQuery, BorderLayout.CENTER);
            panel.setRaisedBorder(1, 0, 0, 0);
            panel.setPreferredSize(new Dimension(0, 40));

            panel_top.setLayout(new BorderLayout());
            panel_top.add(new FlatTitle(Gost.getMessage("Filters"), 26), BorderLayout.NORTH);

            ArticFlatPanel panelFilters = new ArticFlatPanel();
            FlatComboBox comboStates = getComboStates();
            FlatTableInput tableInputFilters = null;
            // Plate and Record values from this window's earlier input are read before that input
            // is replaced, so they survive a rebuild.
            tableInputFilters = mapTableInput.get(parentWindow);
            String currentPlate = null;
            String currentRecord = null;

            if (tableInputFilters != null) {
                currentPlate = (String) tableInputFilters.getValue(Shared.getMessage("Plate"));
                currentRecord = (String) tableInputFilters.getValue(Shared.getMessage("Record"));
            }
            tableInputFilters = new FlatTableInput(100);
            currentTable = tableInputFilters;
            // The new input must be registered in mapTableInput before the enable calls below,
            // because they find it there through parentWindow.
            mapTableInput.put(parentWindow, tableInputFilters);

            if (recordFilter) {
                enableRecordFilter(currentRecord);
            }

            if (plateFilter) {
                enablePlateFilter(currentPlate);
            }

            tableInputFilters.setEditable(true);
            panelPagination.getPaginationController().setFilteringComponent(tableInputFilters);

            panelFilters.setNorthComponent(comboStates);
            panelFilters.setCenterComponent(tableInputFilters.getScrollPane());
            // Height of the filter area is the combo height plus the input table height plus one
            // pixel, so both fit without scrolling.
            panelFilters.setPreferredSize(new Dimension(0, comboStates.getPreferredSize().height + tableInputFilters.getDimensionHeight() + 1));
            panel_top.add(panelFilters.withBottomBorder(), BorderLayout.NORTH);
            panel_top.add(panelPagination.getCalendars(), BorderLayout.CENTER);
            panel_top.add(panel, BorderLayout.SOUTH);
            panel_top.setRaisedBorder(0, 0, 1, 0);

            FlatPanel panel_center = new FlatPanel();
            panel_center.setLayout(new BorderLayout());
            panel_center.add(new FlatTitle(Gost.getMessage("Detections"), 26), BorderLayout.NORTH);
            panel_center.add(this, BorderLayout.CENTER);
            panel_center.setRaisedBorder(1, 0, 1, 0);

            FlatPanel panel_south = new FlatPanel();
            panelPagination.setRaisedBorder(1, 0, 0, 0);
            panel_south.setLayout(new BorderLayout());
            panel_south.add(panelPagination, BorderLayout.CENTER);
            panel_south.setRaisedBorder(1, 0, 0, 0);
            canvasPanel.setLayout(new BorderLayout());
            canvasPanel.add(panel_top, BorderLayout.NORTH);
            canvasPanel.add(panel_center, BorderLayout.CENTER);
            canvasPanel.add(panel_south, BorderLayout.SOUTH);
            canvasPanel.revalidate();
            canvasPanel.repaint();
        }
        return canvasPanel;
    }

    /**
     * Enables the plate filter on the detection table.
     *
     * @param value Initial plate value
     */
    public void enablePlateFilter(String value) {
        // This only adds the field; it does not set plateFilter back to true.
        mapTableInput.get(parentWindow).addTextField(Gost.getMessage("Plate"), 24);
        mapTableInput.get(parentWindow).revalidate();
        mapTableInput.get(parentWindow).repaint();
        if (value != null) {
            // Only a non-null value is written, so a missing earlier value leaves the field as
            // addTextField created it.
            mapTableInput.get(parentWindow).setValue(Gost.getMessage("Plate"), value);
        }
    }

    /**
     * Disables plate filter on the detection table.
     */
    public void disablePlateFilter() {
        plateFilter = false;
        // Before getPaginationTable runs there is no input for this window, so clearing the flag
        // alone is enough to keep the field out.
        if (mapTableInput.get(parentWindow) != null) {

            mapTableInput.get(parentWindow).removeComponent(Gost.getMessage("Plate"));
            mapTableInput.get(parentWindow).revalidate();
            mapTableInput.get(parentWindow).repaint();
        }
    }

    /**
     * Enables the record filter on the detection table.
     *
     * @param value Initial record value.
     */
    public void enableRecordFilter(String value) {
        mapTableInput.get(parentWindow).addTextField(Gost.getMessage("Record"), 24);
        mapTableInput.get(parentWindow).revalidate();
        mapTableInput.get(parentWindow).repaint();
        if (value != null) {
            mapTableInput.get(parentWindow).setValue(Gost.getMessage("Record"), value);
        }
    }

    /**
     * Disables the record filter on the detection table.
     */
    public void disableRecordFilter() {
        recordFilter = false;
        // Same rule as for the plate field: without an input yet, only the flag matters.
        if (mapTableInput.get(parentWindow) != null) {
            mapTableInput.get(parentWindow).removeComponent(Gost.getMessage("Record"));
            mapTableInput.get(parentWindow).revalidate();
            mapTableInput.get(parentWindow).repaint();
        }
    }

    /**
     * Gets the combo with the detection states.
     *
     * @return
     */
    private FlatComboBox getComboStates() {
        FlatComboBox comboDetectionTypes = new FlatComboBox();
        // The item list comes from getDetectionStates, so "All" is always first.
        comboDetectionTypes.setItems(getDetectionStates());

        if (getCurrentFilter() != null) {
            comboDetectionTypes.setSelectedItem(getCurrentFilter());
        }

        // Only SELECTED events apply a filter. Swing also sends DESELECTED for the old item, and
        // that is ignored so the filter is not applied twice.
        comboDetectionTypes.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    applyFilter((IDetectionState) e.getItem());
                }
            }
        });
        comboDetectionTypes.setPreferredSize(new Dimension(0, 30));
        // Applying the filter here clears the table and pages at build time. This works because
        // getPaginationTable creates panelPagination before it calls this method.
        applyFilter(getCurrentFilter());
        return comboDetectionTypes;
    }

    /**
     * Gets the current filter.
     *
     * @return
     */
    public IDetectionState getCurrentFilter() {
        return currentFilter.orElse(DEFAULT_FILTER);
    }

    /**
     * Gets all the detections states.
     *
     * @return
     */
    public IDetectionState[] getDetectionStates() {
        // Result is DEFAULT_FILTER followed by the subclass states in their own order.
        return ArrayUtils.concatenate(new IDetectionState[]{DEFAULT_FILTER}, getStates());
    }

    /**
     * Gets the default detection filter.
     *
     * @return
     */
    private static IDetectionState getDefaultFilter() {

        return new IDetectionState() {
            @Override
            public String toString() {
                return Gost.getMessage("All");
            }

            @Override
            public String getActionName() {
                return "No action";
            }

            @Override
            public int getStateValue() {
                // Integer.MIN_VALUE is the value that passesFilter checks to recognise this "All"
                // entry.
                return Integer.MIN_VALUE;
            }

            @Override
            public IDetectionState[] getAllowedTransitions(Object detection) {
                return new IDetectionState[0];
            }

            @Override
            public String getFilter() {
                return "";
            }

            @Override
            public IDetectionState getTransition() {
                return null;
            }
        };
    }

    /**
     * Gets the row to add.
     *
     * @return
     */
    private ArrayList getElementsToAdd() {
        // Uses contains (equals) on the table data, so a row equal to one already shown is not
        // added again.
        ArrayList lElements = new ArrayList();

        for (Object detection : currentData) {
            if (passesFilter(detection) && !tableData.data.contains(detection)) {
                lElements.add(detection);
            }
        }
        return lElements;
    }

    /**
     * Gets the rows to remove.
     *
     * @return
     */
    private ArrayList getElementsToRemove() {
        ArrayList lElements = new ArrayList();
        for (Object obj : tableData.getData()) {
            // Identity, not equals: a table row is kept only if the very same object is in the new
            // batch.
            if (!Arrays.stream(currentData).anyMatch(el -> el == obj)) {
                lElements.add(obj);
            }
        }
        return lElements;
    }

    /**
     * Gets the device having the detection.
     *
     * @param <Y>
     * @return
     */
    public <Y extends Device> Y getDevice() {
        return (Y) device;
    }

    /**
     * Gets the filtered devices for the detection table.
     *
     * @return
     */
    public List<Device> getDevices() {
        return lDevices;
    }

    /**
     * Gets the device having the detection.
     *
     * @param <Y>
     * @return
     */
    protected <Y extends Device> Y getDevice(String identifier) {
        // A single device set through setDevice wins. Otherwise the identifier is looked up in
        // lDevices, and get throws NoSuchElementException when no listed device matches.
        return getDevice() != null ? getDevice() : (Y) lDevices.stream().filter(d -> d.getIdentifier().equals(identifier)).findAny().get();
    }

    /**
     * Sets a column visibility.
     *
     * @param column  Column number.
     * @param visible Boolean with the visibility.
     */
    private void setColumnVisibility(int column, boolean visible) {
        tableHeaderRenderer.setVisible(column, visible);
        repaint();
    }

    private final List<Object> lCurrentTasks = new ArrayList<>();

    /**
     * Sets the selection listener.
     */
    private void setSelectionListener() {
        // Only selection is handled; the other callbacks do nothing.
        addFlatTableListener(new FlatTableListener() {
            @Override
            public void selection(Object[] objects) {
                if (objects != null && objects.length > 0) {
                    // Panel work runs off the event thread, because createSelectionTask sleeps and
                    // may build the panel.
                    CompletableFuture.runAsync(() -> createSelectionTask(objects[0]));
                } else {
                    if (!deselectNoPanelChange) {
                        // An empty selection sends a blank panel so the listener clears the detail
                        // view, unless deselect asked for the current panel to be kept.
                        listener.detectionSelected(new FlatPanel());
                    } else {
                        deselectNoPanelChange = false;
                    }
                }
            }

            @Override
            public void doubleClick(Object[] objects) {
            }

            @Override
            public void modified(Object object) {
            }

            @Override
            public void add(int index) {
            }

            @Override
            public void delete(Object[] objects, KeyEvent evt) {
            }

            @Override
            public void button(Object source, Object[] objects) {
            }
        });
    }

    /**
     * Sets the devices from where to get detections.
     *
     * @param device
     */
    public void setDevice(Device device) {
        // With one device every row belongs to it, so the Device column is hidden and the device
        // list is cleared.
        hideColumn(Gost.getMessage("Device"));
        lDevices = null;
        this.device = device;
        if (panelPagination != null) {
            // Only possible once getPaginationTable has created the pagination panel; before that
            // the new device is just stored.
            panelPagination.reloadPaginationController();
        }
    }

    /**
     * Sets the devices from where to get detections.
     *
     * @param lDevice
     */
    public void setDevice(List<Device> lDevice) {
        // Several devices need the Device column to tell rows apart; the single device is cleared
        // so getDevice(String) searches the list.
        showColumn(Gost.getMessage("Device"));
        lDevices = lDevice;
        device = null;
        if (panelPagination != null) {
            panelPagination.reloadPaginationController();
        }
    }

    /**
     * Wraps an object in an optional of the table type.
     *
     * @param obj
     * @return
     */
    private Optional<T> tryCast(Object obj) {
        Optional opt = Optional.empty();
        try {
            // Optional.of throws NullPointerException for null, which is caught here, so only null
            // entries come back empty.
            opt = Optional.of(obj);
        } catch (Exception ex) {
        }
        return opt;
    }

    /**
     * Applies a new detection filter to the table.
     *
     * @param detection
     */
    public void applyFilter(IDetectionState detection) {
        // Null clears the filter, which makes getCurrentFilter answer the "All" entry. The table
        // and pages are emptied before the subclass is told about the change.
        this.currentFilter = Optional.ofNullable(detection);
        tableData.clearData();
        panelPagination.clearPages();
        this.currentFilter.ifPresent(this::filterChanged);
    }

    /**
     * Lists the page shown again and selects there the detection of this number, which shows it
     * again; when the page no longer holds it (its state left the filter), its panel shows it
     * again from the row chosen before.
     *
     * @param number
     */
    public void reloadPage(long number) {
        Object[] selected = getSelectedData();
        panelPagination.reloadPage(() -> {
            // Rows are matched by reading their "number" property through reflection and comparing
            // it with the number asked for.
            Object[] rows = Arrays.stream(getData()).filter(row -> ArticSwingUtils.Reflection.getValueOpt("number", row).equals(Optional.of(number))).toArray();
            if (rows.length > 0) {
                setSelectedObjects(rows);
            } else if (selected.length > 0 && panelDetection instanceof AbstractPanelDetection) {
                // The panel refresh runs off the event thread, using the row that was selected
                // before the page was reloaded.
                CompletableFuture.runAsync(() -> ((AbstractPanelDetection) panelDetection).reloadSummary(selected[0]));
            }
        });
    }

    /**
     * Returns true if the detection passes the current filter.
     *
     * @param detection
     * @return
     */
    public boolean passesFilter(Object detection) {
        // Read as (a filter is set and it is not "All") ? passesCustomFilter : true. For example,
        // with no filter or with "All" every row passes, and any other state defers to the
        // subclass.
        return currentFilter.isPresent() && getCurrentFilter().getStateValue() != Integer.MIN_VALUE ? passesCustomFilter((T) detection) : true;
    }

    /**
     * Creates the selection task.
     *
     * @param obj Object to select.
     */
    private void createSelectionTask(Object obj) {
        // If a task for this same row is already running, a repeated selection event does not
        // start a second one.
        if (lCurrentTasks.contains(obj)) {
            return;
        }
        lCurrentTasks.add(obj);
        try {
            // The half-second wait means that when the selection moves on quickly, only a row that
            // is still selected afterwards builds or reloads the panel.
            Thread.sleep(500);
            if (objectSelected(obj)) {
                if (panelDetection == null) {
                    // The first selection creates the shared panel; later selections only reload
                    // it.
                    panelDetection = itemSelected((T) obj);
                }
                if (panelDetection instanceof AbstractPanelDetection) {
                    AbstractPanelDetection.class.cast(panelDetection).reloadSummary(obj);
                    // Gives the panel this table, with the summary of the row just selected.
                    AbstractPanelDetection.class.cast(panelDetection).setParentTable(this);
                }
                // Selection is checked again because building or reloading the panel can take
                // time. A panel for a row that is no longer selected is never handed to the
                // listener, which shows it on the event thread.
                if (objectSelected(obj)) {
                    Component panel = panelDetection;
                    SwingUtilities.invokeLater(() -> listener.detectionSelected(panel));
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // Runs even when an exception occurs, so the same row can start a task again the next
            // time it is selected.
            lCurrentTasks.remove(obj);
        }
    }

    /**
     * Returns true if the selected object is the object.
     *
     * @param obj
     * @return
     */
    private boolean objectSelected(Object obj) {
        Object[] selectedData = getSelectedData();
        // Identity comparison against the first selected row; a null or empty selection answers
        // false.
        return selectedData != null && selectedData.length > 0 && selectedData[0] == obj;
    }

    /**
     * Shows a column by setting the value as true.
     *
     * @param columnName Column name.
     */
    protected void showColumn(String columnName) {
        // Any exception from the name lookup or from setting visibility is swallowed, so an
        // unknown column name causes no error here.
        try {
            setColumnVisibility(getColumnNumber(columnName), true);
        } catch (Exception ex) {
        }
    }

    /**
     * Hides a column by setting the value as false.
     *
     * @param columnName Column name.
     */
    protected void hideColumn(String columnName) {
        try {
            setColumnVisibility(getColumnNumber(columnName), false);
        } catch (Exception ex) {
        }
    }

    /**
     * Shows a column.
     *
     * @param column
     */
    protected void showColumn(int column) {
        setColumnVisibility(column, true);
    }

    /**
     * Hides a column.
     *
     * @param column
     */
    protected void hideColumn(int column) {
        setColumnVisibility(column, false);
    }

    /**
     * Gets the column number from its name.
     *
     * @param columnName
     * @return
     */
    private int getColumnNumber(String columnName) {
        // Compares the visible header names with equals; returns -1 when no column has that name.
        for (int i = 0; i < table.getColumnCount(); i++) {
            if (table.getColumnName(i).equals(columnName)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Deselects the item selected.
     */
    public void deselect() {
        // The flag must be set before clearSelection, so that the empty selection event it may
        // cause finds the flag set.
        deselectNoPanelChange = true;
        clearSelection();
    }

    /**
     * Gets a device name.
     *
     * @param obj
     * @return
     */
    public String getDeviceName(Object obj) {
        // The identifier is read by reflection. A missing value, a failed lookup or any other
        // exception all give the localized "Unknown".
        Optional<String> identifierOpt = ArticSwingUtils.Reflection.getValueOpt("deviceIdentifier", obj);
        try {
            return Shared.model.modelDevices.getDevice(identifierOpt.get()).toString();
        } catch (Exception ex) {
        }
        return Gost.getMessage("Unknown");
    }

    /**
     * Decides whether a row matches the current state. It is called only when a state other than
     * "All" is applied.
     */
    protected abstract boolean passesCustomFilter(T detection);

    /**
     * Initialises the detection table.
     */
    protected abstract void initialiseTable();

    /**
     * Gets all the state for the detections.
     *
     * @return
     */
    protected abstract IDetectionState[] getStates();

    /**
     * Handles a detection being selected.
     *
     * @param item
     */
    protected abstract Component itemSelected(T item);

    /**
     * Listens to the change in detections.
     *
     * @param state
     */
    protected abstract void filterChanged(IDetectionState state);

    /**
     * Gets the abstract pagination controller.
     *
     * @return
     */
    public abstract AbstractPaginationController getPaginationController();

    /**
     * Handles a change in a detection.
     *
     * @param t
     */
    public abstract void detectionChanged(Y t);

    @Override
    public void mouseClicked(MouseEvent e) {
        // Only left clicks on the header change the server-side sort order.
        if (e.getButton() != MouseEvent.BUTTON1) {
            return;
        }
        // These values are read after the table has handled the header click, so they describe the
        // new sort column and direction.
        String sortNameColumn = tableData.properties.sortNameColumn;
        boolean ascendent = tableData.properties.sortAscendent;
        String sortFilter = "";
        // Column titles are localized, so each title is compared with its translated message and
        // mapped to a fixed key. For example, Timestamp sorted descending gives "datetime DESC".
        if (sortNameColumn.equals(Gost.getMessage("Device"))) {
            sortFilter = "device";
        } else if (sortNameColumn.equals(Gost.getMessage("Timestamp"))) {
            sortFilter = "datetime";
        } else if (sortNameColumn.equals(Gost.getMessage("State"))) {
            sortFilter = "state";
        } else if (sortNameColumn.equals(Gost.getMessage("Plate"))) {
            sortFilter = "plate";
        } else if (sortNameColumn.equals(Gost.getMessage("Record"))) {
            sortFilter = "record";
        } else if (sortNameColumn.equals(Gost.getMessage("Number"))) {
            sortFilter = "number";
        }
        if (!sortFilter.isEmpty()) {
            sortFilter += (ascendent ? " ASC" : " DESC");
            panelPagination.setSortingOrder(sortFilter);
        } else {
            // Sorting by any other column sends an empty order, leaving it to the pagination
            // panel's default.
            panelPagination.setSortingOrder("");
        }
    }

    @Override
    public void mousePressed(MouseEvent e) {
    }

    @Override
    public void mouseReleased(MouseEvent e) {
    }

    @Override
    public void mouseEntered(MouseEvent e) {
    }

    @Override
    public void mouseExited(MouseEvent e) {
    }

}

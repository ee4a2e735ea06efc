/*
 * Shows the alarms that pass an AlarmsFilter in a filterable table panel and keeps that table in
 * step with the shared alarm model. initialise builds an inner panel and a consumer that swaps in
 * a new table. setFilter builds a fresh table from the filter's column list through getNewTable
 * and hands it to that consumer. reload, also run on each timer tick, diffs the newest filtered
 * alarms against the rows already shown, adds and removes wrappers, then rewrites the tab title
 * with the row count. TABLE_COLUMN describes each possible column, how it is added to a table and
 * which renderer draws it.
 */
package art.client.GUI.components.alarms.table;

import art.client.GUI.components.ArticFlatPanel;
import art.client.GUI.components.alarms.filtering.refactor.AlarmsFilter;
import art.client.GUI.components.alarms.table.renders.AlarmsTableRenderColor;
import art.client.GUI.components.alarms.table.renders.AlarmsTableRenderDisabled;
import art.client.GUI.components.alarms.table.renders.AlarmsTableRenderDuration;
import art.client.GUI.components.alarms.table.renders.AlarmsTableRenderNotification;
import art.client.GUI.components.alarms.table.renders.AlarmsTableRenderSound;
import art.client.GUI.components.devices.window.colors.area_rtz.status.beans.ITableRowBean;
import art.client.GUI.components.window.GuiManager;
import art.client.models.Shared;
import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.table.FlatCellRender;
import art.library.gui.flat.table.FlatTable;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.model.devices.Device;
import art.library.model.transactions.alarms.Alarm;

import java.awt.BorderLayout;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import javax.swing.ListSelectionModel;

public class AlarmsFilterTable extends ArticFlatPanel {

    private AlarmsFilter filter;
    /**
     * Null until the first setFilter, which is why reload checks it; replaced whole whenever the
     * filter changes.
     */
    private FlatTableVerticalFilter table;
    /**
     * Set by initialise; it replaces the table field and the inner panel's only child, so it must
     * exist before setFilter or updateTable runs.
     */
    private Consumer<FlatTableVerticalFilter> updateTable;

    protected enum COLUMN_TYPE {
        TEXT, BOOLEAN, TIMESTAMP
    }

    /**
     * Upper bound on rows: reload keeps only this many of the newest filtered alarms by activation
     * time.
     */
    private static final int MAX_TABLE_DATA_SIZE = 1_000;
    
    /**
     * Columns of the alarms table.
     * parameter bean is the attribute read to get the table column value;
     * bean=@ reads "emptyDataValue" from the column itself.
     */
    public static enum TABLE_COLUMN implements ITableRowBean {
        /**
         * Every constant passes min and max sizes of 75, so addTableColumn takes its min/max
         * branch and width stays null; declaration order is the column order in new tables.
         */
        VALIDATION("Validation", "alarm.wasValidated", COLUMN_TYPE.BOOLEAN, 75, 75),
        SOUND("Sound", "alarm", COLUMN_TYPE.TEXT, 75, 75),
        NOTIFICATION("Notification", "alarm", COLUMN_TYPE.TEXT, 75, 75),
        TYPE("Type", "getType", COLUMN_TYPE.TEXT, 75, 75),
        GROUP("Group", "getGroup", COLUMN_TYPE.TEXT, 75, 75),
        DEVICE("Device", "getDevice", COLUMN_TYPE.TEXT, 75, 75),
        ROAD("Road", "getRoad", COLUMN_TYPE.TEXT, 75, 75),
        KILOMETER("Kilometer", "getKilometer", COLUMN_TYPE.TEXT, 75, 75),
        ALARM("Alarm", "getAlarmName", COLUMN_TYPE.TEXT, 75, 75),
        ACTIVATION("Activation", "alarm.timestampActivation", COLUMN_TYPE.TIMESTAMP, 75, 75),
        DEACTIVATION("Deactivation", "alarm.timestampDeactivation", COLUMN_TYPE.TIMESTAMP, 75, 75),
        DURATION("Duration", "alarm.getDuration", COLUMN_TYPE.TEXT, 75, 75),
        DISABLED("Disabled", "alarm", COLUMN_TYPE.TEXT, 75, 75);

        private final String name;
        private final COLUMN_TYPE type;
        private final String bean;
        private final Float width;
        private final Integer min_size, max_size;

        private TABLE_COLUMN(String name, String bean, COLUMN_TYPE type) {
            this(name, bean, type, null, null, null);
        }

        private TABLE_COLUMN(String name, String bean, COLUMN_TYPE type, Float width) {
            this(name, bean, type, width, null, null);
        }

        private TABLE_COLUMN(String name, String bean, COLUMN_TYPE type, Integer min_size, Integer max_size) {
            this(name, bean, type, null, min_size, max_size);
        }

        /**
         * When width is null and a size is missing, addTableColumn falls back to 1f as the column
         * weight.
         */
        private TABLE_COLUMN(String name, String bean, COLUMN_TYPE type, Float width, Integer min_size, Integer max_size) {
            this.name = name;
            this.bean = bean;
            this.type = type;
            this.width = width;
            this.min_size = min_size;
            this.max_size = max_size;
            if (width == null && min_size == null && max_size == null) {
                width = 1f;
            }
        }

        /**
         * Should return a new instance for every table because of table references
         */
        public Optional<FlatCellRender> getCellRender(FlatTable table, FlatTableVerticalFilter tableVerticalFilter) {
            // Nine columns share AlarmsTableRenderColor; SOUND, NOTIFICATION, DURATION and
            // DISABLED each get their own renderer type.
            switch (this) {
                case VALIDATION:
                case TYPE:
                case GROUP:
                case DEVICE:
                case ROAD:
                case KILOMETER:
                case ALARM:
                case ACTIVATION:
                case DEACTIVATION:
                    return Optional.of(new AlarmsTableRenderColor(table, tableVerticalFilter));
                case SOUND:
                    return Optional.of(new AlarmsTableRenderSound(table, tableVerticalFilter));
                case NOTIFICATION:
                    return Optional.of(new AlarmsTableRenderNotification(table, tableVerticalFilter));
                case DURATION:
                    return Optional.of(new AlarmsTableRenderDuration(table, tableVerticalFilter));
                case DISABLED:
                    return Optional.of(new AlarmsTableRenderDisabled(table, tableVerticalFilter));
                default:
                    return Optional.empty();
            }
        }

        @Override
        public String getName() {
            // Looks the label up through Shared.getMessage, so headers, toString and the filter's
            // column list are all compared by this localized text.
            return Shared.getMessage(this.name);
        }

        @Override
        public void addTableColumn(FlatTable table) {
            // Picks the TableDataColumn factory by column type; both sizes set means fixed min and
            // max sizes, otherwise a width weight that defaults to 1.
            switch (this.type) {
                case BOOLEAN:
                    if (this.min_size != null && this.max_size != null) {
                        if (this.bean.equals("@")) {
                            table.tableData.addTableColumn(TableDataColumn.newTableDataColumnBoolean(this.getName(), this, "emptyDataValue", this.min_size, this.max_size, false, true, 2));
                        } else {
                            table.tableData.addTableColumn(TableDataColumn.newTableDataColumnBoolean(this.getName(), this.bean, this.min_size, this.max_size, false, true, 2));
                        }
                    } else {
                        if (this.bean.equals("@")) {
                            table.tableData.addTableColumn(TableDataColumn.newTableDataColumnBoolean(this.getName(), this, "emptyDataValue", (this.width != null ? this.width : 1f), false, true, 2));
                        } else {
                            table.tableData.addTableColumn(TableDataColumn.newTableDataColumnBoolean(this.getName(), this.bean, (this.width != null ? this.width : 1f), false, true, 2));
                        }
                    }
                    break;
                case TEXT:
                    if (this.min_size != null && this.max_size != null) {
                        if (this.bean.equals("@")) {
                            table.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(this.getName(), this, "emptyDataValue", this.min_size, this.max_size, false, true, 2));
                        } else {
                            table.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(this.getName(), this.bean, this.min_size, this.max_size, false, true, 2));
                        }
                    } else {
                        if (this.bean.equals("@")) {
                            table.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(this.getName(), this, "emptyDataValue", (this.width != null ? this.width : 1f), false, true, 2));
                        } else {
                            table.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(this.getName(), this.bean, (this.width != null ? this.width : 1f), false, true, 2));
                        }
                    }
                    break;
                // TIMESTAMP columns have no "@" branch and always read their bean path.
                case TIMESTAMP:
                    if (this.min_size != null && this.max_size != null) {
                        table.tableData.addTableColumn(TableDataColumn.newTableDataColumnDateTime(this.getName(), this.bean, this.min_size, this.max_size, false, true, 2));
                    } else {
                        table.tableData.addTableColumn(TableDataColumn.newTableDataColumnDateTime(this.getName(), this.bean, (this.width != null ? this.width : 1f), false, true, 2));
                    }
                    break;
                default:
                    // Unreachable while COLUMN_TYPE has only the three handled values.
                    throw new AssertionError();
            }
        }

        @Override
        public String toString() {
            // getNewTable matches filter.lColumns against this string, so a column is kept only if
            // the filter lists its localized name.
            return this.getName();
        }

        public static List<TABLE_COLUMN> getValues() {
            // Returns a new list of all constants in declaration order; the cast changes nothing.
            return Stream.of(values()).map(TABLE_COLUMN.class::cast).collect(Collectors.toList());
        }

    }

    public AlarmsFilterTable(AlarmsFilter filter) {
        // initialise must come first: setFilter calls updateTable, which needs the consumer
        // initialise creates. reload then fills the freshly built, empty table.
        this.initialise();
        this.setFilter(filter);
        this.reload();
    }

    public void setFilter(AlarmsFilter filter) {
        // Null is rejected before the field changes, so the previous filter and table stay in
        // place on failure.
        Objects.requireNonNull(filter);
        this.filter = filter;
        // Each filter change discards the old table with its rows; the new table stays empty until
        // the next reload.
        this.updateTable();
    }

    @Override
    public void timer() {
        // Each tick runs the full diff in reload.
        this.reload();
    }

    @Override
    public void reload() {
        // Does nothing until setFilter has supplied a table.
        if (this.getTable() != null) {
            // Newest first by activation, capped at MAX_TABLE_DATA_SIZE: with 1,500 matching
            // alarms only the 1,000 most recent are kept; with 300, all 300. Keyed by unique
            // identifier, a duplicate id keeps the later of the two entries.
            final Map<String, Alarm> splitAlarms = Shared.model.modelAlarms.getAlarmsList().parallelStream()
                    .filter(this.filter::passesFilter)
                    .sorted(Comparator.comparingLong((Alarm val) -> val.timestampActivation).reversed())
                    .limit(Math.min(Shared.model.modelAlarms.getAlarmsList().size(), MAX_TABLE_DATA_SIZE))
                    .collect(Collectors.toMap(alarm -> alarm.getUniqueIdentifier(), alarm -> alarm, (key1, key2) -> key2));
            // Indexes the rows already shown by the same identifier so the two maps can be diffed.
            final Map<String, AlarmWrapper> currentTableAlarms = Stream.of(this.getTable().getData()).map(AlarmWrapper.class::cast)
                    .collect(Collectors.toMap(alarmWrapper -> alarmWrapper.alarm.getUniqueIdentifier(), alarm -> alarm, (key1, key2) -> key2));
            // Adds a wrapper only for ids not yet shown; ids present in both maps keep their
            // existing wrapper. Switching to sequential before forEach keeps the addData calls on
            // one thread.
            splitAlarms.keySet().parallelStream().filter(key -> !currentTableAlarms.containsKey(key)).map(key -> new AlarmWrapper(splitAlarms.get(key))).sequential()
                    .forEach((AlarmWrapper value) -> {
                        this.getTable().tableData.addData(value);
                    });
            // Removes rows whose alarm no longer passes the filter, is gone from the model, or
            // fell outside the newest-1,000 window.
            currentTableAlarms.keySet().parallelStream().filter(key -> !splitAlarms.containsKey(key)).map(currentTableAlarms::get).sequential()
                    .forEach((AlarmWrapper value) -> {
                        this.getTable().tableData.removeData(value);
                    });
            this.getTable().repaint();
            // Runs after the diff so the count in the title matches the rows now in the table.
            this.updateTabTitle();
        }
    }

    public void updateTabTitle() {
        // Only acts when the panel is a direct child of a FlatTabbedPane.
        if (this.getParent() != null
                && this.getParent() instanceof FlatTabbedPane) {
            final FlatTabbedPane tabbedPane = FlatTabbedPane.class.cast(this.getParent());
            for (int i = 0; i < tabbedPane.getTabCount(); i++) {
                if (tabbedPane.getTab(i).componente == this) {
                    // Title is the filter name plus the row count, e.g. a filter named Critical
                    // with 42 rows gives "Critical (42)".
                    tabbedPane.setTitleAt(i, this.filter.name + " (%n)".replace("%n", String.valueOf(this.getTable().getData().length)));
                }
            }
        }
    }

    public FlatTableVerticalFilter getTable() {
        return this.table;
    }

    public String getFilterName() {
        return this.filter.name;
    }

    public AlarmsFilter getFilter() {
        return this.filter;
    }

    public void updateTable() {
        // Builds a table for the current filter and hands it to the consumer from initialise,
        // which swaps it into the panel.
        this.updateTable.accept(this.getNewTable());
    }

    private FlatTableVerticalFilter getNewTable() {
        // A column is excluded when its localized name is missing from the filter's column list.
        final List<TABLE_COLUMN> lExcludedColumns = TABLE_COLUMN.getValues().stream().filter(col -> !this.filter.lColumns.contains(col.toString())).collect(Collectors.toList());
        final FlatTableVerticalFilter outputTable = new FlatTableVerticalFilter();
        // Columns must be added before initialise; they go in enum declaration order.
        TABLE_COLUMN.getValues().stream().filter(column -> !lExcludedColumns.contains(column)).forEach(column -> column.addTableColumn(outputTable));
        outputTable.initialise();
        // Sorts descending by the Activation header, matching the name that ACTIVATION's getName
        // produces.
        outputTable.tableData.properties.sortNameColumn = Shared.getMessage("Activation");
        outputTable.tableData.properties.sortAscendent = false;
        // Renderers are set after initialise and keyed by the header name; each table gets its own
        // instances.
        TABLE_COLUMN.getValues().stream().filter(column -> !lExcludedColumns.contains(column)).forEach(column -> {
            final Optional<FlatCellRender> renderOpt = column.getCellRender(outputTable, outputTable);
            if (renderOpt.isPresent()) {
                outputTable.setFlatCellRender(column.getName(), renderOpt.get());
            }
        });
        outputTable.table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        outputTable.setEditable(false);
        outputTable.allowEditing(false);
        this.tableEvents(outputTable);
        return outputTable;
    }

    private void tableEvents(FlatTableVerticalFilter table) {
        // Double-click opens a properties window for the device of each passed row; rows whose
        // device is not in the model are skipped.
        table.addFlatTableListener(ArticSwingUtils.getFlatTableListenerDoubleClick(objects -> {
            if (objects != null) {
                for (final Object o : objects) {
                    final AlarmWrapper alarmWrapper = AlarmWrapper.class.cast(o);
                    final Device dev = Shared.model.modelDevices.getDevice(alarmWrapper.alarm.alarmInformation.deviceIdentifier);
                    if (dev != null) {
                        GuiManager.openDeviceWindowProperties(dev);
                    }
                }
            }
        }));
        table.table.addKeyListener(new KeyAdapter() {
            @Override
            public void keyTyped(KeyEvent e) {
                // Enter opens one window per distinct device among the selected rows, skipping
                // rows with no device.
                if (e.getKeyChar() == '\n') {
                    Stream.of(table.getSelectedData()).map(AlarmWrapper.class::cast)
                            .map(AlarmWrapper::getDeviceOpt).filter(Optional::isPresent).map(Optional::get).distinct()
                            .forEach(GuiManager::openDeviceWindowProperties);
                }
            }
        });
    }

    public void initialise() {
        final ArticFlatPanel panel = new ArticFlatPanel();
        panel.setLayout(new BorderLayout());
        // The inner panel holds just the current table: the old one is removed before the new one
        // is added, then layout and paint are refreshed.
        this.updateTable = newTable -> {
            this.table = newTable;
            panel.removeAll();
            panel.add(newTable, BorderLayout.CENTER);
            panel.revalidate();
            panel.repaint();
        };
        this.setLayout(new BorderLayout());
        this.add(panel, BorderLayout.CENTER);
    }

}

package art.client.GUI.components.devices.window.colors.rtz.tables;

import art.client.GUI.components.devices.window.colors.rtz.tables.editor.MyFlatCellEditor;
import art.client.models.Shared;
import art.library.gui.FlatGUI;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatSplitPane;
import art.library.gui.flat.FlatTitle;
import art.library.gui.flat.table.FlatCellRender;
import art.library.gui.flat.table.FlatTable;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_ControllerConfiguration;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.ListSelectionModel;

/**
 * Base of the tables that show one grid row per object of the configuration (a group, a
 * distribution...): a read-only number column, then the editable columns, and the help text to the
 * right. The rows are the configuration's own objects, so an edit in the grid lands in the
 * configuration.
 */
public abstract class TableGrid extends Table
{
    /**
     * One column of the grid: its shown name, the field it reads and how it is built and drawn.
     */
    protected static class Column
    {
        /**
         * HEADER, VALUE and BOOLEAN columns are built and drawn each in their own way. TEXT and
         * any other kind become read-only text.
         */
        private static final int HEADER = 0, VALUE = 1, BOOLEAN = 2, TEXT = 3;

        private final int kind;
        private final String name;
        private final String field;
        private final float width;
        /**
         * Used only by VALUE columns.
         */
        private final int maximum;

        private Column(int kind, String name, String field, float width, int maximum)
        {
            this.kind = kind;
            this.name = name;
            this.field = field;
            this.width = width;
            this.maximum = maximum;
        }
    }

    /** The read-only number column the rows are sorted by. */
    protected static Column header(String name, String field, float width)
    {
        return new Column(Column.HEADER, name, field, width, 0);
    }

    /** An editable number column, from 0 to maximum. */
    protected static Column value(String name, String field, float width, int maximum)
    {
        return new Column(Column.VALUE, name, field, width, maximum);
    }

    /** An editable yes/no column. */
    protected static Column bool(String name, String field, float width)
    {
        return new Column(Column.BOOLEAN, name, field, width, 0);
    }

    /** A read-only text column. */
    protected static Column text(String name, String field, float width)
    {
        return new Column(Column.TEXT, name, field, width, 0);
    }

    private final String title;
    private final int gridWidth;
    private final Column[] columns;

    /**
     * @param title message key of the title
     * @param gridWidth width in pixels of the grid, left of the help text
     */
    protected TableGrid(RTZ32_ControllerConfiguration configuration, String filename, String title, int gridWidth, Column... columns)
    {
        super(configuration, filename);
        this.title = title;
        this.gridWidth = gridWidth;
        this.columns = columns;
        initialise();
        reload(configuration);
    }

    /**
     * The objects of the configuration shown one per row.
     */
    protected abstract Object[] rows(RTZ32_ControllerConfiguration configuration);

    /**
     * Sets graphical component editable state
     */
    @Override
    public void editable(boolean editable)
    {
        if (tableinput != null) tableinput.setEditable(editable);
        if (table != null) table.setEditable(editable);
    }

    /**
     * Reloads data
     */
    @Override
    public void reload(RTZ32_ControllerConfiguration configuration)
    {
        super.reload(configuration);

        // Any failure, such as a missing configuration, empties the grid instead of keeping the
        // old rows.
        try
        {
            table.tableData.setData(rows(configuration));
        }
        catch (Exception err)
        {
            table.tableData.clearData();
        }
    }

    /**
     * Initialise graphical components
     */
    private void initialise()
    {
        FlatPanel panel1 = new FlatPanel();

        table = new FlatTable("table");
        for (Column column : columns)
        {
            switch (column.kind)
            {
                case Column.HEADER: table.tableData.addTableColumn(TableDataColumn.newTableDataColumnNumeric(column.name, column.field, column.width, false, true, 0)); break;
                case Column.VALUE: table.tableData.addTableColumn(newTableDataColumn(column.name, column.field, column.width, true, true, 0, 0, column.maximum)); break;
                case Column.BOOLEAN: table.tableData.addTableColumn(TableDataColumn.newTableDataColumnBoolean(column.name, column.field, column.width, true, true, 0)); break;
                default: table.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(column.name, column.field, column.width, false, true, 2)); break;
            }
        }

        table.setFlatCellEditor(new MyFlatCellEditor(table));
        table.initialise();
        table.getLook().colorBackground = FlatGUI.lookDesign.getColor("panel.color.background");
        table.revalidate();

        // The first column must be the header, since its name sorts the rows in ascending order.
        // An empty column list throws here.
        table.tableData.properties.sortNameColumn = columns[0].name;
        table.tableData.properties.sortAscendent = true;

        table.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Standard JTable property. When focus leaves the grid the edit is stopped, so a typed
        // value reaches the object instead of staying in the editor.
        table.table.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
        // The grid starts read-only; editable(true) turns editing on.
        table.allowEditing(false);
        table.setEditable(false);

        FlatCellRender myheaderRender = new MyTableCellRenderHeader(table, new Insets(0, 0, 1, 1));
        FlatCellRender myRender = new MyTableCellRenderValue(table, new Insets(0, 0, 1, 1));
        FlatCellRender myBooleanRender = new MyTableCellRenderBoolean(table, new Insets(0, 0, 1, 1));
        for (Column column : columns)
        {
            // Renderers are keyed by the shown name, so column names must be unique.
            if (column.kind == Column.HEADER) table.setFlatCellRender(column.name, myheaderRender);
            else if (column.kind == Column.BOOLEAN) table.setFlatCellRender(column.name, myBooleanRender);
            else table.setFlatCellRender(column.name, myRender);
        }

        panel1.setLayout(new BorderLayout());
        panel1.add(table, BorderLayout.CENTER);
        panel1.setRaisedBorder(0, 0, 1, 0);

        FlatSplitPane splitpanel = new FlatSplitPane();
        panel1.setMinimumSize(new Dimension(0, 0));
        // The preferred width matches the divider position set on resize.
        panel1.setPreferredSize(new Dimension(gridWidth, 0));
        scrollpane.setMinimumSize(new Dimension(0, 0));
        scrollpane.setPreferredSize(new Dimension(0, 0));

        splitpanel.setOrientation(FlatSplitPane.HORIZONTAL_SPLIT);
        splitpanel.setOneTouchExpandable();
        splitpanel.changeDividerSize(16);
        splitpanel.setLeftComponent(panel1);
        splitpanel.setRightComponent(scrollpane);
        splitpanel.addComponentListener(new ComponentAdapter()
        {
            public void componentResized(ComponentEvent ce)
            {
                FlatSplitPane sp = (FlatSplitPane) ce.getSource();
                // Every resize puts the divider back at gridWidth, undoing a drag.
                sp.setDividerLocation(gridWidth);
            }
        });

        setLayout(new BorderLayout());
        add(new FlatTitle(Shared.getMessage(title), 32), BorderLayout.NORTH);
        add(splitpanel, BorderLayout.CENTER);
    }
}

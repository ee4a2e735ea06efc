package art.client.GUI.components.devices.window.colors.rtz.tables.incompatibilities;

import art.client.GUI.components.devices.window.colors.rtz.tables.Table;
import art.client.GUI.components.devices.window.colors.rtz.tables.editor.MyFlatCellEditor;
import art.client.models.Shared;
import art.library.gui.FlatGUI;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatSplitPane;
import art.library.gui.flat.FlatTitle;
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
 * Incompatibilities class: which groups each group may not be green with.
 */
public class Table91 extends Table
{
    public Table91(RTZ32_ControllerConfiguration configuration)
    {
        super(configuration, "table91.html");
        initialise();
        reload(configuration);
    }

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
     * Reloads data; the rows are the configuration's own objects, so an edit in the grid lands in
     * the configuration.
     */
    @Override
    public void reload(RTZ32_ControllerConfiguration configuration)
    {
        super.reload(configuration);

        try
        {
            table.tableData.setData(configuration.rtz32.groups);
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
        table.tableData.addTableColumn(TableDataColumn.newTableDataColumnNumeric(Shared.getMessage("Group"), "number", 0.06f, false, true, 0));
        table.tableData.addTableColumn(TableDataColumn.newTableDataColumnBoolean("" + 1, "incompatibilities@0", 0.029f, true, true, 0));
        table.tableData.addTableColumn(TableDataColumn.newTableDataColumnBoolean("" + 2, "incompatibilities@1", 0.029f, true, true, 0));
        table.tableData.addTableColumn(TableDataColumn.newTableDataColumnBoolean("" + 3, "incompatibilities@2", 0.029f, true, true, 0));
        table.tableData.addTableColumn(TableDataColumn.newTableDataColumnBoolean("" + 4, "incompatibilities@3", 0.029f, true, true, 0));
        table.tableData.addTableColumn(TableDataColumn.newTableDataColumnBoolean("" + 5, "incompatibilities@4", 0.029f, true, true, 0));
        table.tableData.addTableColumn(TableDataColumn.newTableDataColumnBoolean("" + 6, "incompatibilities@5", 0.029f, true, true, 0));
        table.tableData.addTableColumn(TableDataColumn.newTableDataColumnBoolean("" + 7, "incompatibilities@6", 0.029f, true, true, 0));
        table.tableData.addTableColumn(TableDataColumn.newTableDataColumnBoolean("" + 8, "incompatibilities@7", 0.029f, true, true, 0));
        table.tableData.addTableColumn(TableDataColumn.newTableDataColumnBoolean("" + 9, "incompatibilities@8", 0.029f, true, true, 0));
        table.tableData.addTableColumn(TableDataColumn.newTableDataColumnBoolean("" + 10, "incompatibilities@9", 0.029f, true, true, 0));
        table.tableData.addTableColumn(TableDataColumn.newTableDataColumnBoolean("" + 11, "incompatibilities@10", 0.029f, true, true, 0));
        table.tableData.addTableColumn(TableDataColumn.newTableDataColumnBoolean("" + 12, "incompatibilities@11", 0.029f, true, true, 0));
        table.tableData.addTableColumn(TableDataColumn.newTableDataColumnBoolean("" + 13, "incompatibilities@12", 0.029f, true, true, 0));
        table.tableData.addTableColumn(TableDataColumn.newTableDataColumnBoolean("" + 14, "incompatibilities@13", 0.029f, true, true, 0));
        table.tableData.addTableColumn(TableDataColumn.newTableDataColumnBoolean("" + 15, "incompatibilities@14", 0.029f, true, true, 0));
        table.tableData.addTableColumn(TableDataColumn.newTableDataColumnBoolean("" + 16, "incompatibilities@15", 0.029f, true, true, 0));
        table.tableData.addTableColumn(TableDataColumn.newTableDataColumnBoolean("" + 17, "incompatibilities@16", 0.029f, true, true, 0));
        table.tableData.addTableColumn(TableDataColumn.newTableDataColumnBoolean("" + 18, "incompatibilities@17", 0.029f, true, true, 0));
        table.tableData.addTableColumn(TableDataColumn.newTableDataColumnBoolean("" + 19, "incompatibilities@18", 0.029f, true, true, 0));
        table.tableData.addTableColumn(TableDataColumn.newTableDataColumnBoolean("" + 20, "incompatibilities@19", 0.029f, true, true, 0));
        table.tableData.addTableColumn(TableDataColumn.newTableDataColumnBoolean("" + 21, "incompatibilities@20", 0.029f, true, true, 0));
        table.tableData.addTableColumn(TableDataColumn.newTableDataColumnBoolean("" + 22, "incompatibilities@21", 0.029f, true, true, 0));
        table.tableData.addTableColumn(TableDataColumn.newTableDataColumnBoolean("" + 23, "incompatibilities@22", 0.029f, true, true, 0));
        table.tableData.addTableColumn(TableDataColumn.newTableDataColumnBoolean("" + 24, "incompatibilities@23", 0.029f, true, true, 0));
        table.tableData.addTableColumn(TableDataColumn.newTableDataColumnBoolean("" + 25, "incompatibilities@24", 0.029f, true, true, 0));
        table.tableData.addTableColumn(TableDataColumn.newTableDataColumnBoolean("" + 26, "incompatibilities@25", 0.029f, true, true, 0));
        table.tableData.addTableColumn(TableDataColumn.newTableDataColumnBoolean("" + 27, "incompatibilities@26", 0.029f, true, true, 0));
        table.tableData.addTableColumn(TableDataColumn.newTableDataColumnBoolean("" + 28, "incompatibilities@27", 0.029f, true, true, 0));
        table.tableData.addTableColumn(TableDataColumn.newTableDataColumnBoolean("" + 29, "incompatibilities@28", 0.029f, true, true, 0));
        table.tableData.addTableColumn(TableDataColumn.newTableDataColumnBoolean("" + 30, "incompatibilities@29", 0.029f, true, true, 0));
        table.tableData.addTableColumn(TableDataColumn.newTableDataColumnBoolean("" + 31, "incompatibilities@30", 0.029f, true, true, 0));
        table.tableData.addTableColumn(TableDataColumn.newTableDataColumnBoolean("" + 32, "incompatibilities@31", 0.029f, true, true, 0));

        table.setFlatCellEditor(new MyFlatCellEditor(table));
        table.initialise();
        table.getLook().colorBackground = FlatGUI.lookDesign.getColor("panel.color.background");
        table.revalidate();

        table.tableData.properties.sortNameColumn = Shared.getMessage("Group");
        table.tableData.properties.sortAscendent = true;

        table.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.table.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
        // The grid starts read-only; editable(true) turns editing on.
        table.allowEditing(false);
        table.setEditable(false);

        MyTableCellRenderHeader myheaderRender = new MyTableCellRenderHeader(table, new Insets(0, 0, 1, 1));
        MyTableCellRenderBoolean myBooleanRender = new MyTableCellRenderBoolean(table, new Insets(0, 0, 1, 1));
        table.setFlatCellRender(Shared.getMessage("Group"), myheaderRender);
        table.setFlatCellRender("" + 1, myBooleanRender);
        table.setFlatCellRender("" + 2, myBooleanRender);
        table.setFlatCellRender("" + 3, myBooleanRender);
        table.setFlatCellRender("" + 4, myBooleanRender);
        table.setFlatCellRender("" + 5, myBooleanRender);
        table.setFlatCellRender("" + 6, myBooleanRender);
        table.setFlatCellRender("" + 7, myBooleanRender);
        table.setFlatCellRender("" + 8, myBooleanRender);
        table.setFlatCellRender("" + 9, myBooleanRender);
        table.setFlatCellRender("" + 10, myBooleanRender);
        table.setFlatCellRender("" + 11, myBooleanRender);
        table.setFlatCellRender("" + 12, myBooleanRender);
        table.setFlatCellRender("" + 13, myBooleanRender);
        table.setFlatCellRender("" + 14, myBooleanRender);
        table.setFlatCellRender("" + 15, myBooleanRender);
        table.setFlatCellRender("" + 16, myBooleanRender);
        table.setFlatCellRender("" + 17, myBooleanRender);
        table.setFlatCellRender("" + 18, myBooleanRender);
        table.setFlatCellRender("" + 19, myBooleanRender);
        table.setFlatCellRender("" + 20, myBooleanRender);
        table.setFlatCellRender("" + 21, myBooleanRender);
        table.setFlatCellRender("" + 22, myBooleanRender);
        table.setFlatCellRender("" + 23, myBooleanRender);
        table.setFlatCellRender("" + 24, myBooleanRender);
        table.setFlatCellRender("" + 25, myBooleanRender);
        table.setFlatCellRender("" + 26, myBooleanRender);
        table.setFlatCellRender("" + 27, myBooleanRender);
        table.setFlatCellRender("" + 28, myBooleanRender);
        table.setFlatCellRender("" + 29, myBooleanRender);
        table.setFlatCellRender("" + 30, myBooleanRender);
        table.setFlatCellRender("" + 31, myBooleanRender);
        table.setFlatCellRender("" + 32, myBooleanRender);

        panel1.setLayout(new BorderLayout());
        panel1.add(table, BorderLayout.CENTER);
        panel1.setRaisedBorder(0, 0, 1, 0);

        FlatSplitPane splitpanel = new FlatSplitPane();
        panel1.setMinimumSize(new Dimension(0, 0));
        panel1.setPreferredSize(new Dimension(1100, 0));
        scrollpane.setMinimumSize(new Dimension(0, 0));
        scrollpane.setPreferredSize(new Dimension(0, 0));

        splitpanel.setOrientation(1);
        splitpanel.setOneTouchExpandable();
        splitpanel.changeDividerSize(16);
        splitpanel.setLeftComponent(panel1);
        splitpanel.setRightComponent(scrollpane);
        splitpanel.addComponentListener(new ComponentAdapter()
        {
            public void componentResized(ComponentEvent ce)
            {
                FlatSplitPane sp = (FlatSplitPane) ce.getSource();
                sp.setDividerLocation(1100);
            }
        });

        setLayout(new BorderLayout());
        add(new FlatTitle(Shared.getMessage("Incompatibilities"), 32), BorderLayout.NORTH);
        add(splitpanel, BorderLayout.CENTER);
    }
}

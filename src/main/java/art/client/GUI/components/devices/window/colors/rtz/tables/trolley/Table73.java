package art.client.GUI.components.devices.window.colors.rtz.tables.trolley;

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
 * Trolley retractables and cancellations class: per distribution, the 3 retractable intervals and the 4 cancellation times.
 */
public class Table73 extends Table
{
    public Table73(RTZ32_ControllerConfiguration configuration)
    {
        super(configuration, "table73.html");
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
            table.tableData.setData(configuration.rtz32.programs);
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
        table.tableData.addTableColumn(TableDataColumn.newTableDataColumnNumeric(Shared.getMessage("Distribution"), "number", 0.09f, false, true, 0));
        table.tableData.addTableColumn(newTableDataColumn(Shared.getMessage("Retractable 1 start"), "trolley.retractables@0.startTime", 0.065f, true, true, 0, 0, 255));
        table.tableData.addTableColumn(newTableDataColumn(Shared.getMessage("Retractable 1 end"), "trolley.retractables@0.endTime", 0.065f, true, true, 0, 0, 255));
        table.tableData.addTableColumn(newTableDataColumn(Shared.getMessage("Retractable 2 start"), "trolley.retractables@1.startTime", 0.065f, true, true, 0, 0, 255));
        table.tableData.addTableColumn(newTableDataColumn(Shared.getMessage("Retractable 2 end"), "trolley.retractables@1.endTime", 0.065f, true, true, 0, 0, 255));
        table.tableData.addTableColumn(newTableDataColumn(Shared.getMessage("Retractable 3 start"), "trolley.retractables@2.startTime", 0.065f, true, true, 0, 0, 255));
        table.tableData.addTableColumn(newTableDataColumn(Shared.getMessage("Retractable 3 end"), "trolley.retractables@2.endTime", 0.065f, true, true, 0, 0, 255));
        table.tableData.addTableColumn(newTableDataColumn(Shared.getMessage("Cancellation 1 time"), "trolley.cancellations@0.time", 0.065f, true, true, 0, 0, 255));
        table.tableData.addTableColumn(newTableDataColumn(Shared.getMessage("Cancellation 1 timeout"), "trolley.cancellations@0.timeout", 0.065f, true, true, 0, 0, 255));
        table.tableData.addTableColumn(newTableDataColumn(Shared.getMessage("Cancellation 2 time"), "trolley.cancellations@1.time", 0.065f, true, true, 0, 0, 255));
        table.tableData.addTableColumn(newTableDataColumn(Shared.getMessage("Cancellation 2 timeout"), "trolley.cancellations@1.timeout", 0.065f, true, true, 0, 0, 255));
        table.tableData.addTableColumn(newTableDataColumn(Shared.getMessage("Cancellation 3 time"), "trolley.cancellations@2.time", 0.065f, true, true, 0, 0, 255));
        table.tableData.addTableColumn(newTableDataColumn(Shared.getMessage("Cancellation 3 timeout"), "trolley.cancellations@2.timeout", 0.065f, true, true, 0, 0, 255));
        table.tableData.addTableColumn(newTableDataColumn(Shared.getMessage("Cancellation 4 time"), "trolley.cancellations@3.time", 0.065f, true, true, 0, 0, 255));
        table.tableData.addTableColumn(newTableDataColumn(Shared.getMessage("Cancellation 4 timeout"), "trolley.cancellations@3.timeout", 0.065f, true, true, 0, 0, 255));

        table.setFlatCellEditor(new MyFlatCellEditor(table));
        table.initialise();
        table.getLook().colorBackground = FlatGUI.lookDesign.getColor("panel.color.background");
        table.revalidate();

        table.tableData.properties.sortNameColumn = Shared.getMessage("Distribution");
        table.tableData.properties.sortAscendent = true;

        table.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.table.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
        // The grid starts read-only; editable(true) turns editing on.
        table.allowEditing(false);
        table.setEditable(false);

        MyTableCellRenderHeader myheaderRender = new MyTableCellRenderHeader(table, new Insets(0, 0, 1, 1));
        MyTableCellRenderValue myRender = new MyTableCellRenderValue(table, new Insets(0, 0, 1, 1));
        table.setFlatCellRender(Shared.getMessage("Distribution"), myheaderRender);
        table.setFlatCellRender(Shared.getMessage("Retractable 1 start"), myRender);
        table.setFlatCellRender(Shared.getMessage("Retractable 1 end"), myRender);
        table.setFlatCellRender(Shared.getMessage("Retractable 2 start"), myRender);
        table.setFlatCellRender(Shared.getMessage("Retractable 2 end"), myRender);
        table.setFlatCellRender(Shared.getMessage("Retractable 3 start"), myRender);
        table.setFlatCellRender(Shared.getMessage("Retractable 3 end"), myRender);
        table.setFlatCellRender(Shared.getMessage("Cancellation 1 time"), myRender);
        table.setFlatCellRender(Shared.getMessage("Cancellation 1 timeout"), myRender);
        table.setFlatCellRender(Shared.getMessage("Cancellation 2 time"), myRender);
        table.setFlatCellRender(Shared.getMessage("Cancellation 2 timeout"), myRender);
        table.setFlatCellRender(Shared.getMessage("Cancellation 3 time"), myRender);
        table.setFlatCellRender(Shared.getMessage("Cancellation 3 timeout"), myRender);
        table.setFlatCellRender(Shared.getMessage("Cancellation 4 time"), myRender);
        table.setFlatCellRender(Shared.getMessage("Cancellation 4 timeout"), myRender);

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
        add(new FlatTitle(Shared.getMessage("Retractables and cancellations"), 32), BorderLayout.NORTH);
        add(splitpanel, BorderLayout.CENTER);
    }
}

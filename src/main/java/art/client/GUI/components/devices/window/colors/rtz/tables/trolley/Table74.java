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
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Trolleys_Trolley_Times_Pedestrian;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.ListSelectionModel;

/**
 * Trolley pedestrians class: minimum green of each pedestrian crossing and its two safety times in each trolley.
 */
public class Table74 extends Table
{
    /**
     * One pedestrian crossing: its number and the same crossing in each of the 4 trolleys. The
     * minimum green time is the one of trolley 1, which is the one written to the controller.
     */
    public static class Row
    {
        public int number = 0;
        public RTZ32_Configuration_Trolleys_Trolley_Times_Pedestrian[] trolleys = new RTZ32_Configuration_Trolleys_Trolley_Times_Pedestrian[4];
    }

    public Table74(RTZ32_ControllerConfiguration configuration)
    {
        super(configuration, "table74.html");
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
            Row[] rows = new Row[6];
            for (int i = 0; i < rows.length; i++)
            {
                rows[i] = new Row();
                rows[i].number = i + 1;
                for (int j = 0; j < 4; j++) rows[i].trolleys[j] = configuration.rtz32.trolleys.trolleys[j].pedestrians[i];
            }
            table.tableData.setData(rows);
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
        table.tableData.addTableColumn(TableDataColumn.newTableDataColumnNumeric(Shared.getMessage("Pedestrian"), "number", 0.12f, false, true, 0));
        table.tableData.addTableColumn(newTableDataColumn(Shared.getMessage("Minimum green"), "trolleys@0.minimumGreenTime", 0.12f, true, true, 0, 0, 255));
        table.tableData.addTableColumn(newTableDataColumn(Shared.getMessage("T1 safety 1"), "trolleys@0.safetyTime1", 0.095f, true, true, 0, 0, 255));
        table.tableData.addTableColumn(newTableDataColumn(Shared.getMessage("T1 safety 2"), "trolleys@0.safetyTime2", 0.095f, true, true, 0, 0, 255));
        table.tableData.addTableColumn(newTableDataColumn(Shared.getMessage("T2 safety 1"), "trolleys@1.safetyTime1", 0.095f, true, true, 0, 0, 255));
        table.tableData.addTableColumn(newTableDataColumn(Shared.getMessage("T2 safety 2"), "trolleys@1.safetyTime2", 0.095f, true, true, 0, 0, 255));
        table.tableData.addTableColumn(newTableDataColumn(Shared.getMessage("T3 safety 1"), "trolleys@2.safetyTime1", 0.095f, true, true, 0, 0, 255));
        table.tableData.addTableColumn(newTableDataColumn(Shared.getMessage("T3 safety 2"), "trolleys@2.safetyTime2", 0.095f, true, true, 0, 0, 255));
        table.tableData.addTableColumn(newTableDataColumn(Shared.getMessage("T4 safety 1"), "trolleys@3.safetyTime1", 0.095f, true, true, 0, 0, 255));
        table.tableData.addTableColumn(newTableDataColumn(Shared.getMessage("T4 safety 2"), "trolleys@3.safetyTime2", 0.095f, true, true, 0, 0, 255));

        table.setFlatCellEditor(new MyFlatCellEditor(table));
        table.initialise();
        table.getLook().colorBackground = FlatGUI.lookDesign.getColor("panel.color.background");
        table.revalidate();

        table.tableData.properties.sortNameColumn = Shared.getMessage("Pedestrian");
        table.tableData.properties.sortAscendent = true;

        table.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.table.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
        // The grid starts read-only; editable(true) turns editing on.
        table.allowEditing(false);
        table.setEditable(false);

        MyTableCellRenderHeader myheaderRender = new MyTableCellRenderHeader(table, new Insets(0, 0, 1, 1));
        MyTableCellRenderValue myRender = new MyTableCellRenderValue(table, new Insets(0, 0, 1, 1));
        table.setFlatCellRender(Shared.getMessage("Pedestrian"), myheaderRender);
        table.setFlatCellRender(Shared.getMessage("Minimum green"), myRender);
        table.setFlatCellRender(Shared.getMessage("T1 safety 1"), myRender);
        table.setFlatCellRender(Shared.getMessage("T1 safety 2"), myRender);
        table.setFlatCellRender(Shared.getMessage("T2 safety 1"), myRender);
        table.setFlatCellRender(Shared.getMessage("T2 safety 2"), myRender);
        table.setFlatCellRender(Shared.getMessage("T3 safety 1"), myRender);
        table.setFlatCellRender(Shared.getMessage("T3 safety 2"), myRender);
        table.setFlatCellRender(Shared.getMessage("T4 safety 1"), myRender);
        table.setFlatCellRender(Shared.getMessage("T4 safety 2"), myRender);

        panel1.setLayout(new BorderLayout());
        panel1.add(table, BorderLayout.CENTER);
        panel1.setRaisedBorder(0, 0, 1, 0);

        FlatSplitPane splitpanel = new FlatSplitPane();
        panel1.setMinimumSize(new Dimension(0, 0));
        panel1.setPreferredSize(new Dimension(1000, 0));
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
                sp.setDividerLocation(1000);
            }
        });

        setLayout(new BorderLayout());
        add(new FlatTitle(Shared.getMessage("Trolley pedestrians"), 32), BorderLayout.NORTH);
        add(splitpanel, BorderLayout.CENTER);
    }
}

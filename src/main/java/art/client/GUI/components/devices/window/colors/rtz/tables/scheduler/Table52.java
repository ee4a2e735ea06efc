/*
 * Lists the controller's special days in a table with Special day, Day, Month and Table columns,
 * filled from configuration.rtz32.specialDays. The constructor builds the table and split layout
 * in initialise and then fills the table through reload, which replaces all rows each time it is
 * called. The Shared.getMessage texts used as column titles also key the sort column and each cell
 * renderer, so they have to match. The table starts read-only until editable(true) is called.
 */
package art.client.GUI.components.devices.window.colors.rtz.tables.scheduler;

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

import javax.swing.JSplitPane;
import javax.swing.ListSelectionModel;

public class Table52 extends Table{

    /**
     * A row shape whose field names match the column keys number, day, month and timetable.
     */
    private class TableData{
        public int number;
        public int day;
        public int month;
        public int timetable;
    }

    public Table52(RTZ32_ControllerConfiguration configuration) {
        super(configuration,"table52.html");
        initialise();
        reload(configuration);
    }

    @Override
    public void editable(boolean value){
        if (tableinput!=null) tableinput.setEditable(value);
        if (table!=null) table.setEditable(value);
    }

    @Override
    public void reload(RTZ32_ControllerConfiguration configuration){
        super.reload(configuration);
        try {
            table.tableData.setData(configuration.rtz32.specialDays);
        } catch (Exception ignored) {
            // On any exception, for instance a missing rtz32 part, the rows are cleared so the
            // previous data does not stay on screen.
            table.tableData.clearData();
        }
    }


    
    private void initialise(){
        FlatPanel panel=new FlatPanel();

        table=new FlatTable("table");
        // The four 0.25 weights total 1.0. Only the Special day key column is built as a plain
        // numeric column; the other three go through the inherited newTableDataColumn with 0 and
        // 255 as its last arguments.
        table.tableData.addTableColumn(TableDataColumn.newTableDataColumnNumeric(Shared.getMessage("Special day"),"number",0.25f,false,true, 0));
        table.tableData.addTableColumn(newTableDataColumn(Shared.getMessage("Day"),"day",0.25f,true,true, 0,0,255));
        table.tableData.addTableColumn(newTableDataColumn(Shared.getMessage("Month"),"month",0.25f,true,true, 0,0,255));
        table.tableData.addTableColumn(newTableDataColumn(Shared.getMessage("Table"),"timetable",0.25f,true,true, 0,0,255));
        table.setFlatCellEditor(new MyFlatCellEditor(table));
        table.initialise();
        table.getLook().colorBackground= FlatGUI.lookDesign.getColor("panel.color.background");
        table.revalidate();
        table.tableData.properties.sortNameColumn=Shared.getMessage("Special day");
        table.tableData.properties.sortAscendent=true;
        // Single selection combined with the cell selection enabled below means one cell is
        // selected at a time.
        table.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.allowEditing(false);
        table.setEditable(false);
        // This standard JTable client property stops the cell editor when focus leaves the table,
        // which commits the typed value if the editor accepts it.
        table.table.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
        table.table.setCellSelectionEnabled(true);

        // The three value columns share one value renderer instance, while the key column gets the
        // header-style renderer.
        MyTableCellRenderHeader myTableCellRenderHeader=new MyTableCellRenderHeader(table,new Insets(0,0,1,1));
        MyTableCellRenderValue myTableCellRenderValue=new MyTableCellRenderValue(table,new Insets(0,0,1,1));
        table.setFlatCellRender(Shared.getMessage("Special day"),myTableCellRenderHeader);
        table.setFlatCellRender(Shared.getMessage("Day"),myTableCellRenderValue);
        table.setFlatCellRender(Shared.getMessage("Month"),myTableCellRenderValue);
        table.setFlatCellRender(Shared.getMessage("Table"),myTableCellRenderValue);

        panel.setLayout(new BorderLayout());
        panel.add(table,BorderLayout.CENTER);

        FlatSplitPane splitPane=new FlatSplitPane();
        panel.setMinimumSize(new Dimension(0,0));
        // The 1200-pixel preferred width matters only until the first resize, when the listener
        // below moves the divider to 600.
        panel.setPreferredSize(new Dimension(1200,0));
        scrollpane.setMinimumSize(new Dimension(0,0));
        scrollpane.setPreferredSize(new Dimension(0,0));
        splitPane.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
        splitPane.setOneTouchExpandable();
        splitPane.changeDividerSize(16);
        splitPane.setLeftComponent(panel);
        splitPane.setRightComponent(scrollpane);
        splitPane.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e) {
                FlatSplitPane splitPane=(FlatSplitPane)e.getSource();
                splitPane.setDividerLocation(600);
            }
        });


        setLayout(new BorderLayout());
        add(new FlatTitle(Shared.getMessage("Special days"),32),BorderLayout.NORTH);
        add(splitPane,BorderLayout.CENTER);
    }
}

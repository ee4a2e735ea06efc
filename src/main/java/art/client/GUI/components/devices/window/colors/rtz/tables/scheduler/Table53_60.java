/*
 * Shows one page of up to ten controller timetables, taken from configuration.rtz32.timetables
 * starting at startIndex. The columns are number, hour, minute, time selection, synchronism,
 * operation mode and program. The constructor stores startIndex, builds the table and split
 * layout, and then fills the rows through reload. The Number column uses an inner renderer that
 * prints each number minus startIndex, so numbering restarts on every page while the underlying
 * values stay absolute. The translated titles from Shared.getMessage key both the sort column and
 * the renderers.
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
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.stream.Stream;

import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

public class Table53_60 extends Table {

    /**
     * Offset into the timetables array for this page, read by reload and again by the Number
     * renderer each time a cell is painted.
     */
    private final int startIndex;

    public Table53_60(RTZ32_ControllerConfiguration configuration,int startIndex) {
        super(configuration,"table53.html");
        // This is assigned before initialise and reload, since reload skips this many entries.
        this.startIndex=startIndex;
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
            // For example, with startIndex 10 and 32 timetables the rows are entries 10 to 19;
            // with only 15 timetables the rows are entries 10 to 14.
            table.tableData.setData(Stream.of(configuration.rtz32.timetables).skip(startIndex).limit(10).toArray());
        } catch (Exception ignored) {
            // Any exception, such as a missing rtz32 part, empties the table instead of keeping
            // the previous page.
            table.tableData.clearData();
        }
    }


    
    private void initialise(){
        FlatPanel panel=new FlatPanel();

        table=new FlatTable("table");
        // The weights, 0.16 plus six of 0.14, total 1.0 across the seven columns.
        table.tableData.addTableColumn(TableDataColumn.newTableDataColumnNumeric(Shared.getMessage("Number"),"number",0.16f,false,true, 0));
        table.tableData.addTableColumn(newTableDataColumn(Shared.getMessage("Hour"),"hour",0.14f,true,true, 0,0,255));
        table.tableData.addTableColumn(newTableDataColumn(Shared.getMessage("Minute"),"minute",0.14f,true,true, 0,0,255));
        table.tableData.addTableColumn(newTableDataColumn(Shared.getMessage("Time/Remote"),"timeSelection",0.14f,true,true, 0,0,255));
        table.tableData.addTableColumn(newTableDataColumn(Shared.getMessage("Synchronism"),"synchronismType",0.14f,true,true, 0,0,255));
        table.tableData.addTableColumn(newTableDataColumn(Shared.getMessage("Colors/Flashing"),"operationMode",0.14f,true,true, 0,0,255));
        table.tableData.addTableColumn(newTableDataColumn(Shared.getMessage("Distribution"),"program",0.14f,true,true, 0,0,255));
        table.setFlatCellEditor(new MyFlatCellEditor(table));
        table.initialise();
        table.getLook().colorBackground= FlatGUI.lookDesign.getColor("panel.color.background");
        table.revalidate();
        // Sorting ascending on Number keeps the rows in timetable order. The sort key is the
        // translated title, so it must equal the Number column's title.
        table.tableData.properties.sortNameColumn=Shared.getMessage("Number");
        table.tableData.properties.sortAscendent=true;
        table.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.allowEditing(false);
        table.setEditable(false);
        table.table.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
        table.table.setCellSelectionEnabled(true);

        // The six value columns share one value renderer instance, while Number gets the offset
        // renderer defined below.
        MyTableCellRenderValue myTableCellRenderValue=new MyTableCellRenderValue(table,new Insets(0,0,1,1));
        table.setFlatCellRender(Shared.getMessage("Number"),new MyTableCellRender(table,new Insets(0,0,1,1)));
        table.setFlatCellRender(Shared.getMessage("Hour"),myTableCellRenderValue);
        table.setFlatCellRender(Shared.getMessage("Minute"),myTableCellRenderValue);
        table.setFlatCellRender(Shared.getMessage("Time/Remote"),myTableCellRenderValue);
        table.setFlatCellRender(Shared.getMessage("Synchronism"),myTableCellRenderValue);
        table.setFlatCellRender(Shared.getMessage("Colors/Flashing"),myTableCellRenderValue);
        table.setFlatCellRender(Shared.getMessage("Distribution"),myTableCellRenderValue);

        panel.setLayout(new BorderLayout());
        panel.add(table,BorderLayout.CENTER);

        FlatSplitPane splitPane=new FlatSplitPane();
        panel.setMinimumSize(new Dimension(0,0));
        // The 900-pixel preferred width matches the divider position that the resize listener
        // restores.
        panel.setPreferredSize(new Dimension(900,0));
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
                // Each resize puts the divider back at 900 pixels and discards any drag.
                splitPane.setDividerLocation(900);
            }
        });


        setLayout(new BorderLayout());
        add(new FlatTitle(Shared.getMessage("Timetables"),32),BorderLayout.NORTH);
        add(splitPane,BorderLayout.CENTER);
    }

    // Shows the timetable number relative to the first one of this page
    private class MyTableCellRender extends MyTableCellRenderHeader{

        public MyTableCellRender(FlatTable table, Insets borderInsets) {
            super(table, borderInsets);
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value,
                        boolean isSelected, boolean hasFocus,
                        int row, int column) {

            // Borders are reapplied on every call because the same two labels are reused for all
            // cells.
            flatLabel.setBorder(border);
            flatLabelSelected.setBorder(border);

            if (isSelected) {
                // The Number value is cast to Integer. For example, with startIndex 10 a value of
                // 13 shows as 3, and a null value shows an empty cell.
                if (value!=null) flatLabelSelected.setText((((Integer)value - startIndex))+"");
                else flatLabelSelected.setText("");
                return flatLabelSelected;
            }
            if (value!=null) flatLabel.setText((((Integer)value - startIndex))+"");
            else flatLabel.setText("");
            return flatLabel;
        }
    }

}

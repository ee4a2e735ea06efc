/*
 * Shows the RTZ32 controller's trolley approach times in a grid with one row per pair of trolley
 * and approach-time entry. The constructor builds the grid and layout in initialise, then fills it
 * with reload. reload flattens the nested trolley arrays of the configuration into TableData rows.
 * The column keys name the fields of those rows, and dotted keys reach into each row's times
 * entry. The grid starts read-only until editable turns it on, and it sits above the inherited
 * scrollpane in a vertical split pane.
 */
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
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Trolleys_Trolley_Times_Approach;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JLabel;
import javax.swing.JSplitPane;
import javax.swing.ListSelectionModel;

public class Table70 extends Table {
    
    public Table70(RTZ32_ControllerConfiguration configuration) {
        super(configuration, "table70.html");
        // initialise must come first because reload dereferences table, in its catch block as
        // well, so a call made before the table exists would throw.
        initialise();
        reload(configuration);
    }

    @Override
    public void editable(boolean value) {
        // Both calls are null-guarded, so this does nothing for a component that has not been
        // assigned yet.
        if (tableinput!=null) tableinput.setEditable(value);
        if (table!=null) table.setEditable(value);
    }
    
    @Override
    public void reload(RTZ32_ControllerConfiguration configuration) {
        
        // This call sits outside the try, so its exceptions reach the caller instead of clearing
        // the grid.
        super.reload(configuration);
        
        try {
            // The array size is the trolley count times the first trolley's entry count, so every
            // trolley is expected to have that many entries. An empty trolley array makes
            // trolleys[0] throw, and the catch below then empties the grid.
            TableData[] data = new TableData[configuration.rtz32.trolleys.trolleys.length*configuration.rtz32.trolleys.trolleys[0].approachTimes.length];
            int position = 0;
            // Rows are laid out trolley by trolley. With 3 entries per trolley, i=1 and j=0 land
            // at position 3 as trolley 2, table 1.
            for (int i=0;i<configuration.rtz32.trolleys.trolleys.length;i++) {
                for (int j=0;j<configuration.rtz32.trolleys.trolleys[i].approachTimes.length;j++) {
                    data[position] = new TableData();
                    data[position].trolley = i + 1;
                    data[position].table = j + 1;
                    // The row keeps a reference to the configuration's own entry object, not a
                    // copy of it.
                    data[position].times = configuration.rtz32.trolleys.trolleys[i].approachTimes[j];
                    position = position + 1;
                }
            }

            table.tableData.setData(data);
            
        } catch(Exception exception) {
            // Any failure, such as a missing rtz32 or trolleys object, leaves an empty grid
            // instead of partial rows.
            table.tableData.clearData();
        }
        
    }
    
    private void initialise() {
        
        FlatPanel panel = new FlatPanel();
        table = new FlatTable("table");
                
        // The keys "table" and "trolley" name TableData fields directly. The third arguments of
        // all sixteen columns are 1/16 each and add up to 1.
        table.tableData.addTableColumn(TableDataColumn.newTableDataColumnNumeric(Shared.getMessage("Table"), "table", 1.0f/16.0f, false, true, JLabel.CENTER));        
        table.tableData.addTableColumn(TableDataColumn.newTableDataColumnNumeric(Shared.getMessage("Trolley"), "trolley", 1.0f/16.0f, false, true, JLabel.CENTER));        
        table.tableData.addTableColumn(newTableDataColumn(Shared.getMessage("Announcement"), "times.announcementTime", 1.0f/16.0f, true, true, 0, 0, 255));
        table.tableData.addTableColumn(newTableDataColumn(Shared.getMessage("Pos. 1"), "times.approachTimePosition1", 1.0f/16.0f, true, true, 0, 0, 255));
        table.tableData.addTableColumn(newTableDataColumn(Shared.getMessage("Tout. 1"), "times.timeoutTimePosition1", 1.0f/16.0f, true, true, 0, 0, 255));
        table.tableData.addTableColumn(newTableDataColumn(Shared.getMessage("Pos. 2"), "times.approachTimePosition2", 1.0f/16.0f, true, true, 0, 0, 255));
        table.tableData.addTableColumn(newTableDataColumn(Shared.getMessage("Tout. 2"), "times.timeoutTimePosition2", 1.0f/16.0f, true, true, 0, 0, 255));
        table.tableData.addTableColumn(newTableDataColumn(Shared.getMessage("Pos. 3"), "times.approachTimePosition3", 1.0f/16.0f, true, true, 0, 0, 255));
        table.tableData.addTableColumn(newTableDataColumn(Shared.getMessage("Tout. 3"), "times.timeoutTimePosition3", 1.0f/16.0f, true, true, 0, 0, 255));
        table.tableData.addTableColumn(newTableDataColumn(Shared.getMessage("Pos. 4"), "times.approachTimePosition4", 1.0f/16.0f, true, true, 0, 0, 255));
        table.tableData.addTableColumn(newTableDataColumn(Shared.getMessage("Tout. 4"), "times.timeoutTimePosition4", 1.0f/16.0f, true, true, 0, 0, 255));
        table.tableData.addTableColumn(newTableDataColumn(Shared.getMessage("Tout. Sem."), "times.timeoutTimeTrafficLight", 1.0f/16.0f, true, true, 0, 0, 255));
        table.tableData.addTableColumn(newTableDataColumn(Shared.getMessage("Tret. Sem."), "times.delayTimeTrafficLight", 1.0f/16.0f, true, true, 0, 0, 255));
        table.tableData.addTableColumn(newTableDataColumn(Shared.getMessage("TdTwL"), "times.detectionTimeDouble", 1.0f/16.0f, true, true, 0, 0, 255));
        table.tableData.addTableColumn(newTableDataColumn(Shared.getMessage("Tout. Can."), "times.cancellationTimeout", 1.0f/16.0f, true, true, 0, 0, 255));
        table.tableData.addTableColumn(newTableDataColumn(Shared.getMessage("Tret. Can."), "times.delayTimeDetectionCancellation", 1.0f/16.0f, true, true, 0, 0, 255));
        
        table.setFlatCellEditor(new MyFlatCellEditor(table));
        table.initialise();
        table.getLook().colorBackground = FlatGUI.lookDesign.getColor("panel.color.background");
        table.revalidate();
        // The sort column is named by its translated header, so it must match the name passed to
        // addTableColumn above.
        table.tableData.properties.sortNameColumn = Shared.getMessage("Table");
        table.tableData.properties.sortAscendent = true;
        table.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // The grid starts read-only, and editable(true) is the way to enable it afterwards.
        table.allowEditing(false);
        table.setEditable(false);
        
        // This standard Swing client property ends cell editing when the table loses focus, so a
        // typed value is not left pending in the editor.
        table.table.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
        // Together with SINGLE_SELECTION, the user selects one cell at a time instead of a whole
        // row.
        table.table.setCellSelectionEnabled(true);
        
        // Renderers are attached by header text built with the same Shared.getMessage keys as the
        // columns. A key that differs from its column's key leaves that column without the
        // renderer. One header renderer and one value renderer are shared by all the columns.
        MyTableCellRenderHeader headerRender = new MyTableCellRenderHeader(table, new Insets(0,0,1,1));
        MyTableCellRenderValue valueRender = new MyTableCellRenderValue(table, new Insets(0,0,1,1));
        table.setFlatCellRender(Shared.getMessage("Trolley"), headerRender);
        table.setFlatCellRender(Shared.getMessage("Table"), headerRender);
        table.setFlatCellRender(Shared.getMessage("Announcement"), valueRender);
        table.setFlatCellRender(Shared.getMessage("Pos. 1"), valueRender);
        table.setFlatCellRender(Shared.getMessage("Pos. 2"), valueRender);
        table.setFlatCellRender(Shared.getMessage("Pos. 3"), valueRender);
        table.setFlatCellRender(Shared.getMessage("Pos. 4"), valueRender);
        table.setFlatCellRender(Shared.getMessage("Tout. 1"), valueRender);
        table.setFlatCellRender(Shared.getMessage("Tout. 2"), valueRender);
        table.setFlatCellRender(Shared.getMessage("Tout. 3"), valueRender);
        table.setFlatCellRender(Shared.getMessage("Tout. 4"), valueRender);
        table.setFlatCellRender(Shared.getMessage("Tout. Sem."), valueRender);
        table.setFlatCellRender(Shared.getMessage("Tret. Sem."), valueRender);
        table.setFlatCellRender(Shared.getMessage("TdTwL"), valueRender);
        table.setFlatCellRender(Shared.getMessage("Tout. Can."), valueRender);
        table.setFlatCellRender(Shared.getMessage("Tret. Can."), valueRender);
        
        // panel
        panel.setLayout(new BorderLayout());
        panel.add(table, BorderLayout.CENTER);

        FlatSplitPane splitPane = new FlatSplitPane();

        // In a vertical split the left component is placed on top, so the grid sits above the
        // inherited scrollpane.
        splitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
        splitPane.setOneTouchExpandable();
        splitPane.changeDividerSize(16);
        splitPane.setLeftComponent(panel);
        splitPane.setRightComponent(scrollpane);

        // Zero minimum sizes let the divider move to either edge, for example through the
        // one-touch arrows.
        panel.setMinimumSize(new Dimension(0, 0));
        panel.setPreferredSize(new Dimension(0, 400));
        
        scrollpane.setMinimumSize(new Dimension(0, 0));
        scrollpane.setPreferredSize(new Dimension(0, 0));

        // On every resize the divider is put back at 400 pixels, which keeps the grid at a fixed
        // height while the scrollpane takes the rest.
        splitPane.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e) {
                // The source is the split pane itself, because this is the only component the
                // listener is added to.
                FlatSplitPane splitPane = (FlatSplitPane)e.getSource();
                splitPane.setDividerLocation(400);
            }
        });
        
        setLayout(new BorderLayout());
        add(new FlatTitle(Shared.getMessage("Trolley approaching times"), 32), BorderLayout.NORTH);
        add(splitPane, BorderLayout.CENTER);
        
    }    
    
    /**
     * Row object for one trolley and entry pair. The column keys read trolley and table as 1-based
     * numbers and read the approach values through times.
     */
    private class TableData {
        public int trolley;
        public int table;
        public RTZ32_Configuration_Trolleys_Trolley_Times_Approach times;
        public TableData() {
            trolley = 0;
            table = 0;
            times = null;
        }
    }

}

/*
 * Shows the group times of each RTZ32 trolley in a grid with one row per pair of trolley and
 * group-time entry. The constructor builds the grid and layout in initialise, then reload flattens
 * the nested trolley arrays into TableData rows. Each row points at the configuration's own
 * group-time object. The grid starts read-only until editable enables it, and it sits to the left
 * of the inherited scrollpane in a horizontal split pane.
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
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Trolleys_Trolley_Times_Group;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JLabel;
import javax.swing.JSplitPane;
import javax.swing.ListSelectionModel;

public class Table71 extends Table {
    
    public Table71(RTZ32_ControllerConfiguration configuration) {
        super(configuration, "table71.html");
        initialise();
        // reload uses table, which initialise creates, so the two calls cannot swap order.
        reload(configuration);
    }

    @Override
    public void editable(boolean value) {
        if (tableinput!=null) tableinput.setEditable(value);
        // The null checks make this a no-op for any component that is not assigned yet.
        if (table!=null) table.setEditable(value);
    }
    
    @Override
    public void reload(RTZ32_ControllerConfiguration configuration) {
        
        super.reload(configuration);
        
        try {
        
            // The size assumes every trolley has as many group entries as the first one. With no
            // trolleys, trolleys[0] throws and the grid is cleared.
            TableData[] data = new TableData[configuration.rtz32.trolleys.trolleys.length*configuration.rtz32.trolleys.trolleys[0].groupTimes.length];
            int position = 0;
            for (int i=0;i<configuration.rtz32.trolleys.trolleys.length;i++) {
                for (int j=0;j<configuration.rtz32.trolleys.trolleys[i].groupTimes.length;j++) {
                    data[position] = new TableData();
                    // Numbering is 1-based. With 2 group entries per trolley, i=2 and j=1 fill
                    // position 5 as trolley 3, table 2.
                    data[position].trolley = i + 1;
                    data[position].table = j + 1;
                    // The row holds the configuration's own group-time object by reference.
                    data[position].times = configuration.rtz32.trolleys.trolleys[i].groupTimes[j];
                    position = position + 1;
                }
            }

            table.tableData.setData(data);
        
        } catch(Exception exception) {
            // Any exception in building the rows ends with an empty grid.
            table.tableData.clearData();
        }
        
    }
    
    private void initialise() {
        
        FlatPanel panel = new FlatPanel();
        table = new FlatTable("table");
                
        // The third arguments are five times 0.15 plus 4/16, which add up to 1.
        table.tableData.addTableColumn(TableDataColumn.newTableDataColumnNumeric(Shared.getMessage("Table"), "table", 0.15f, false, true, JLabel.CENTER));        
        table.tableData.addTableColumn(TableDataColumn.newTableDataColumnNumeric(Shared.getMessage("Trolley"), "trolley", 0.15f, false, true, JLabel.CENTER));
        table.tableData.addTableColumn(newTableDataColumn(Shared.getMessage("Pregreen"), "times.pregreenTime", 0.15f, true, true, 0, 0, 255));
        table.tableData.addTableColumn(newTableDataColumn(Shared.getMessage("Minimum pass"), "times.minimumPassTime", 0.15f, true, true, 0, 0, 255));
        table.tableData.addTableColumn(newTableDataColumn(Shared.getMessage("Minimum pass degraded"), "times.minimumPassTimeDegraded", 4.0f/16.0f, true, true, 0, 0, 255));
        table.tableData.addTableColumn(newTableDataColumn(Shared.getMessage("Inh. demands"), "times.minimumPassTimeDegradedContrary", 0.15f, true, true, 0, 0, 15));
        
                
        table.setFlatCellEditor(new MyFlatCellEditor(table));
        table.initialise();
        table.getLook().colorBackground = FlatGUI.lookDesign.getColor("panel.color.background");
        table.revalidate();
        // The translated header of the "Table" column is given as the ascending sort column.
        table.tableData.properties.sortNameColumn = Shared.getMessage("Table");
        table.tableData.properties.sortAscendent = true;
        table.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.allowEditing(false);
        table.setEditable(false);
        
        // Swing's terminateEditOnFocusLost property stops an open cell edit when focus moves away.
        table.table.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
        table.table.setCellSelectionEnabled(true);
        
        // Renderers are looked up by the same translated headers that the columns were added with.
        MyTableCellRenderHeader headerRender = new MyTableCellRenderHeader(table, new Insets(0,0,1,1));
        MyTableCellRenderValue valueRender = new MyTableCellRenderValue(table, new Insets(0,0,1,1));
        table.setFlatCellRender(Shared.getMessage("Trolley"), headerRender);
        table.setFlatCellRender(Shared.getMessage("Table"), headerRender);
        table.setFlatCellRender(Shared.getMessage("Pregreen"), valueRender);
        table.setFlatCellRender(Shared.getMessage("Minimum pass"), valueRender);
        table.setFlatCellRender(Shared.getMessage("Minimum pass degraded"), valueRender);
        table.setFlatCellRender(Shared.getMessage("Inh. demands"), valueRender);
        
        // panel
        panel.setLayout(new BorderLayout());
        panel.add(table, BorderLayout.CENTER);

        FlatSplitPane splitPane = new FlatSplitPane();

        // The grid is the left pane and the scrollpane is the right pane.
        splitPane.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
        splitPane.setOneTouchExpandable();
        splitPane.changeDividerSize(16);
        splitPane.setLeftComponent(panel);
        splitPane.setRightComponent(scrollpane);

        panel.setMinimumSize(new Dimension(0, 0));
        panel.setPreferredSize(new Dimension(0, 650));
        
        scrollpane.setMinimumSize(new Dimension(0, 0));
        scrollpane.setPreferredSize(new Dimension(0, 0));

        // Each resize resets the divider to 650 pixels, so the grid keeps that width and the
        // scrollpane takes what remains.
        splitPane.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e) {
                FlatSplitPane splitPane = (FlatSplitPane)e.getSource();
                splitPane.setDividerLocation(650);
            }
        });
        
        setLayout(new BorderLayout());
        add(new FlatTitle(Shared.getMessage("Trolley groups times"), 32), BorderLayout.NORTH);
        add(splitPane, BorderLayout.CENTER);
        
    }    
    
    /**
     * Grid row pairing 1-based trolley and table numbers with that trolley's group-time object.
     * The column keys "times.*" read through it.
     */
    private class TableData {
        public int trolley;
        public int table;
        public RTZ32_Configuration_Trolleys_Trolley_Times_Group times;
        public TableData() {
            trolley = 0;
            table = 0;
            times = null;
        }
    }

}

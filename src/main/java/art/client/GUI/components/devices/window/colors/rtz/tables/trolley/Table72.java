/*
 * Lists each RTZ32 program with its eight pairs of trolley type and maximum wait time. The
 * programs array itself is used as the row data, so no wrapper rows are built. Before showing it,
 * reload fills every null times1 slot with a new object, so each indexed column key has something
 * to read. The constructor builds the grid in initialise before reload, and the grid sits to the
 * left of the inherited scrollpane in a horizontal split pane.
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
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Program_Trolley_Times1;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JLabel;
import javax.swing.JSplitPane;
import javax.swing.ListSelectionModel;

public class Table72 extends Table {
    
    public Table72(RTZ32_ControllerConfiguration configuration) {
        super(configuration, "table72.html");
        initialise();
        // reload writes into table, so initialise must have created it first.
        reload(configuration);
    }

    @Override
    public void editable(boolean value) {
        if (tableinput!=null) tableinput.setEditable(value);
        if (table!=null) table.setEditable(value);
    }
    
    @Override
    public void reload(RTZ32_ControllerConfiguration configuration) {
        
        // Exceptions thrown here are outside the try and reach the caller.
        super.reload(configuration);
        
        try {

            // Null slots are replaced in place, so the configuration itself gains empty
            // RTZ32_Configuration_Program_Trolley_Times1 objects, and a later save or reload sees
            // them.
            for (int i=0;i<configuration.rtz32.programs.length;i++) {
                for (int j=0;j<configuration.rtz32.programs[i].trolley.times1.length;j++) {
                    if (configuration.rtz32.programs[i].trolley.times1[j] == null) configuration.rtz32.programs[i].trolley.times1[j] = new RTZ32_Configuration_Program_Trolley_Times1();
                }
            }
            table.tableData.setData(configuration.rtz32.programs);
        
        } catch(Exception exception) {
            // A missing rtz32, programs or trolley object throws, and the grid is left empty.
            table.tableData.clearData();
        }
        
    }
    
    private void initialise() {
        
        FlatPanel panel = new FlatPanel();
        table = new FlatTable("table");
                
        // The third arguments are 0.12 plus sixteen times 0.055, which add up to 1.
        table.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Distribution"), "number", 0.12f, false, true, JLabel.CENTER));
        for (int i=0;i<8;i++) {
            table.tableData.addTableColumn(newTableDataColumn(Shared.getMessage("Type") + " " + (i + 1), "trolley.times1@" + i + ".type", 0.055f, true, true, 0, 0, 3));
            table.tableData.addTableColumn(newTableDataColumn(Shared.getMessage("Time") + " " + (i + 1), "trolley.times1@" + i + ".maximumWaitTime", 0.055f, true, true, 0, 0, 60));
        }
        
        table.setFlatCellEditor(new MyFlatCellEditor(table));
        table.initialise();
        table.getLook().colorBackground = FlatGUI.lookDesign.getColor("panel.color.background");
        table.revalidate();
        table.tableData.properties.sortNameColumn = Shared.getMessage("Distribution");
        table.tableData.properties.sortAscendent = true;
        table.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.allowEditing(false);
        table.setEditable(false);
        
        table.table.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
        table.table.setCellSelectionEnabled(true);
        
        MyTableCellRenderHeader headerRender = new MyTableCellRenderHeader(table, new Insets(0,0,1,1));
        MyTableCellRenderValue valueRender = new MyTableCellRenderValue(table, new Insets(0,0,1,1));
        table.setFlatCellRender(Shared.getMessage("Distribution"), headerRender);
        // The headers are rebuilt exactly as in the column loop, so each renderer finds its column
        // by the same text.
        for (int i=0;i<8;i++) {
            table.setFlatCellRender(Shared.getMessage("Type") + " " + (i + 1), valueRender);
            table.setFlatCellRender(Shared.getMessage("Time") + " " + (i + 1), valueRender);
        }
        
        // panel
        panel.setLayout(new BorderLayout());
        panel.add(table, BorderLayout.CENTER);

        FlatSplitPane splitPane = new FlatSplitPane();

        panel.setMinimumSize(new Dimension(0, 0));
        // The preferred width matches the 1150-pixel divider position set in the resize listener
        // below.
        panel.setPreferredSize(new Dimension(1150, 0));
        
        scrollpane.setMinimumSize(new Dimension(0, 0));
        scrollpane.setPreferredSize(new Dimension(0, 0));
        
        splitPane.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
        splitPane.setOneTouchExpandable();
        splitPane.changeDividerSize(16);
        splitPane.setLeftComponent(panel);
        splitPane.setRightComponent(scrollpane);

        // Each resize moves the divider back to 1150 pixels, which keeps the seventeen columns at
        // a fixed width beside the scrollpane.
        splitPane.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e) {
                FlatSplitPane splitPane = (FlatSplitPane)e.getSource();
                splitPane.setDividerLocation(1150);
            }
        });
        
        setLayout(new BorderLayout());
        add(new FlatTitle(Shared.getMessage("Types and maximum wait time between phases"), 32), BorderLayout.NORTH);
        add(splitPane, BorderLayout.CENTER);
        
    }    

}

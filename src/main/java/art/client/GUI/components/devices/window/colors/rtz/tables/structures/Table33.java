/*
 * Shows the emergency transitions of an RTZ32 configuration in a four-column table, with the
 * inherited scrollpane beside it and a localized title above. The constructor passes the
 * configuration and "table33.html" to the base class, then builds the widgets in initialise, then
 * fills the rows through reload. reload may be called again later to load another configuration.
 * editable switches edit mode on the inherited input and on this table together.
 */
package art.client.GUI.components.devices.window.colors.rtz.tables.structures;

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
import javax.swing.SwingConstants;

public class Table33 extends Table {

    public Table33(RTZ32_ControllerConfiguration configuration){
        super(configuration, "table33.html");
        initialise();
    	// reload must come after initialise because it writes into table, which stays null until
    	// initialise assigns it; with the order swapped, even the catch block's clearData would
    	// throw.
    	reload(configuration);
    }

    @Override
    public void editable(boolean editable){
        // Both fields are null-checked: tableinput is inherited and may be absent, and table is
        // unset before initialise runs.
        if ( this.tableinput != null ) this.tableinput.setEditable(editable);
        if ( this.table != null ) this.table.setEditable(editable);
    }

    @Override
    public void reload(RTZ32_ControllerConfiguration value){
        // Base-class state is refreshed before this table's rows are replaced.
        super.reload(value);
        try{
	        // Any exception while reading the rows, such as a null rtz32 on the given
	        // configuration, goes to the catch. The table is then emptied rather than left showing
	        // rows from an earlier configuration.
	        table.tableData.setData(value.rtz32.emergencyTransitions );
        }catch(Exception e){
        	table.tableData.clearData();
        }
    }

    private void initialise(){
        FlatPanel table_panel = new FlatPanel();

        // create the table
        this.table = new FlatTable("table");

        // configure it with columns
        this.table.tableData.addTableColumn( TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Transition"), "name", 0.25f, false, true, SwingConstants.CENTER));
        // The state columns pass true as the fourth argument, where Transition passes false, and
        // they differ only in the transitions suffix @0, @1 or @2. The four float arguments add up
        // to 1.0 (4 × 0.25).
        this.table.tableData.addTableColumn( newTableDataColumn(   Shared.getMessage("State 1"), "transitions@0", 0.25f, true, true, SwingConstants.CENTER, 0, 6));
        this.table.tableData.addTableColumn( newTableDataColumn(   Shared.getMessage("State 2"), "transitions@1", 0.25f, true, true, SwingConstants.CENTER, 0, 6));
        this.table.tableData.addTableColumn( newTableDataColumn(   Shared.getMessage("State 3"), "transitions@2", 0.25f, true, true, SwingConstants.CENTER, 0, 6));

        // editor
        this.table.setFlatCellEditor( new MyFlatCellEditor( this.table ));

        // initialise the table
        this.table.initialise();

        // set graphic
        this.table.getLook().colorBackground = FlatGUI.lookDesign.getColor("panel.color.background");
        this.table.revalidate();

        // sorter
        this.table.tableData.properties.sortNameColumn = Shared.getMessage("Transition");
        // Rows sort ascending by the column whose header is the localized "Transition" text, so
        // the same message key as the column definition must be used here.
        this.table.tableData.properties.sortAscendent = true;

        // set the selection mode
        this.table.table.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );

        // edition
        this.table.allowEditing( false);	// disallow editing
        // Both editing flags start false; editable() later toggles only setEditable.
        this.table.setEditable(  false );	// disable the edit mode

        // permit to the table to terminate the editor if we loose his focus.
        this.table.table.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
        
        // allow select a cell
        this.table.table.setCellSelectionEnabled(true);
        
        // create the render header
        art.client.GUI.components.devices.window.colors.rtz.tables.Table.MyTableCellRenderHeader      tableCellRenderHeader = new art.client.GUI.components.devices.window.colors.rtz.tables.Table.MyTableCellRenderHeader(this.table, new Insets(0,0,1,1));
        // create the render value
        art.client.GUI.components.devices.window.colors.rtz.tables.Table.MyTableCellRenderValue        tableCellRenderValue  = new art.client.GUI.components.devices.window.colors.rtz.tables.Table.MyTableCellRenderValue(this.table,  new Insets(0,0,1,1));

        // set column renders
        this.table.setFlatCellRender( Shared.getMessage("Transition"), tableCellRenderHeader);
        // Renderers are also bound by header text, and one value renderer instance is shared by
        // all three state columns.
        this.table.setFlatCellRender( Shared.getMessage("State 1"),    tableCellRenderValue);
        this.table.setFlatCellRender( Shared.getMessage("State 2"),    tableCellRenderValue);
        this.table.setFlatCellRender( Shared.getMessage("State 3"),    tableCellRenderValue);

        table_panel.setLayout( new BorderLayout());
        table_panel.add( this.table,      BorderLayout.CENTER);

        // split pane
        FlatSplitPane flatSplitPane = new FlatSplitPane();
        flatSplitPane.setOrientation(FlatSplitPane.HORIZONTAL_SPLIT);
        flatSplitPane.setOneTouchExpandable();
        flatSplitPane.changeDividerSize( 16 );
        flatSplitPane.setLeftComponent ( table_panel );
        flatSplitPane.setRightComponent( scrollpane );

        // Zero minimum sizes let the divider move fully to either side, and the 600 preferred
        // width matches the divider position forced on resize.
        table_panel.setMinimumSize( new Dimension( 0, 0));
        table_panel.setPreferredSize( new Dimension( 600, 0));
        scrollpane.setMinimumSize( new Dimension( 0, 0));
        scrollpane.setPreferredSize( new Dimension( 0, 0));


        // keep the divider at a fixed position on resize
        flatSplitPane.addComponentListener(new ComponentAdapter() {
           public void componentResized( ComponentEvent ev ) {
               FlatSplitPane flatSplitPane = (FlatSplitPane ) ev.getSource();
               // Every resize puts the divider back at 600 pixels, so a position set by dragging
               // or by the one-touch buttons lasts only until the next resize.
               flatSplitPane.setDividerLocation(600);
           }
        });

        // Build the gui
        this.setLayout( new BorderLayout() );
        this.add( new FlatTitle( Shared.getMessage("Emergency plans - Transients"), 32), BorderLayout.NORTH);
        this.add( flatSplitPane, BorderLayout.CENTER);
    }

}

/*
 * Shows the programmable inputs of an RTZ32 configuration, one row per entry of inputs, each with
 * three type and code pairs, next to the inherited scrollpane under a localized title. The
 * constructor passes the configuration and "table31.html" to the base class, builds the table and
 * split pane in initialise, then fills the rows with reload. reload uses the table field, so it
 * must run after initialise. If loading fails, the table is left empty. editable switches edit
 * mode on the inherited input and on this table.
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

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

public class Table31 extends Table {

    public Table31(RTZ32_ControllerConfiguration cc){
        super(cc, "table31.html");
        initialise();
        // Called last because reload writes into table, which initialise has just created.
        reload(cc);
    }

    @Override
    public void editable(boolean editable){
        // tableinput is inherited and may be absent, and table is null before initialise, so each
        // is checked.
        if ( this.tableinput != null ) this.tableinput.setEditable(editable);
        if ( this.table != null ) this.table.setEditable(editable);
    }

    @Override
    public void reload(RTZ32_ControllerConfiguration cc){
        // Base-class state is refreshed first, then the rows are replaced.
        super.reload(cc);
        try{
	        // An exception here, such as a null rtz32, is caught, and the table is cleared instead
	        // of keeping old rows.
	        table.tableData.setData(cc.rtz32.inputs);
        }catch(Exception e){
        	table.tableData.clearData();
        }
    }

    private void initialise(){

        FlatPanel table_panel = new FlatPanel( );

        // create the table
        this.table = new FlatTable("table");

        // configure it with columns

        this.table.tableData.addTableColumn( TableDataColumn.newTableDataColumnNumeric( Shared.getMessage("Input"), 	  "number", 0.16f, false, true, SwingConstants.CENTER));
        // Unlike the Input column, which is built with the numeric helper and passes false as its
        // fourth argument, the six value columns use the inherited helper and pass true. Type
        // columns end their arguments with 0, 7 and code columns with 0, 31. The float arguments
        // add up to 1.0 (0.16 + 6 × 0.14).
        this.table.tableData.addTableColumn( newTableDataColumn(   Shared.getMessage("Type 1"),  "type1",  0.14f, true, true, SwingConstants.CENTER, 0, 7));
        this.table.tableData.addTableColumn( newTableDataColumn(   Shared.getMessage("Code 1"),  "code1",  0.14f, true, true, SwingConstants.CENTER, 0, 31));
        this.table.tableData.addTableColumn( newTableDataColumn(   Shared.getMessage("Type 2"),  "type2",  0.14f, true, true, SwingConstants.CENTER, 0, 7));
        this.table.tableData.addTableColumn( newTableDataColumn(   Shared.getMessage("Code 2"),  "code2",  0.14f, true, true, SwingConstants.CENTER, 0, 31));
        this.table.tableData.addTableColumn( newTableDataColumn(   Shared.getMessage("Type 3"),  "type3",  0.14f, true, true, SwingConstants.CENTER, 0, 7));
        this.table.tableData.addTableColumn( newTableDataColumn(   Shared.getMessage("Code 3"),  "code3",  0.14f, true, true, SwingConstants.CENTER, 0, 31));

        // editor
        this.table.setFlatCellEditor( new MyFlatCellEditor( this.table ));

        // initialise the table
        this.table.initialise();

        // set graphic
        this.table.getLook().colorBackground = FlatGUI.lookDesign.getColor("panel.color.background");
        this.table.revalidate();

        // sorter
        this.table.tableData.properties.sortNameColumn = Shared.getMessage("Input");
        // Rows sort ascending by the column headed with the localized "Input" text, so the same
        // message key as the column definition is required.
        this.table.tableData.properties.sortAscendent = true;

        // set the selection mode
        this.table.table.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );

        // edition
        this.table.allowEditing( false );	// disallow editing
        // Both editing flags start false; editable() later toggles only setEditable.
        this.table.setEditable( false );	// disable the edit mode

        // permit to the table to terminate the editor if we loose his focus.
        this.table.table.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
        
        // allow select a cell
        this.table.table.setCellSelectionEnabled(true);
        
        // create the render header
        art.client.GUI.components.devices.window.colors.rtz.tables.Table.MyTableCellRenderHeader      tableCellRenderHeader = new art.client.GUI.components.devices.window.colors.rtz.tables.Table.MyTableCellRenderHeader(this.table, new Insets(0,0,1,1));
        // create the render value
        art.client.GUI.components.devices.window.colors.rtz.tables.Table.MyTableCellRenderValue        tableCellRenderValue  = new art.client.GUI.components.devices.window.colors.rtz.tables.Table.MyTableCellRenderValue(this.table,  new Insets(0,0,1,1));

        // set column renders
        this.table.setFlatCellRender( Shared.getMessage("Input"), tableCellRenderHeader);
        // Renderers are bound by the same header text as the columns, and one value renderer
        // instance serves all six type and code columns.
        this.table.setFlatCellRender( Shared.getMessage("Type 1"), tableCellRenderValue);
        this.table.setFlatCellRender( Shared.getMessage("Code 1"), tableCellRenderValue);
        this.table.setFlatCellRender( Shared.getMessage("Type 2"), tableCellRenderValue);
        this.table.setFlatCellRender( Shared.getMessage("Code 2"), tableCellRenderValue);
        this.table.setFlatCellRender( Shared.getMessage("Type 3"), tableCellRenderValue);
        this.table.setFlatCellRender( Shared.getMessage("Code 3"), tableCellRenderValue);

        table_panel.setLayout( new BorderLayout());
        table_panel.add( this.table,      BorderLayout.CENTER);

        // split pane
        FlatSplitPane flatSplitPane = new FlatSplitPane();
        flatSplitPane.setOrientation(FlatSplitPane.HORIZONTAL_SPLIT);
        flatSplitPane.setOneTouchExpandable();
        flatSplitPane.changeDividerSize( 16 );
        flatSplitPane.setLeftComponent ( table_panel);
        flatSplitPane.setRightComponent( scrollpane );

        // Zero minimums let the divider move fully to either side, and the 600 preferred width
        // matches the position forced on resize.
        table_panel.setMinimumSize( new Dimension( 0, 0));
        table_panel.setPreferredSize( new Dimension( 600, 0));
        scrollpane.setMinimumSize( new Dimension( 0, 0));
        scrollpane.setPreferredSize( new Dimension( 0, 0));

        // keep the divider at a fixed position on resize
        flatSplitPane.addComponentListener(new ComponentAdapter() {
           public void componentResized( ComponentEvent ev ) {
               FlatSplitPane flatSplitPane = (FlatSplitPane ) ev.getSource();
               // Every resize resets the divider to 600 pixels, so a dragged position lasts only
               // until the next resize.
               flatSplitPane.setDividerLocation( 600  );
           }
        });

        // Build the gui
        this.setLayout( new BorderLayout() );
        this.add( new FlatTitle( Shared.getMessage("Programmable inputs"), 32), BorderLayout.NORTH);
        this.add( flatSplitPane, BorderLayout.CENTER);
    }

}

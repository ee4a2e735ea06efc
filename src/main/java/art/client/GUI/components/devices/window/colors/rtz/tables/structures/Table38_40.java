/*
 * Shows one row per entry of the configuration's groups array, with a column for each of six
 * structure transitions labelled by states A, B and C, beside the inherited scrollpane. The
 * constructor passes the configuration and "table38.html" to the base class, builds the widgets in
 * initialise, then fills them through reload. Before loading, reload replaces null transition
 * slots in the configuration itself with new objects, so every column path that reads ".color"
 * from a slot finds an object. Any failure while loading leaves the table empty.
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
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Structure_Transition_Group;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

public class Table38_40 extends Table {

    public Table38_40(RTZ32_ControllerConfiguration configuration){
        super(configuration, "table38.html");
        initialise();
        // reload depends on the table field that initialise assigns, so this order must stay.
        reload(configuration);
    }

    @Override
    public void editable(boolean editable){
        // tableinput is inherited and may be absent, and table is null before initialise, hence
        // both checks.
        if ( this.tableinput != null ) this.tableinput.setEditable(editable);
        if ( this.table != null ) this.table.setEditable(editable);
    }

    @Override
    public void reload(RTZ32_ControllerConfiguration value){
        super.reload(value);
        // The nested loops visit every slot of every group's structuresTransitions array and fill
        // each null slot with a new RTZ32_Configuration_Structure_Transition_Group. The passed
        // configuration object is therefore modified just by displaying it.
        try{
        	// replace null elements with empty ones
        	for (int i=0; i< value.rtz32.groups.length; i++)
        		for (int c=0; c< value.rtz32.groups[i].structuresTransitions.length; c++)
        			if ( value.rtz32.groups[i].structuresTransitions[c] == null ) 
        				value.rtz32.groups[i].structuresTransitions[c] =  new RTZ32_Configuration_Structure_Transition_Group();
      
        	// load the values
	        table.tableData.setData(value.rtz32.groups);
        } catch(Exception e){
        	// A null groups array or a null group makes the loop throw, and the table is emptied.
        	// Slots patched before the failure stay patched in the configuration.
        	table.tableData.clearData();
        }
    }

    private void initialise(){

        FlatPanel panel = new FlatPanel();

        // create the table
        this.table = new FlatTable("table");

        // configure it with columns
        this.table.tableData.addTableColumn( TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Group"), "number", 0.1f, false, true, SwingConstants.CENTER));
        // Each transition column reads the color of one structuresTransitions slot. "C -> A" reads
        // @3 and "A -> C" reads @2, so screen order is not slot order, and a new or moved column
        // must be matched to a slot by its suffix, not by its position. The float arguments add up
        // to 1.0 (0.1 + 6 × 0.15).
        this.table.tableData.addTableColumn( newTableDataColumn(   Shared.getMessage("Estructure A -> B"), "structuresTransitions@0.color", 0.15f, true, true, SwingConstants.CENTER, 0, 99));
        this.table.tableData.addTableColumn( newTableDataColumn(   Shared.getMessage("Estructure B -> A"), "structuresTransitions@1.color", 0.15f, true, true, SwingConstants.CENTER, 0, 99));
        this.table.tableData.addTableColumn( newTableDataColumn(   Shared.getMessage("Estructure C -> A"), "structuresTransitions@3.color", 0.15f, true, true, SwingConstants.CENTER, 0, 99));
        this.table.tableData.addTableColumn( newTableDataColumn(   Shared.getMessage("Estructure A -> C"), "structuresTransitions@2.color", 0.15f, true, true, SwingConstants.CENTER, 0, 99));
        this.table.tableData.addTableColumn( newTableDataColumn(   Shared.getMessage("Estructure B -> C"), "structuresTransitions@4.color", 0.15f, true, true, SwingConstants.CENTER, 0, 99));
        this.table.tableData.addTableColumn( newTableDataColumn(   Shared.getMessage("Estructure C -> B"), "structuresTransitions@5.color", 0.15f, true, true, SwingConstants.CENTER, 0, 99));

        // editor
        this.table.setFlatCellEditor( new MyFlatCellEditor( this.table ));

        // initialise the table
        this.table.initialise();

        // set graphic
        this.table.getLook().colorBackground = FlatGUI.lookDesign.getColor("panel.color.background");
        this.table.revalidate();

        // sorter
        this.table.tableData.properties.sortNameColumn = Shared.getMessage("Group");
        // Rows sort ascending by the column headed with the localized "Group" text, which must use
        // the same message key as that column's definition.
        this.table.tableData.properties.sortAscendent = true;

        // set the selection mode
        this.table.table.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
        
        // dim table
        this.table.setMinimumSize( new Dimension( 0, 0));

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
        this.table.setFlatCellRender( Shared.getMessage("Group"),               tableCellRenderHeader);
        // Renderers are bound by header text, so each key here must match a column key above. One
        // value renderer instance serves all six transition columns.
        this.table.setFlatCellRender( Shared.getMessage("Estructure A -> B"),   tableCellRenderValue);
        this.table.setFlatCellRender( Shared.getMessage("Estructure B -> A"),   tableCellRenderValue);
        this.table.setFlatCellRender( Shared.getMessage("Estructure C -> A"),   tableCellRenderValue);
        this.table.setFlatCellRender( Shared.getMessage("Estructure A -> C"),   tableCellRenderValue);
        this.table.setFlatCellRender( Shared.getMessage("Estructure B -> C"),   tableCellRenderValue);
        this.table.setFlatCellRender( Shared.getMessage("Estructure C -> B"),   tableCellRenderValue);

        panel.setLayout( new BorderLayout());
        panel.add( this.table,      BorderLayout.CENTER);

        // split pane
        FlatSplitPane flatSplitPane = new FlatSplitPane();
        // Zero minimums let the divider travel fully to either side, and the 900 preferred width
        // matches the divider position forced on every resize.
        panel.setMinimumSize( new Dimension( 0, 0));
        panel.setPreferredSize( new Dimension( 900, 0));
        scrollpane.setMinimumSize( new Dimension( 0, 0));
        scrollpane.setPreferredSize( new Dimension( 0, 0));
        flatSplitPane.setOrientation(FlatSplitPane.HORIZONTAL_SPLIT);
        flatSplitPane.setOneTouchExpandable();
        flatSplitPane.changeDividerSize( 16 );
        flatSplitPane.setLeftComponent ( panel );
        flatSplitPane.setRightComponent( scrollpane );

        // keep the divider at a fixed position on resize
        flatSplitPane.addComponentListener(new ComponentAdapter() {
           public void componentResized( ComponentEvent ev ) {
               FlatSplitPane flatSplitPane = (FlatSplitPane ) ev.getSource();
               // Any resize snaps the divider back to 900 pixels, undoing a drag or a one-touch
               // move.
               flatSplitPane.setDividerLocation(900);
           }
        });

        // Build the gui
        this.setLayout( new BorderLayout() );
        this.add( new FlatTitle( Shared.getMessage("Types assignment to groups"), 32), BorderLayout.NORTH);
        this.add( flatSplitPane, BorderLayout.CENTER);
    }

}

/*
 * Shows a delay for each microregulation access, as a grid with one row per element of
 * configuration.rtz32.microregulation.accesses: an Access key column read from number and a Delay
 * column read from delay. The constructor runs initialise, which builds the FlatTable, its
 * renderers and a split pane with the inherited scrollpane, and then reload, which replaces the
 * rows. After that, editable switches the table between read-only and editable, and a resize
 * listener holds the divider at 300 pixels.
 */
package art.client.GUI.components.devices.window.colors.rtz.tables.microregulation;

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

public class Table68 extends Table
{
    /**
     * Instantiates a new table68.
     *
     * @param configuration the configuration
     */
    public Table68(RTZ32_ControllerConfiguration configuration)
    {
        // The parent constructor runs before initialise, which resizes and places the inherited
        // scrollpane without creating it.
        super(configuration,"table68.html");
        initialise();
        // Must follow initialise: reload dereferences table, and with table still null the
        // clearData call in the catch block would throw as well.
        reload(configuration);
    }

    /* (non-Javadoc)
     * @see art.client.GUI.components.devices.window.colors.rtz.tables.Table#editable(boolean)
     */
    @Override
    public void editable(boolean editable)
    {
        // The null checks let this run no matter which components exist. tableinput is never
        // assigned in this class, so that line only acts if the base class set it.
        if (tableinput!=null) tableinput.setEditable(editable);
        if (table!=null) table.setEditable(editable);
    }

    /**
     * Reload.
     *
     * @param configuration the configuration
     */
    @Override
    public void reload(RTZ32_ControllerConfiguration configuration)
    {
        // The base class reload runs first, then the grid is refilled from the same configuration.
        super.reload(configuration);
        try
        {
            // Each access becomes one row. Table65 and Table66 load this same list and show other
            // fields of it.
            table.tableData.setData(configuration.rtz32.microregulation.accesses);
        }
        catch (Exception e)
        {
            // Any failure, for example a null microregulation, leaves an empty grid instead of the
            // previous configuration's rows.
            table.tableData.clearData();
        }
    }

    /**
     * Initialise.
     */
    private void initialise()
    {
        // PANELTABLE--------------------------------------------------------------------

        FlatPanel paneltable=new FlatPanel();

        // TABLE-------------------------------------------------------------------------

        table=new FlatTable("table");

        // Atributos para el modelo de datos
        // --------------------------------------------------------------------------------
        table.tableData.addTableColumn(TableDataColumn.newTableDataColumnNumeric(Shared.getMessage("Access"), "number", 0.5f,false,true,0));

        // Two columns at 0.5 each fill the row.
        table.tableData.addTableColumn(newTableDataColumn(Shared.getMessage("Delay"),"delay", 0.5f,true,true,0,0,255));

        //--------------------------------------------------------------------------------
        // Initialize table
        //--------------------------------------------------------------------------------

        table.setFlatCellEditor( new MyFlatCellEditor(table));

        // Initialize the table
        table.initialise();

        // Set design to this table
        table.getLook().colorBackground=FlatGUI.lookDesign.getColor("panel.color.background");

        // Change design
        table.revalidate();

        // Sorting and the renderers below refer to columns by their translated header text, so
        // these keys must stay identical to the ones passed to addTableColumn.
        table.tableData.properties.sortNameColumn=    Shared.getMessage("Access");
        table.tableData.properties.sortAscendent=    true;
        // Combined with cell selection below, this lets the user select one cell at a time.
        table.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.allowEditing(false);
        // The table starts read-only. editable(true) later calls setEditable on it, while
        // allowEditing is set only here.
        table.setEditable(false);
        // A standard JTable client property: when focus leaves the table, an active delay edit is
        // stopped instead of staying open.
        table.table.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
        table.table.setCellSelectionEnabled(true);
        
        // The header renderer styles the Access key column and the value renderer styles the Delay
        // column, both with Insets of 1 at the bottom and right.
        MyTableCellRenderHeader header=new MyTableCellRenderHeader(table,new Insets(0,0,1,1));
        MyTableCellRenderValue value=new MyTableCellRenderValue(table,new Insets(0,0,1,1));
        
        table.setFlatCellRender(Shared.getMessage("Access"),header);
        table.setFlatCellRender(Shared.getMessage("Delay"),value);

        //--------------------------------------------------------------------------------
        // PANELTABLE
        //--------------------------------------------------------------------------------
        
        paneltable.setLayout(new BorderLayout());
        paneltable.add(table,BorderLayout.CENTER);
        
        FlatSplitPane splitpane=new FlatSplitPane();

        paneltable.setMinimumSize(new Dimension(0,0));
        // The preferred width of 300 matches the divider location forced in the resize listener.
        paneltable.setPreferredSize(new Dimension(300,0));

        // Zero sizes let the inherited scrollpane take only the width left after the table.
        scrollpane.setMinimumSize(new Dimension(0,0));
        scrollpane.setPreferredSize(new Dimension(0,0));
        
        splitpane.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
        splitpane.setOneTouchExpandable();
        splitpane.changeDividerSize(16);
        splitpane.setLeftComponent(paneltable);
        splitpane.setRightComponent(scrollpane);
        
        // Every resize of the split pane moves the divider back to 300 pixels, undoing any drag or
        // one-touch collapse by the user.
        splitpane.addComponentListener(new ComponentAdapter()
        {
            @Override
            public void componentResized(ComponentEvent e) 
            {
                // The cast holds because this listener is only registered on this FlatSplitPane.
                FlatSplitPane split=(FlatSplitPane)e.getSource();
                split.setDividerLocation(300);
            }
        });
        
        //--------------------------------------------------------------------------------
        // TABLE
        //--------------------------------------------------------------------------------

        setLayout(new BorderLayout());
        // The title text is looked up under the key exactly as spelled here, so a message entry
        // must exist for that spelling.
        add(new FlatTitle(Shared.getMessage("Microregulation. Acceses delays"),32),BorderLayout.NORTH);
        add(splitpane,BorderLayout.CENTER);
    }
}

/*
 * Shows microregulation access levels as a grid with one row per element of
 * configuration.rtz32.microregulation.accesses: an Access key column read from number and three
 * value columns read from levelA, levelB and levelC. The constructor runs initialise, which builds
 * the FlatTable, its renderers and a split pane with the inherited scrollpane, and then reload,
 * which replaces the rows. After that, editable switches the table between read-only and editable,
 * and a resize listener holds the divider at 600 pixels.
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

public class Table65 extends Table
{
    /**
     * Instantiates a new table65.
     *
     * @param configuration the configuration
     */
    public Table65(RTZ32_ControllerConfiguration configuration)
    {
        // The parent constructor runs before initialise, which resizes and places the inherited
        // scrollpane without creating it.
        super(configuration,"table65.html");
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
            // Each access becomes one row. Table66 and Table68 load this same list and show other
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
        table.tableData.addTableColumn(TableDataColumn.newTableDataColumnNumeric(Shared.getMessage("Access"), "number", 0.25f,false,true,0));

        // Four columns at 0.25 each fill the row: 0.25 for Access plus 3 × 0.25 for the levels
        // makes 1.0.
        table.tableData.addTableColumn(newTableDataColumn(Shared.getMessage("Level A"),"levelA", 0.25f,true,true,0,0,100));
        table.tableData.addTableColumn(newTableDataColumn(Shared.getMessage("Level B"),"levelB", 0.25f,true,true,0,0,100));
        table.tableData.addTableColumn(newTableDataColumn(Shared.getMessage("Level C"),"levelC", 0.25f,true,true,0,0,100));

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
        // A standard JTable client property: when focus leaves the table, an active cell edit is
        // stopped instead of staying open, so a typed level is committed or cancelled.
        table.table.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
        table.table.setCellSelectionEnabled(true);
        
        // One header renderer for the Access key column and one value renderer instance shared by
        // the three level columns, both with Insets of 1 at the bottom and right.
        MyTableCellRenderHeader header=new MyTableCellRenderHeader(table,new Insets(0,0,1,1));
        MyTableCellRenderValue value=new MyTableCellRenderValue(table,new Insets(0,0,1,1));
        
        table.setFlatCellRender(Shared.getMessage("Access"),header);

        table.setFlatCellRender(Shared.getMessage("Level A"),value);
        table.setFlatCellRender(Shared.getMessage("Level B"),value);
        table.setFlatCellRender(Shared.getMessage("Level C"),value);

        //--------------------------------------------------------------------------------
        // PANELTABLE
        //--------------------------------------------------------------------------------
        
        paneltable.setLayout(new BorderLayout());
        paneltable.add(table,BorderLayout.CENTER);
        
        FlatSplitPane splitpane=new FlatSplitPane();

        paneltable.setMinimumSize(new Dimension(0,0));
        // The preferred width of 600 matches the divider location forced in the resize listener.
        paneltable.setPreferredSize(new Dimension(600,0));

        // Zero sizes let the inherited scrollpane take only the width left after the table.
        scrollpane.setMinimumSize(new Dimension(0,0));
        scrollpane.setPreferredSize(new Dimension(0,0));
        
        splitpane.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
        splitpane.setOneTouchExpandable();
        splitpane.changeDividerSize(16);
        splitpane.setLeftComponent(paneltable);
        splitpane.setRightComponent(scrollpane);
        
        // Every resize of the split pane moves the divider back to 600 pixels, undoing any drag or
        // one-touch collapse by the user.
        splitpane.addComponentListener(new ComponentAdapter()
        {
            @Override
            public void componentResized(ComponentEvent e) 
            {
                // The cast holds because this listener is only registered on this FlatSplitPane.
                FlatSplitPane split=(FlatSplitPane)e.getSource();
                split.setDividerLocation(600);
            }
        });
        
        //--------------------------------------------------------------------------------
        // TABLE
        //--------------------------------------------------------------------------------

        setLayout(new BorderLayout());
        // The title goes above and the split pane fills the rest of this panel.
        add(new FlatTitle(Shared.getMessage("Microregulation. Accesses levels"),32),BorderLayout.NORTH);
        add(splitpane,BorderLayout.CENTER);
    }
}

/*
 * Shows transition times between groups as a read-only grid, with one row per element of
 * configuration.rtz32.groups: a Group key column read from number, then eight value columns that
 * pair the yellowTimeSimple and yellowTimeDouble fields for each of four transition tables. The
 * constructor builds the widgets with initialise and then fills them with reload, which can be
 * called again later to load another configuration. The grid sits on the left of a horizontal
 * split pane with the inherited scrollpane on the right, and a resize listener holds the divider
 * at 1050 pixels.
 */
package art.client.GUI.components.devices.window.colors.rtz.tables.main;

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

public class Table7 extends Table
{
    /**
     * Instantiates a new table7.
     *
     * @param configuration the configuration
     */
    public Table7(RTZ32_ControllerConfiguration configuration)
    {
        // The parent constructor runs before initialise, and initialise relies on it having
        // created the inherited scrollpane, which it resizes and places without creating it.
        super(configuration,"table7.html");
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
            // Each element of groups becomes one row, and every column reads its value from that
            // row using the path string it was given in initialise.
            table.tableData.setData(configuration.rtz32.groups);
        }
        catch (Exception e)
        {
            // Any failure, for example configuration or rtz32 being null, leaves an empty grid
            // instead of the previous configuration's rows.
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
        table.tableData.addTableColumn(TableDataColumn.newTableDataColumnNumeric(Shared.getMessage("Group"), "number", 0.12f,false,true,0));

        table.tableData.addTableColumn(newTableDataColumn(Shared.getMessage("Table 1. Trans. 1"),"transitions@0.yellowTimeSimple", 0.11f,true,true,0,0,15));
        table.tableData.addTableColumn(newTableDataColumn(Shared.getMessage("Table 1. Trans. 2"),"transitions@0.yellowTimeDouble", 0.11f,true,true,0,0,15));
        table.tableData.addTableColumn(newTableDataColumn(Shared.getMessage("Table 2. Trans. 1"),"transitions@1.yellowTimeSimple", 0.11f,true,true,0,0,15));
        table.tableData.addTableColumn(newTableDataColumn(Shared.getMessage("Table 2. Trans. 2"),"transitions@1.yellowTimeDouble", 0.11f,true,true,0,0,15));
        table.tableData.addTableColumn(newTableDataColumn(Shared.getMessage("Table 3. Trans. 1"),"transitions@2.yellowTimeSimple", 0.11f,true,true,0,0,15));
        table.tableData.addTableColumn(newTableDataColumn(Shared.getMessage("Table 3. Trans. 2"),"transitions@2.yellowTimeDouble", 0.11f,true,true,0,0,15));
        table.tableData.addTableColumn(newTableDataColumn(Shared.getMessage("Table 4. Trans. 1"),"transitions@3.yellowTimeSimple", 0.11f,true,true,0,0,15));
        table.tableData.addTableColumn(newTableDataColumn(Shared.getMessage("Table 4. Trans. 2"),"transitions@3.yellowTimeDouble", 0.11f,true,true,0,0,15));
        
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
        // these message keys must stay identical to the ones passed to addTableColumn.
        table.tableData.properties.sortNameColumn=    Shared.getMessage("Group");
        table.tableData.properties.sortAscendent=    true;
        // Combined with cell selection below, this lets the user select one cell at a time.
        table.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // The grid starts read-only, and the editable override in this class has an empty body, so
        // nothing in this class turns editing on.
        table.allowEditing(false);
        table.setEditable(false);
        // A standard JTable client property: when focus leaves the table, an active cell edit is
        // stopped (committed, or cancelled if the editor refuses) instead of staying open.
        table.table.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
        table.table.setCellSelectionEnabled(true);
        
        // One header renderer for the Group key column and one value renderer instance shared by
        // all eight time columns. Both get Insets with 1 at the bottom and right and 0 at the top
        // and left.
        MyTableCellRenderHeader header=new MyTableCellRenderHeader(table,new Insets(0,0,1,1));
        MyTableCellRenderValue value=new MyTableCellRenderValue(table,new Insets(0,0,1,1));
        
        table.setFlatCellRender(Shared.getMessage("Group"),header);

        table.setFlatCellRender(Shared.getMessage("Table 1. Trans. 1"),value);
        table.setFlatCellRender(Shared.getMessage("Table 1. Trans. 2"),value);
        
        table.setFlatCellRender(Shared.getMessage("Table 2. Trans. 1"),value);
        table.setFlatCellRender(Shared.getMessage("Table 2. Trans. 2"),value);
        
        table.setFlatCellRender(Shared.getMessage("Table 3. Trans. 1"),value);
        table.setFlatCellRender(Shared.getMessage("Table 3. Trans. 2"),value);
        
        table.setFlatCellRender(Shared.getMessage("Table 4. Trans. 1"),value);
        table.setFlatCellRender(Shared.getMessage("Table 4. Trans. 2"),value);

        //--------------------------------------------------------------------------------
        // PANELTABLE
        //--------------------------------------------------------------------------------
        
        paneltable.setLayout(new BorderLayout());
        paneltable.add(table,BorderLayout.CENTER);
        
        FlatSplitPane splitpane=new FlatSplitPane();

        paneltable.setMinimumSize(new Dimension(0,0));
        // The preferred width of 1050 matches the divider location forced in the resize listener,
        // so the table keeps that width.
        paneltable.setPreferredSize(new Dimension(1050,0));

        // Zero sizes let the split pane give the inherited scrollpane only the space left over
        // after the table.
        scrollpane.setMinimumSize(new Dimension(0,0));
        scrollpane.setPreferredSize(new Dimension(0,0));
        
        splitpane.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
        splitpane.setOneTouchExpandable();
        splitpane.changeDividerSize(16);
        splitpane.setLeftComponent(paneltable);
        splitpane.setRightComponent(scrollpane);
        
        // Every resize of the split pane moves the divider back to 1050 pixels, so a divider the
        // user has dragged or collapsed with the one-touch arrows returns there on the next
        // resize.
        splitpane.addComponentListener(new ComponentAdapter()
        {
            @Override
            public void componentResized(ComponentEvent e) 
            {
                // The cast holds because this listener is only registered on this FlatSplitPane.
                FlatSplitPane split=(FlatSplitPane)e.getSource();
                split.setDividerLocation(1050);
            }
        });
        
        //--------------------------------------------------------------------------------
        // TABLE
        //--------------------------------------------------------------------------------

        setLayout(new BorderLayout());
        // The title goes above and the split pane fills the rest of this panel.
        add(new FlatTitle(Shared.getMessage("Transition times between groups"),32),BorderLayout.NORTH);
        add(splitpane,BorderLayout.CENTER);
    }
}

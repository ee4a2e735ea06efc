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

/**
 * Structures transitions class: the duration of each of the 6 structure transitions.
 */
public class Table34 extends Table
{
    public Table34(RTZ32_ControllerConfiguration configuration)
    {
        super(configuration, "table34.html");
        initialise();
        reload(configuration);
    }

    /**
     * Sets graphical component editable state
     */
    @Override
    public void editable(boolean editable)
    {
        if (tableinput != null) tableinput.setEditable(editable);
        if (table != null) table.setEditable(editable);
    }

    /**
     * Reloads data; the rows are the configuration's own objects, so an edit in the grid lands in
     * the configuration.
     */
    @Override
    public void reload(RTZ32_ControllerConfiguration configuration)
    {
        super.reload(configuration);

        try
        {
            table.tableData.setData(configuration.rtz32.structuresTransitions);
        }
        catch (Exception err)
        {
            table.tableData.clearData();
        }
    }

    /**
     * Initialise graphical components
     */
    private void initialise()
    {
        FlatPanel panel1 = new FlatPanel();

        table = new FlatTable("table");
        table.tableData.addTableColumn(TableDataColumn.newTableDataColumnNumeric(Shared.getMessage("Transition"), "number", 0.5f, false, true, 0));
        table.tableData.addTableColumn(newTableDataColumn(Shared.getMessage("Duration"), "duration", 0.5f, true, true, 0, 0, 255));

        table.setFlatCellEditor(new MyFlatCellEditor(table));
        table.initialise();
        table.getLook().colorBackground = FlatGUI.lookDesign.getColor("panel.color.background");
        table.revalidate();

        table.tableData.properties.sortNameColumn = Shared.getMessage("Transition");
        table.tableData.properties.sortAscendent = true;

        table.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.table.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
        // The grid starts read-only; editable(true) turns editing on.
        table.allowEditing(false);
        table.setEditable(false);

        MyTableCellRenderHeader myheaderRender = new MyTableCellRenderHeader(table, new Insets(0, 0, 1, 1));
        MyTableCellRenderValue myRender = new MyTableCellRenderValue(table, new Insets(0, 0, 1, 1));
        table.setFlatCellRender(Shared.getMessage("Transition"), myheaderRender);
        table.setFlatCellRender(Shared.getMessage("Duration"), myRender);

        panel1.setLayout(new BorderLayout());
        panel1.add(table, BorderLayout.CENTER);
        panel1.setRaisedBorder(0, 0, 1, 0);

        FlatSplitPane splitpanel = new FlatSplitPane();
        panel1.setMinimumSize(new Dimension(0, 0));
        panel1.setPreferredSize(new Dimension(750, 0));
        scrollpane.setMinimumSize(new Dimension(0, 0));
        scrollpane.setPreferredSize(new Dimension(0, 0));

        splitpanel.setOrientation(1);
        splitpanel.setOneTouchExpandable();
        splitpanel.changeDividerSize(16);
        splitpanel.setLeftComponent(panel1);
        splitpanel.setRightComponent(scrollpane);
        splitpanel.addComponentListener(new ComponentAdapter()
        {
            public void componentResized(ComponentEvent ce)
            {
                FlatSplitPane sp = (FlatSplitPane) ce.getSource();
                sp.setDividerLocation(750);
            }
        });

        setLayout(new BorderLayout());
        add(new FlatTitle(Shared.getMessage("Structures transitions"), 32), BorderLayout.NORTH);
        add(splitpanel, BorderLayout.CENTER);
    }
}

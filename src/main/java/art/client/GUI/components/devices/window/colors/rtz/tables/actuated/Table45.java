/*
 * Shows six increment values per program of an RTZ32 controller configuration, one row per program
 * sorted by distribution number, beside the inherited scroll pane in a horizontal split pane. The
 * constructor runs initialise to build the table, its columns and renderers, then reload to hand
 * the controller's programs array to the table. editable toggles the table and, when assigned, the
 * inherited tableinput, which this class never sets.
 */
package art.client.GUI.components.devices.window.colors.rtz.tables.actuated;

import art.client.GUI.components.devices.window.colors.rtz.tables.Table;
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
 *
 * Phases increments class
 */
public class Table45 extends Table
{
    public Table45(RTZ32_ControllerConfiguration controller)
    {
        super(controller, "table45.html");
        initialise();
        // reload relies on table, which initialise creates, so initialise has to come first.
        reload(controller);
    }

    /**
     * Sets graphical component editable state
     */

    @Override
    public void editable(boolean editable)
    {
        // Each field is checked for null because this class never assigns tableinput and the base
        // class may call this before table is built.
        if (tableinput != null) tableinput.setEditable(editable);
        if (table != null) table.setEditable(editable);
    }

    /**
     * Reloads data
     */

    @Override
    public void reload(RTZ32_ControllerConfiguration controller)
    {
        super.reload(controller);

        try
        {
            // The programs array is given to the table as it is; each row reads its six values
            // through the increments.increment1 to increment6 paths.
            table.tableData.setData(controller.rtz32.programs);
        }
        catch (Exception err)
        {
            // Any exception while loading, such as a null controller, rtz32 or programs array,
            // leaves an empty table rather than rows from an earlier controller.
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
        // Distribution is built here with the alphanumeric column factory, while the other tables
        // in this package use the numeric one; at 0.16 plus 0.14 for each of the six increment
        // columns, the widths add up to exactly 1.00.
        table.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Distribution"), "number", 0.16f, false, true, 0));
        table.tableData.addTableColumn(newTableDataColumn(Shared.getMessage("Inc. phase 1"), "increments.increment1", 0.14f, true, true, 0, 0, 255));
        table.tableData.addTableColumn(newTableDataColumn(Shared.getMessage("Inc. phase 2"), "increments.increment2", 0.14f, true, true, 0, 0, 255));
        table.tableData.addTableColumn(newTableDataColumn(Shared.getMessage("Inc. phase 3"), "increments.increment3", 0.14f, true, true, 0, 0, 255));
        table.tableData.addTableColumn(newTableDataColumn(Shared.getMessage("Inc. phase 4"), "increments.increment4", 0.14f, true, true, 0, 0, 255));
        table.tableData.addTableColumn(newTableDataColumn(Shared.getMessage("Inc. phase 5"), "increments.increment5", 0.14f, true, true, 0, 0, 255));
        table.tableData.addTableColumn(newTableDataColumn(Shared.getMessage("Inc. phase 6"), "increments.increment6", 0.14f, true, true, 0, 0, 255));

        table.initialise();
        table.getLook().colorBackground = FlatGUI.lookDesign.getColor("panel.color.background");
        table.revalidate();

        // The sort column name has to equal the translated name given when the Distribution column
        // was created.
        table.tableData.properties.sortNameColumn = Shared.getMessage("Distribution");
        table.tableData.properties.sortAscendent = true;

        table.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.allowEditing(false);
        table.setEditable(true);

        MyTableCellRenderHeader myheaderRender = new MyTableCellRenderHeader(table , new Insets(0,0,1,1));
        MyTableCellRenderValue myRender = new MyTableCellRenderValue(table , new Insets(0,0,1,1));

        // Renderers are matched by translated column name; all six increment columns share one
        // value renderer instance, and both renderers use one-pixel bottom and right insets.
        table.setFlatCellRender(Shared.getMessage("Distribution"), myheaderRender);
        table.setFlatCellRender(Shared.getMessage("Inc. phase 1"), myRender);
        table.setFlatCellRender(Shared.getMessage("Inc. phase 2"), myRender);
        table.setFlatCellRender(Shared.getMessage("Inc. phase 3"), myRender);
        table.setFlatCellRender(Shared.getMessage("Inc. phase 4"), myRender);
        table.setFlatCellRender(Shared.getMessage("Inc. phase 5"), myRender);
        table.setFlatCellRender(Shared.getMessage("Inc. phase 6"), myRender);

        panel1.setLayout(new BorderLayout());
        panel1.add(table, BorderLayout.CENTER);
        panel1.setRaisedBorder(0, 0, 1, 0);

        FlatSplitPane splitpanel = new FlatSplitPane();
        // Zero minimum sizes on both sides allow the divider to be dragged across the whole pane.
        panel1.setMinimumSize(new Dimension(0,0));
        panel1.setPreferredSize(new Dimension(750,0));
        scrollpane.setMinimumSize(new Dimension(0,0));
        scrollpane.setPreferredSize(new Dimension(0,0));

        splitpanel.setOrientation(FlatSplitPane.HORIZONTAL_SPLIT);
        splitpanel.setOneTouchExpandable();
        splitpanel.changeDividerSize(16);
        splitpanel.setLeftComponent(panel1);
        splitpanel.setRightComponent(scrollpane);
        splitpanel.addComponentListener(new ComponentAdapter() 
        {
            public void componentResized( ComponentEvent ce) 
            {
                FlatSplitPane sp = (FlatSplitPane) ce.getSource();
                // The divider is reset to 750 pixels, the left panel's preferred width, on every
                // resize, so any position the user sets is lost when the pane is resized.
                sp.setDividerLocation(750);
            }
        });

        setLayout(new BorderLayout());
        add(new FlatTitle(Shared.getMessage("Phases increments"), 32), BorderLayout.NORTH);
        add(splitpanel, BorderLayout.CENTER);
    }
}

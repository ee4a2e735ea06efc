/*
 * Shows the pedestrian demand groups of each program of an RTZ32 controller configuration as a
 * sortable table, one row per program, placed beside the inherited scroll pane in a horizontal
 * split pane. The constructor builds the components with initialise and then fills them with
 * reload, which supplies any missing pedestrian demand object before handing the programs array to
 * the table. editable switches the table, and the inherited tableinput when set, between read-only
 * and editable.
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
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Program_PedestrianDemands;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import javax.swing.ListSelectionModel;

/**
 *
 * Pedestrians demands class
 */
public class Table43 extends Table
{
    public Table43(RTZ32_ControllerConfiguration controller)
    {
        super(controller, "table43.html");
        // initialise must run before reload, because reload dereferences table, which is first
        // assigned in initialise.
        initialise();
        reload(controller);
    }

    /**
     * Sets graphical component editable state
     */

    @Override
    public void editable(boolean editable)
    {
        // Both fields are null-checked because this class never assigns tableinput and the base
        // class may call this before table exists.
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
            // A program whose pedestianDemands is null gets a new default object, so the
            // pedestianDemands.demands1 to demands3 column paths have something to read; this
            // writes into the controller configuration itself. With three programs where only
            // programs[1] lacks demands, only programs[1] is given a new object.
            for (int i = 0; i < controller.rtz32.programs.length; i++) if (controller.rtz32.programs[i].pedestianDemands == null) controller.rtz32.programs[i].pedestianDemands = new RTZ32_Configuration_Program_PedestrianDemands();
            table.tableData.setData(controller.rtz32.programs);
        }
        catch (Exception err)
        {
            // A null controller, rtz32, programs array or program element lands here and leaves an
            // empty table instead of the previous rows.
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
        // Width fractions are 0.15 for each of the four columns, so together they take 0.60 of the
        // table width.
        table.tableData.addTableColumn(TableDataColumn.newTableDataColumnNumeric(Shared.getMessage("Distribution"), "number", 0.15f, false, true, 0));
        table.tableData.addTableColumn(newTableDataColumn(Shared.getMessage("Groups 1..8"), "pedestianDemands.demands1", 0.15f, true, true, 0, 0, 255));
        table.tableData.addTableColumn(newTableDataColumn(Shared.getMessage("Groups 9..16"), "pedestianDemands.demands2", 0.15f, true, true, 0, 0, 255));
        table.tableData.addTableColumn(newTableDataColumn(Shared.getMessage("Groups 17..24"), "pedestianDemands.demands3", 0.15f, true, true, 0, 0, 255));

        table.initialise();
        table.getLook().colorBackground = FlatGUI.lookDesign.getColor("panel.color.background");
        table.revalidate();

        // The sort column is named by the same translated string used when the column was added,
        // so both must stay in step.
        table.tableData.properties.sortNameColumn = Shared.getMessage("Distribution");
        table.tableData.properties.sortAscendent = true;

        table.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.allowEditing(false);
        table.setEditable(true);

        MyTableCellRenderHeader myheaderRender = new MyTableCellRenderHeader(table, new Insets(0,0,1,1));
        MyTableCellRenderValue myRender = new MyTableCellRenderValue(table, new Insets(0,0,1,1));

        // Renderers are found by translated column name; the three group columns share one value
        // renderer, and both renderers use one-pixel bottom and right insets.
        table.setFlatCellRender(Shared.getMessage("Distribution"), myheaderRender);
        table.setFlatCellRender(Shared.getMessage("Groups 1..8"), myRender);
        table.setFlatCellRender(Shared.getMessage("Groups 9..16"), myRender);
        table.setFlatCellRender(Shared.getMessage("Groups 17..24"), myRender);

        panel1.setLayout(new BorderLayout());
        panel1.add(table, BorderLayout.CENTER);

        FlatSplitPane splitpanel = new FlatSplitPane();
        panel1.setMinimumSize(new Dimension(0,0));
        panel1.setPreferredSize(new Dimension(600,0));
        // Zero minimum sizes on both sides let the divider be dragged across the whole pane.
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
                // Every resize puts the divider back at 600 pixels, the table panel's preferred
                // width, so a divider the user moved is reset whenever the pane changes size.
                sp.setDividerLocation(600);
            }
        });

        setLayout(new BorderLayout());
        add(new FlatTitle(Shared.getMessage("Pedestrians demands"), 32), BorderLayout.NORTH);
        add(splitpanel, BorderLayout.CENTER);
    }
}

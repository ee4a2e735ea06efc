/*
 * Shows the spare-time phase of each program of an RTZ32 controller configuration in a sortable
 * table, with a single numeric Actuated input beneath it tied to the controller's
 * sparesTimesActuated field, all placed left of the inherited scroll pane in a split pane.
 * initialise builds the table and the input, reload fills both from the controller, and editable
 * switches both together. The input is created read-only, so it only accepts edits after
 * editable(true).
 */
package art.client.GUI.components.devices.window.colors.rtz.tables.actuated;

import art.client.GUI.components.devices.window.colors.rtz.tables.Table;
import art.client.models.Shared;
import art.library.gui.FlatGUI;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatSplitPane;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.FlatTitle;
import art.library.gui.flat.table.FlatTable;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_ControllerConfiguration;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Program_SpareTimes;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import javax.swing.ListSelectionModel;

/**
 *
 * Spare times class
 */
public class Table44 extends Table
{
    public Table44(RTZ32_ControllerConfiguration controller)
    {
        super(controller, "table44.html");
        // reload uses both table and tableinput, which only initialise creates, so this order
        // cannot be swapped.
        initialise();
        reload(controller);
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
     * Reloads data
     */

    @Override
    public void reload(RTZ32_ControllerConfiguration controller)
    {
        super.reload(controller);

        try
        {
            // Programs lacking a spareTimes object get a new default one so the spareTimes.phases
            // column can be read; the controller configuration is changed in place.
            for (int i = 0; i < controller.rtz32.programs.length; i++) if (controller.rtz32.programs[i].spareTimes == null) controller.rtz32.programs[i].spareTimes = new RTZ32_Configuration_Program_SpareTimes();
            table.tableData.setData(controller.rtz32.programs);
            // The input is given the rtz32 object and the field name sparesTimesActuated, and then
            // shown the field's current value, turned into text by concatenating with an empty
            // string.
            tableinput.setField(Shared.getMessage("Actuated"), controller.rtz32, "sparesTimesActuated");
            tableinput.setValue(Shared.getMessage("Actuated"), controller.rtz32.sparesTimesActuated + "");
        }
        catch (Exception err)
        {
            // On any failure, such as a null controller, rtz32 or programs, both the table rows
            // and the Actuated text are emptied so nothing from an earlier controller stays
            // visible.
            table.tableData.clearData();
            tableinput.setValue(Shared.getMessage("Actuated"), "");
        }
    }

    /**
     * Initialise graphical components 
     */

    private void initialise()
    {
        FlatPanel panel1 = new FlatPanel();
        FlatPanel panel2 = new FlatPanel();

        table = new FlatTable("table");
        table.tableData.addTableColumn(TableDataColumn.newTableDataColumnNumeric(Shared.getMessage("Distribution"), "number", 0.15f, false, true, 0));
        // Only two columns here, Distribution from number and Phase from spareTimes.phases, at
        // 0.15 of the width each.
        table.tableData.addTableColumn(newTableDataColumn(Shared.getMessage("Phase"), "spareTimes.phases", 0.15f, true, true, 0, 0, 255));

        table.initialise();
        table.getLook().colorBackground = FlatGUI.lookDesign.getColor("panel.color.background");
        table.revalidate();

        // Rows sort ascending by Distribution, which must use the same translated name as the
        // column added above.
        table.tableData.properties.sortNameColumn = Shared.getMessage("Distribution");
        table.tableData.properties.sortAscendent = true;

        table.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.allowEditing(false);
        table.setEditable(true);

        MyTableCellRenderHeader myheaderRender = new MyTableCellRenderHeader(table, new Insets(0,0,1,1));
        MyTableCellRenderValue myRender = new MyTableCellRenderValue(table, new Insets(0,0,1,1));

        // Renderers are bound by translated column name, so these strings must match the ones
        // passed to addTableColumn.
        table.setFlatCellRender(Shared.getMessage("Distribution"), myheaderRender);
        table.setFlatCellRender(Shared.getMessage("Phase"), myRender);

        panel2.setLayout(new BorderLayout());
        panel2.add(table, BorderLayout.CENTER);
        panel2.setRaisedBorder(0, 0, 1, 0);

        FlatPanel panel3 = new FlatPanel();
        tableinput = new FlatTableInput(150);
        tableinput.addNumericTextField(Shared.getMessage("Actuated"), 0.0, 2.0, 24);
        // Read-only from the start; only a call to editable(true) unlocks the field.
        tableinput.setEditable(false);

        panel3.setLayout(new BorderLayout());
        panel3.add(tableinput.getScrollPane(), BorderLayout.CENTER);

        panel3.setSize(new Dimension(0, tableinput.getDimensionHeight()));

        panel1.setLayout(new BorderLayout());
        // The table fills the left panel and the Actuated input strip sits below it.
        panel1.add(panel2, BorderLayout.CENTER);
        panel1.add(panel3, BorderLayout.SOUTH);

        FlatSplitPane splitpanel = new FlatSplitPane();
        panel1.setMinimumSize(new Dimension(0,0));
        panel1.setPreferredSize(new Dimension(300,0));
        // Zero minimum sizes let the divider move freely to either side.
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
                // Any resize snaps the divider back to 300 pixels, matching the left panel's
                // preferred width, so a user-moved divider does not survive a resize.
                sp.setDividerLocation(300);
            }
        });

        setLayout(new BorderLayout());
        add(new FlatTitle(Shared.getMessage("Spare times"), 32), BorderLayout.NORTH);
        add(splitpanel, BorderLayout.CENTER);
    }
}

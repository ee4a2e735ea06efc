/*
 * Shows, for one RTZ32 program, a read-only grid with one row per group and up to six impulse
 * values per row. The constructor stores the 1-based program number, builds the widgets in
 * initialise and then fills them through reload. reload can be called again with a new
 * configuration to refill the same table. Rows are built as TableData objects whose field names
 * equal the column keys, and any exception while building them empties the table instead of
 * propagating. The grid sits in the left pane of a horizontal split whose right pane is the
 * inherited scrollpane.
 */
package art.client.GUI.components.devices.window.colors.rtz.tables.distributions;

import art.client.GUI.components.devices.window.colors.rtz.tables.Table;
import art.client.models.Shared;
import art.library.gui.FlatGUI;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatSplitPane;
import art.library.gui.flat.FlatTitle;
import art.library.gui.flat.table.FlatTable;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_ControllerConfiguration;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Group;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Program;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JSplitPane;
import javax.swing.ListSelectionModel;

/**
 * Taula 11 - Distribució del temps per programa
 */
public class Table11_28 extends Table
{
    /**
     * 1-based program number: reload reads programs[tableNumber-1] and the title shows it
     * unchanged. A value of 0, or one above the program count, makes reload throw and end with an
     * empty table.
     */
    private int tableNumber = 0;

    /**
     * Constructor
     * @param configuration Configuració del controlador RTZ32
     * @param tableNumber Número de la taula
     */
    public Table11_28(RTZ32_ControllerConfiguration configuration, int tableNumber)
    {
        super(configuration, "table11.html");
        // Assigned before initialise and reload, because the title built in initialise and the
        // program lookup in reload both read it.
        this.tableNumber = tableNumber;
        // Must run before reload, since it creates the table that reload writes into.
        initialise();
        reload(configuration);
    }

    /**
     * Inicialitza les dades de la taula
     * @param configuration Configuració del controlador RTZ32
     */
    @Override
    public void reload(RTZ32_ControllerConfiguration configuration)
    {
        super.reload(configuration);

        try
        {
            // Program numbers are 1-based, so program 3 is read from index 2.
            RTZ32_Configuration_Program program = configuration.rtz32.programs[tableNumber-1];
            // The row array is sized by the configuration's group count, while the loop below
            // fills one row per group of the program.
            TableData data[] = new TableData[configuration.rtz32.groups.length];

            for (int i=0; i < program.groups.length; i++)
            {
                // Groups are looked up by 1-based number; a null result is treated like a group of
                // any type other than 30.
                RTZ32_Configuration_Group groupCfg = configuration.rtz32.getGroup(i+1);
                data[i] = new TableData();
                data[i].group = i+1;

                // Groups of type 30 show at most three impulses (columns 1 to 3); every other
                // group shows up to six.
                boolean es30 = (groupCfg != null && groupCfg.getType() == 30);
                for (int j = 0; j < program.groups[i].impulses.size(); j++)
                {
                    // Type 30 with four or more impulses: even positions 0, 2 and 4 go to columns
                    // 1, 2 and 3. Odd j drops to the next branch, where j = 1 briefly writes
                    // impulses[1] into column 2 until j = 2 overwrites it, and j = 3 matches no
                    // case. Example: [10, 5, 20, 5, 30] gives 10, 20, 30; [10, 5, 20, 5] gives 10,
                    // 20 and an empty column 3.
                    if (es30 && j % 2 == 0 && program.groups[i].impulses.size() > 3)
                    {
                        switch (j)  // ES3.0 en el fasing
                        {
                            // String concatenation turns each impulse into its text form for the
                            // String fields.
                            case 0: data[i].impulse1 = "" + program.groups[i].impulses.get(0); break;
                            case 2: data[i].impulse2 = "" + program.groups[i].impulses.get(2); break;
                            case 4: data[i].impulse3 = "" + program.groups[i].impulses.get(4); break;
                        }
                    }
                    else if (es30)
                    {
                        switch (j)  // ES3.0 en el fasing
                        {
                            case 0: data[i].impulse1 = "" + program.groups[i].impulses.get(0); break;
                            case 1: data[i].impulse2 = "" + program.groups[i].impulses.get(1); break;
                            case 2: data[i].impulse3 = "" + program.groups[i].impulses.get(2); break;
                        }
                    }
                    else if (!es30)
                    {
                        switch (j)
                        {
                            case 0: data[i].impulse1 = "" + program.groups[i].impulses.get(0); break;
                            case 1: data[i].impulse2 = "" + program.groups[i].impulses.get(1); break;
                            case 2: data[i].impulse3 = "" + program.groups[i].impulses.get(2); break;
                            case 3: data[i].impulse4 = "" + program.groups[i].impulses.get(3); break;
                            case 4: data[i].impulse5 = "" + program.groups[i].impulses.get(4); break;
                            case 5: data[i].impulse6 = "" + program.groups[i].impulses.get(5); break;
                        }
                    }
                }
            }
            // The rows are handed over only after every one is built, so a failure midway never
            // publishes a partly filled set from this call.
            table.tableData.setData(data);
        }
        catch (Exception exception)
        {
            // Any failure, such as a program number out of range or a null impulse list, empties
            // the table rather than keeping the previous rows.
            table.tableData.clearData();
        }
    }

    /**
     * Inicialitza la taula
     */
    private void initialise()
    {
        FlatPanel panel = new FlatPanel();

        table = new FlatTable("table");
        // The second argument of each column equals a TableData field name; the width values add
        // up to 1.0 (0.16 + 6 × 0.14).
        table.tableData.addTableColumn(TableDataColumn.newTableDataColumnNumeric(Shared.getMessage("Group"), "group", 0.16F, false, true, 0));
        table.tableData.addTableColumn(TableDataColumn.newTableDataColumnNumeric(Shared.getMessage("Impulse") + " 1", "impulse1", 0.14F, true, true, 0));
        table.tableData.addTableColumn(TableDataColumn.newTableDataColumnNumeric(Shared.getMessage("Impulse") + " 2", "impulse2", 0.14F, false, true, 0));
        table.tableData.addTableColumn(TableDataColumn.newTableDataColumnNumeric(Shared.getMessage("Impulse") + " 3", "impulse3", 0.14F, true, true, 0));
        table.tableData.addTableColumn(TableDataColumn.newTableDataColumnNumeric(Shared.getMessage("Impulse") + " 4", "impulse4", 0.14F, false, true, 0));
        table.tableData.addTableColumn(TableDataColumn.newTableDataColumnNumeric(Shared.getMessage("Impulse") + " 5", "impulse5", 0.14F, true, true, 0));
        table.tableData.addTableColumn(TableDataColumn.newTableDataColumnNumeric(Shared.getMessage("Impulse") + " 6", "impulse6", 0.14F, false, true, 0));
        table.initialise();
        table.getLook().colorBackground = FlatGUI.lookDesign.getColor("panel.color.background");
        table.revalidate();

        // Sorting is keyed by the translated header text, so it must use the same message as the
        // Group column above; rows then appear in ascending group number.
        table.tableData.properties.sortNameColumn = Shared.getMessage("Group");
        table.tableData.properties.sortAscendent = true;
        table.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.setMinimumSize(new Dimension(0, 0));
        // Both calls leave the grid read-only, as it only displays program data.
        table.allowEditing(false);
        table.setEditable(false);

        // The Group column gets the header-style renderer, and one shared value renderer serves
        // all six impulse columns. Both are looked up by the same translated titles used when the
        // columns were added.
        MyTableCellRenderHeader headerRender = new MyTableCellRenderHeader(table, new Insets(0, 0, 1, 1));
        MyTableCellRenderValue valueRender = new MyTableCellRenderValue(table, new Insets(0, 0, 1, 1));

        table.setFlatCellRender(Shared.getMessage("Group"), headerRender);        
        table.setFlatCellRender(Shared.getMessage("Impulse") + " 1", valueRender);
        table.setFlatCellRender(Shared.getMessage("Impulse") + " 2", valueRender);
        table.setFlatCellRender(Shared.getMessage("Impulse") + " 3", valueRender);
        table.setFlatCellRender(Shared.getMessage("Impulse") + " 4", valueRender);
        table.setFlatCellRender(Shared.getMessage("Impulse") + " 5", valueRender);
        table.setFlatCellRender(Shared.getMessage("Impulse") + " 6", valueRender);

        panel.setLayout(new BorderLayout());
        panel.add(table, BorderLayout.CENTER);

        FlatSplitPane splitPane = new FlatSplitPane();
        panel.setMinimumSize(new Dimension(0, 0));
        // 700 matches the divider position forced in the resize listener below.
        panel.setPreferredSize(new Dimension(700, 0));

        // scrollpane is inherited from Table and forms the right pane; zero sizes let the split
        // pane shrink it.
        scrollpane.setMinimumSize(new Dimension(0, 0));
        scrollpane.setPreferredSize(new Dimension(0, 0));

        splitPane.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
        splitPane.setOneTouchExpandable();
        splitPane.changeDividerSize(16);
        splitPane.setLeftComponent(panel);
        splitPane.setRightComponent(scrollpane);

        // Every resize puts the divider back at 700 pixels, so a width the user dragged to is lost
        // on the next resize.
        splitPane.addComponentListener(new ComponentAdapter()
        {
            @Override public void componentResized(ComponentEvent e)
            {
                FlatSplitPane splitPane = (FlatSplitPane)e.getSource();
                splitPane.setDividerLocation(700);
            }
        });

        setLayout(new BorderLayout());
        // The title ends with the program number; for program 12, the translated caption is
        // followed by " 12".
        add(new FlatTitle(Shared.getMessage("Distribution times. Program") + " " + tableNumber , 32), BorderLayout.NORTH);
        add(splitPane, BorderLayout.CENTER);
    }

    /**
     * Classe que agrupa les dades de la taula
     */
    private class TableData
    {
        public int group;
        /**
         * Impulse values are kept as text; a column whose position the group does not use stays
         * null.
         */
        public String impulse1;
        public String impulse2;
        public String impulse3;
        public String impulse4;
        public String impulse5;
        public String impulse6;
    }
}

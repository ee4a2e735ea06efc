/*
 * Shows one saturation slot of every RTZ32 program, one program per row. Each row holds start and
 * end times plus three closing times and three opening times. The slot is chosen by tableNumber,
 * which initialise turns into an index inside every column path, so one class serves four tables.
 * reload first creates any missing saturation objects in every program, then hands the programs
 * array to the table data and clears it on failure. The table sits to the left of the inherited
 * scrollpane in a horizontal split held at 900 pixels, and it starts non-editable.
 */
package art.client.GUI.components.devices.window.colors.rtz.tables.saturations;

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
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Program_Trolley_Saturation;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JSplitPane;
import javax.swing.ListSelectionModel;

public class Table82_85 extends Table {
    /**
     * Read only by initialise when it builds column paths; changing it after construction does not
     * rebuild the columns.
     */
    private int tableNumber = 0;

    public Table82_85(RTZ32_ControllerConfiguration configuration, int tableNumber) {
        // Every instance passes table82.html to the superclass, whatever its tableNumber.
        super(configuration, "table82.html");
        // tableNumber must be stored before initialise, because the column paths are built from
        // it.
        this.tableNumber = tableNumber;
        initialise();
        reload(configuration);
    }

    public void editable(boolean editable) {
        // Both components are switched together, each only if it already exists.
        if (tableinput != null)
            tableinput.setEditable(editable);
        if (table != null)
            table.setEditable(editable);
    }

    public void reload(RTZ32_ControllerConfiguration configuration) {
        // The inherited reload runs before the rows are replaced.
        super.reload(configuration);
        try {
            // Null entries are filled for every slot of every program, not only slot tableNumber -
            // 82, so whichever of the four tables reloads leaves the whole array populated; this
            // changes the passed configuration in place. A null trolley or saturations array
            // throws and leads to clearData.
            for (int i = 0; i < configuration.rtz32.programs.length; i++) {
                for (int j = 0; j < configuration.rtz32.programs[i].trolley.saturations.length; j++) {
                    if (configuration.rtz32.programs[i].trolley.saturations[j] == null)
                        configuration.rtz32.programs[i].trolley.saturations[j] = new RTZ32_Configuration_Program_Trolley_Saturation();
                }
            }
            // Rows are programs, not saturations, so each row shows this table's slot for one
            // program.
            table.tableData.setData(configuration.rtz32.programs);

        } catch (Exception e) {
            table.tableData.clearData();
        }
    }

    private void initialise() {
        FlatPanel panel = new FlatPanel();
        table = new FlatTable("table");
        // Width values add up to 1.0: 0.12 for Distribution plus eight value columns at 0.11 each
        // (0.88).
        table.tableData.addTableColumn(
                TableDataColumn.newTableDataColumnNumeric(Shared.getMessage("Distribution"), "number", 0.12f, false,
                        true, 0));
        // Tables 82 to 85 map to saturation indexes 0 to 3
        table.tableData.addTableColumn(newTableDataColumn(Shared.getMessage("Start time"),
                "trolley.saturations@" + (tableNumber - 82) + ".startTime", 0.11f, true, true, 0, 0, 255));

        table.tableData
                .addTableColumn(newTableDataColumn(Shared.getMessage("End time"),
                        "trolley.saturations@" + (tableNumber - 82) + ".endTime", 0.11f, true, true, 0, 0, 255));

        for (int i = 0; i < 3; i++) {
            table.tableData.addTableColumn(newTableDataColumn(Shared.getMessage("Closing") + " " + (i + 1),
                    "trolley.saturations@" + (tableNumber - 82) + ".timesClosing@" + i, 0.11f, true, true, 0, 0, 255));
        }

        for (int i = 0; i < 3; i++) {
            table.tableData.addTableColumn(newTableDataColumn(Shared.getMessage("Opening") + " " + (i + 1),
                    "trolley.saturations@" + (tableNumber - 82) + ".timesOpening@" + i, 0.11f, true, true, 0, 0, 255));
        }

        table.setFlatCellEditor(new MyFlatCellEditor(table));
        table.initialise();

        table.getLook().colorBackground = FlatGUI.lookDesign.getColor("panel.color.background");
        table.revalidate();
        // The sort column is given by its localized title and must equal the Distribution column
        // title exactly.
        table.tableData.properties.sortNameColumn = Shared.getMessage("Distribution");
        table.tableData.properties.sortAscendent = true;

        table.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.allowEditing(false);
        // Editing starts disabled; editable(boolean) switches it later.
        table.setEditable(false);

        // This standard JTable client property stops an open cell edit when focus leaves the
        // table.
        table.table.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
        table.table.setCellSelectionEnabled(true);

        MyTableCellRenderHeader headerRender = new MyTableCellRenderHeader(table, new Insets(0, 0, 1, 1));
        MyTableCellRenderValue valueRender = new MyTableCellRenderValue(table, new Insets(0, 0, 1, 1));

        // Renderers are keyed by localized title, so each name must match the title used when its
        // column was added.
        table.setFlatCellRender(Shared.getMessage("Distribution"), headerRender);

        table.setFlatCellRender(Shared.getMessage("Start time"), valueRender);
        table.setFlatCellRender(Shared.getMessage("End time"), valueRender);

        // These loops repeat the labels and counts of the column loops above; if one changes
        // without the other, a column is left without valueRender.
        for (int i = 0; i < 3; i++) {
            table.setFlatCellRender(Shared.getMessage("Closing") + " " + (i + 1), valueRender);
        }

        for (int i = 0; i < 3; i++) {
            table.setFlatCellRender(Shared.getMessage("Opening") + " " + (i + 1), valueRender);
        }

        panel.setLayout(new BorderLayout());
        panel.add(table, BorderLayout.CENTER);

        // ---------------------------- SPLIT PANEL ----------------------------

        FlatSplitPane splitPane = new FlatSplitPane();

        panel.setMinimumSize(new Dimension(0, 0));
        // The 900-pixel preferred width matches the divider position the listener enforces; zero
        // minimum sizes let the divider reach it.
        panel.setPreferredSize(new Dimension(900, 0));
        scrollpane.setMinimumSize(new Dimension(0, 0));
        scrollpane.setPreferredSize(new Dimension(0, 0));

        splitPane.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
        splitPane.setOneTouchExpandable();
        splitPane.changeDividerSize(16);
        splitPane.setLeftComponent(panel);
        splitPane.setRightComponent(scrollpane);

        // Keep the table at a fixed width whenever the split pane is resized
        splitPane.addComponentListener(new ComponentAdapter() {
            public void componentResized(ComponentEvent e) {
                FlatSplitPane splitPane = (FlatSplitPane) e.getSource();
                // The divider returns to 900 after each resize, so the table keeps that width and
                // any extra width goes to scrollpane.
                splitPane.setDividerLocation(900);
            }
        });

        setLayout(new BorderLayout());

        // The title sits above the split pane, which fills the rest of the component.
        add(new FlatTitle(Shared.getMessage("Saturation actions"), 32), BorderLayout.NORTH);
        add(splitPane, BorderLayout.CENTER);
    }

}

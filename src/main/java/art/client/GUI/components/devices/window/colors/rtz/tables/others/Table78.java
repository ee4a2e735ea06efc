/*
 * Shows the trolley times2 synchronization settings of each RTZ32 program in a four-column table,
 * one program per row, under a title, with the inherited scrollpane to its right in a horizontal
 * split. The constructor builds the widgets in initialise and then fills them through reload.
 * reload first gives every program a times2 object so the column paths can resolve. The table
 * starts non-editable, and editable later switches it together with tableinput.
 */
package art.client.GUI.components.devices.window.colors.rtz.tables.others;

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
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Program_Trolley_Times2;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JSplitPane;
import javax.swing.ListSelectionModel;

public class Table78 extends Table {
    /**
     * initialise must run before reload because reload writes into table, which initialise
     * creates; reload then shows the given configuration once.
     */
    public Table78(RTZ32_ControllerConfiguration configuration) {
        super(configuration, "table78.html");
        initialise();
        reload(configuration);
    }

    /**
     * Each component is checked for null, so the call skips any component that does not exist yet.
     */
    public void editable(boolean editable) {
        if (tableinput != null)
            tableinput.setEditable(editable);
        if (table != null)
            table.setEditable(editable);
    }

    public void reload(RTZ32_ControllerConfiguration configuration) {
        // The inherited reload runs first, before the table data is replaced.
        super.reload(configuration);
        try {
            // A program whose trolley has no times2 gets an empty one, so every row can resolve
            // the trolley.times2.* paths; this changes the passed configuration in place.
            for (int i = 0; i < configuration.rtz32.programs.length; i++) {
                if (configuration.rtz32.programs[i].trolley.times2 == null)
                    configuration.rtz32.programs[i].trolley.times2 = new RTZ32_Configuration_Program_Trolley_Times2();
            }
            table.tableData.setData(configuration.rtz32.programs);

        } catch (Exception e) {
            // Any exception while filling, such as a null rtz32, programs or trolley, leaves the
            // table empty instead of holding the previous rows.
            table.tableData.clearData();
        }
    }

    private void initialise() {
        FlatPanel panel = new FlatPanel();
        table = new FlatTable("table");
        // The width values of the four columns add up to 1.0 (0.25 + 0.2 + 0.25 + 0.3).
        table.tableData.addTableColumn(
                TableDataColumn.newTableDataColumnNumeric(Shared.getMessage("Distribution"), "number", 0.25f, false,
                        true, 0));
        // Value columns are bound by dotted paths into each program row, so Inc/Dec reads
        // program.trolley.times2.synchronizationType.
        table.tableData
                .addTableColumn(newTableDataColumn(Shared.getMessage("Inc/Dec"),
                        "trolley.times2.synchronizationType", 0.2f, true, true, 0, 0, 1));
        table.tableData
                .addTableColumn(newTableDataColumn(Shared.getMessage("Maximum"),
                        "trolley.times2.synchronizationMaximumAdjustTime", 0.25f, true, true, 0, 0, 3));
        table.tableData
                .addTableColumn(newTableDataColumn(Shared.getMessage("Synchronization"),
                        "trolley.times2.synchronizationDirection", 0.3f, true, true, 0, 0, 3));

        table.setFlatCellEditor(new MyFlatCellEditor(table));
        table.initialise();

        table.getLook().colorBackground = FlatGUI.lookDesign.getColor("panel.color.background");
        table.revalidate();
        // The sort column is named by its localized title, so it must equal the Distribution
        // column title exactly; rows start in ascending order of number.
        table.tableData.properties.sortNameColumn = Shared.getMessage("Distribution");
        table.tableData.properties.sortAscendent = true;

        table.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // The table starts non-editable; editable(boolean) changes setEditable later.
        table.allowEditing(false);
        table.setEditable(false);

        // This standard JTable client property stops an open cell edit when focus leaves the
        // table, so an edit is not left hanging in the editor.
        table.table.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
        table.table.setCellSelectionEnabled(true);

        MyTableCellRenderHeader headerRender = new MyTableCellRenderHeader(table, new Insets(0, 0, 1, 1));
        MyTableCellRenderValue valueRender = new MyTableCellRenderValue(table, new Insets(0, 0, 1, 1));

        // Renderers are looked up by the localized column title, so each name must match the title
        // given when the column was added; Distribution gets the header style and the three value
        // columns share one renderer.
        table.setFlatCellRender(Shared.getMessage("Distribution"), headerRender);
        table.setFlatCellRender(Shared.getMessage("Inc/Dec"), valueRender);
        table.setFlatCellRender(Shared.getMessage("Maximum"), valueRender);
        table.setFlatCellRender(Shared.getMessage("Synchronization"), valueRender);

        panel.setLayout(new BorderLayout());
        panel.add(table, BorderLayout.CENTER);

        // ---------------------------- SPLIT PANEL ----------------------------

        FlatSplitPane splitPane = new FlatSplitPane();

        // Zero minimum sizes let the divider move over either side; the 500-pixel preferred width
        // matches the divider position the listener enforces.
        panel.setMinimumSize(new Dimension(0, 0));
        panel.setPreferredSize(new Dimension(500, 0));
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
                // The listener is registered on this split pane, so the event source is that same
                // pane.
                FlatSplitPane splitPane = (FlatSplitPane) e.getSource();
                // The divider goes back to 500 after every resize, so any extra width goes to
                // scrollpane on the right.
                splitPane.setDividerLocation(500);
            }
        });

        setLayout(new BorderLayout());

        // The title sits above the split pane, which takes the remaining space.
        add(new FlatTitle(Shared.getMessage("Time maximum and synchronism adjustment"), 32), BorderLayout.NORTH);
        add(splitPane, BorderLayout.CENTER);
    }

}

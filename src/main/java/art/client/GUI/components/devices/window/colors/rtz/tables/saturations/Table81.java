/*
 * Shows the trolley saturation entries of an RTZ32 configuration as rows of numeric inputs, keyed
 * by each entry's number. Each row holds four detectors, four presence times, three closing groups
 * and three opening groups. The constructor builds the table in initialise and then fills it with
 * reload, which hands configuration.rtz32.trolleys.saturations to the table data and clears it on
 * any failure. The table and the inherited scrollpane share a vertical split whose divider is held
 * at 120 pixels. The table starts non-editable until editable is called.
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

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JSplitPane;
import javax.swing.ListSelectionModel;

public class Table81 extends Table {
    /**
     * initialise creates table before reload fills it; the reverse order would fail on a null
     * table.
     */
    public Table81(RTZ32_ControllerConfiguration configuration) {
        super(configuration, "table81.html");
        initialise();
        reload(configuration);
    }

    /**
     * Both components are switched together, each only if it already exists.
     */
    public void editable(boolean editable) {
        if (tableinput != null)
            tableinput.setEditable(editable);
        if (table != null)
            table.setEditable(editable);
    }

    public void reload(RTZ32_ControllerConfiguration configuration) {
        // The inherited reload runs before the rows are replaced.
        super.reload(configuration);
        try {
            // Each element of trolleys.saturations becomes one row. Missing entries are not
            // created first. A null rtz32 or trolleys throws here and ends in clearData, which
            // leaves the table empty.
            table.tableData.setData(configuration.rtz32.trolleys.saturations);

        } catch (Exception e) {
            table.tableData.clearData();
        }
    }

    private void initialise() {
        FlatPanel panel = new FlatPanel();
        table = new FlatTable("table");

        // Width values add up to 1.0: 0.09 for this column plus 14 value columns at 0.065 each
        // (0.91).
        table.tableData.addTableColumn(TableDataColumn.newTableDataColumnNumeric(Shared.getMessage("Saturation"),
                "number", 0.09f, false, true, 0));

        // Indexed array fields are addressed as "field@index"
        for (int i = 0; i < 4; i++) {
            // For i = 2 this adds the title Detector 3 bound to detectors@2, the third array
            // element; titles count from 1 while indexes count from 0.
            table.tableData.addTableColumn(newTableDataColumn(Shared.getMessage("Detector") + " " + (i + 1),
                    "detectors@" + i, 0.065f, true, true, 0, 0, 255));
        }

        for (int i = 0; i < 4; i++) {
            table.tableData.addTableColumn(newTableDataColumn(Shared.getMessage("Presence") + " " + (i + 1),
                    "presenceTimes@" + i, 0.065f, true, true, 0, 0, 255));
        }

        // Closing and Opening have three columns each, against four for Detector and Presence, and
        // the renderer loops below use the same counts.
        for (int i = 0; i < 3; i++) {
            table.tableData.addTableColumn(newTableDataColumn(Shared.getMessage("Closing") + " " + (i + 1),
                    "groupsClosing@" + i, 0.065f, true, true, 0, 0, 255));
        }

        for (int i = 0; i < 3; i++) {
            table.tableData.addTableColumn(newTableDataColumn(Shared.getMessage("Opening") + " " + (i + 1),
                    "groupsOpening@" + i, 0.065f, true, true, 0, 0, 255));
        }

        table.setFlatCellEditor(new MyFlatCellEditor(table));
        table.initialise();

        table.getLook().colorBackground = FlatGUI.lookDesign.getColor("panel.color.background");
        table.revalidate();
        // The sort column is given by its localized title and must equal the Saturation column
        // title exactly.
        table.tableData.properties.sortNameColumn = Shared.getMessage("Saturation");
        table.tableData.properties.sortAscendent = true;

        table.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.allowEditing(false);
        // Editing starts disabled; editable(boolean) is what turns it on.
        table.setEditable(false);

        // This standard JTable client property stops an open cell edit when focus leaves the
        // table.
        table.table.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
        table.table.setCellSelectionEnabled(true);

        MyTableCellRenderHeader headerRender = new MyTableCellRenderHeader(table, new Insets(0, 0, 1, 1));
        MyTableCellRenderValue valueRender = new MyTableCellRenderValue(table, new Insets(0, 0, 1, 1));

        // Renderers are keyed by the localized title, so these names must equal the column titles
        // built above.
        table.setFlatCellRender(Shared.getMessage("Saturation"), headerRender);

        // These four loops repeat the labels and counts of the column loops; if one changes
        // without the other, a value column is left without valueRender.
        for (int i = 0; i < 4; i++) {
            table.setFlatCellRender(Shared.getMessage("Detector") + " " + (i + 1), valueRender);
        }

        for (int i = 0; i < 4; i++) {
            table.setFlatCellRender(Shared.getMessage("Presence") + " " + (i + 1), valueRender);
        }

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
        // The 120-pixel preferred height matches the divider position the listener enforces; zero
        // minimum sizes let the divider reach it.
        panel.setPreferredSize(new Dimension(0, 120));
        scrollpane.setMinimumSize(new Dimension(0, 0));
        scrollpane.setPreferredSize(new Dimension(0, 0));

        splitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
        splitPane.setOneTouchExpandable();
        splitPane.changeDividerSize(16);
        splitPane.setLeftComponent(panel);
        splitPane.setRightComponent(scrollpane);

        // Keep the table at a fixed height whenever the split pane is resized
        splitPane.addComponentListener(new ComponentAdapter() {
            public void componentResized(ComponentEvent e) {
                FlatSplitPane splitPane = (FlatSplitPane) e.getSource();
                // The divider is reset to 120 after each resize, so the table keeps that height
                // and any extra space goes to scrollpane.
                splitPane.setDividerLocation(120);
            }
        });

        setLayout(new BorderLayout());

        // The title sits above the split pane, which fills the rest of the component.
        add(new FlatTitle(Shared.getMessage("Saturation Inputs / Groups"), 32), BorderLayout.NORTH);
        add(splitPane, BorderLayout.CENTER);
    }

}

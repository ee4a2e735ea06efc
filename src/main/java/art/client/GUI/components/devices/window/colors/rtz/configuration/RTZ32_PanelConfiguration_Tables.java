/*
 * Shows an RTZ32 controller configuration as a two-level set of tabs, and builds each table's view
 * only when its tab is selected. The outer pane holds ten groups, and each group is an inner
 * FlatTabbedPane whose tabs start as empty FlatPanel placeholders. One shared change listener on
 * the outer pane and on every inner pane calls selection(). selection() reads the number from the
 * selected inner tab's title, builds the matching Table from the configuration, places it in that
 * placeholder and empties the panel filled last time. selection() also adds Options and Print
 * buttons to the window menu, and deselection() removes them. Options can save the configuration
 * as a working copy, and Print switches between the tabs and a print panel.
 */
package art.client.GUI.components.devices.window.colors.rtz.configuration;

import art.client.GUI.components.devices.window.DeviceWindow;
import art.client.GUI.components.devices.window.colors.junction.configuration.PanelConfigurationGeneric;
import art.client.GUI.components.devices.window.colors.rtz.send.RTZ32_PanelSend;
import art.client.GUI.components.devices.window.colors.rtz.tables.Table;
import art.client.GUI.components.devices.window.colors.rtz.tables.actuated.Table41;
import art.client.GUI.components.devices.window.colors.rtz.tables.actuated.Table42;
import art.client.GUI.components.devices.window.colors.rtz.tables.actuated.Table43;
import art.client.GUI.components.devices.window.colors.rtz.tables.actuated.Table44;
import art.client.GUI.components.devices.window.colors.rtz.tables.actuated.Table45;
import art.client.GUI.components.devices.window.colors.rtz.tables.actuated.Table46;
import art.client.GUI.components.devices.window.colors.rtz.tables.distributions.Table11_28;
import art.client.GUI.components.devices.window.colors.rtz.tables.incompatibilities.Table91;
import art.client.GUI.components.devices.window.colors.rtz.tables.incompatibilities.Table92;
import art.client.GUI.components.devices.window.colors.rtz.tables.incompatibilities.Table93;
import art.client.GUI.components.devices.window.colors.rtz.tables.incompatibilities.Table94;
import art.client.GUI.components.devices.window.colors.rtz.tables.main.Table1;
import art.client.GUI.components.devices.window.colors.rtz.tables.main.Table2;
import art.client.GUI.components.devices.window.colors.rtz.tables.main.Table3;
import art.client.GUI.components.devices.window.colors.rtz.tables.main.Table4;
import art.client.GUI.components.devices.window.colors.rtz.tables.main.Table5;
import art.client.GUI.components.devices.window.colors.rtz.tables.main.Table6;
import art.client.GUI.components.devices.window.colors.rtz.tables.main.Table7;
import art.client.GUI.components.devices.window.colors.rtz.tables.main.Table95;
import art.client.GUI.components.devices.window.colors.rtz.tables.microregulation.Table65;
import art.client.GUI.components.devices.window.colors.rtz.tables.microregulation.Table66;
import art.client.GUI.components.devices.window.colors.rtz.tables.microregulation.Table67;
import art.client.GUI.components.devices.window.colors.rtz.tables.microregulation.Table68;
import art.client.GUI.components.devices.window.colors.rtz.tables.microregulation.Table69;
import art.client.GUI.components.devices.window.colors.rtz.tables.others.Table78;
import art.client.GUI.components.devices.window.colors.rtz.tables.others.Table79;
import art.client.GUI.components.devices.window.colors.rtz.tables.saturations.Table81;
import art.client.GUI.components.devices.window.colors.rtz.tables.saturations.Table82_85;
import art.client.GUI.components.devices.window.colors.rtz.tables.scheduler.Table50;
import art.client.GUI.components.devices.window.colors.rtz.tables.scheduler.Table51;
import art.client.GUI.components.devices.window.colors.rtz.tables.scheduler.Table52;
import art.client.GUI.components.devices.window.colors.rtz.tables.scheduler.Table53_60;
import art.client.GUI.components.devices.window.colors.rtz.tables.structures.Table33;
import art.client.GUI.components.devices.window.colors.rtz.tables.structures.Table34;
import art.client.GUI.components.devices.window.colors.rtz.tables.structures.Table35;
import art.client.GUI.components.devices.window.colors.rtz.tables.structures.Table36;
import art.client.GUI.components.devices.window.colors.rtz.tables.structures.Table37;
import art.client.GUI.components.devices.window.colors.rtz.tables.structures.Table38_40;
import art.client.GUI.components.devices.window.colors.rtz.tables.trolley.Table31;
import art.client.GUI.components.devices.window.colors.rtz.tables.trolley.Table32;
import art.client.GUI.components.devices.window.colors.rtz.tables.trolley.Table70;
import art.client.GUI.components.devices.window.colors.rtz.tables.trolley.Table71;
import art.client.GUI.components.devices.window.colors.rtz.tables.trolley.Table72;
import art.client.GUI.components.devices.window.colors.rtz.tables.trolley.Table73;
import art.client.GUI.components.devices.window.colors.rtz.tables.trolley.Table74;
import art.client.GUI.components.devices.window.colors.rtz.tables.trolley.Table75;
import art.client.GUI.components.devices.window.colors.rtz.tables.trolley.Table80;
import art.client.GUI.components.window.IDeviceWindowComponent;
import art.client.invokes.InvokesColorsRTZ32;
import art.client.models.Shared;
import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatDialog;
import art.library.gui.flat.FlatMenuItem;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatPopupMenu;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.FlatWindow;
import art.library.gui.flat.table.FlatTable;
import art.library.interop.InteropParameters;
import art.library.interop.serialization.Serialization;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_Controller;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_ControllerConfiguration;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.util.Date;
import java.util.List;
import java.util.Optional;

import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class RTZ32_PanelConfiguration_Tables extends PanelConfigurationGeneric implements IDeviceWindowComponent {

    // Properties
    private final RTZ32_Controller controller;
    /**
     * A single listener instance is registered on the outer pane and all ten inner panes, so a tab
     * change at either level reaches selection().
     */
    private MyChangeListener myChangeListener = new MyChangeListener();
    /**
     * The configuration every Table is built from, and the source of the working copy in copy().
     * It is set once in the constructor and not replaced afterwards.
     */
    private art.library.model.devices.colors.controller.RTZ32.RTZ32_ControllerConfiguration configuration = null;
    /**
     * Outer pane whose tabs must each hold a FlatTabbedPane, because selection() casts the
     * selected outer component to that type.
     */
    private FlatTabbedPane flatTabbedPane1 = null;
    /**
     * Added to the window menu by selection() and removed by deselection(); it opens the popup
     * built in options().
     */
    private FlatButton buttonOptions = null;
    /**
     * Toggles print mode through print(); it is created hidden in initialise().
     */
    private FlatButton buttonPrint = null;
    /**
     * The placeholder panel that currently hosts a built table. It is emptied before another panel
     * is filled, so at most one table view exists at a time.
     */
    private FlatPanel currentPanel = null;

    // Constructor
    public RTZ32_PanelConfiguration_Tables(RTZ32_Controller controller, RTZ32_ControllerConfiguration configuration) {
        // The controller is kept only for the print panel; the configuration feeds the table views
        // and the copy.
        this.controller = controller;
        this.configuration = configuration;
        // Builds the buttons and every tab, but no table yet. The first table appears only when a
        // tab change triggers selection().
        initialise();
    }

    // Functions
    @Override
    public void selection() {
        // Adds the menu buttons only when the inherited enableMenuButtons flag is set and this
        // panel is not nested inside an RTZ32_PanelSend. Any failure, such as a root that is not a
        // FlatWindow, is swallowed so that the table part below still runs.
        try {
            if (enableMenuButtons) {
                FlatWindow window = (FlatWindow) SwingUtilities.getRoot(this);
                // Walks this panel's parent components; a count of zero RTZ32_PanelSend ancestors
                // lets the buttons be added.
                if (ArticSwingUtils
                        .getParentComponents(this)
                        .stream()
                        .filter((com) -> com instanceof RTZ32_PanelSend).count() <= 0) {
                    window.addButtonMenu(buttonOptions);
                    window.addButtonSeparator();
                    window.addButtonMenu(buttonPrint);
                }
            }
        } catch (Exception e) {
        }
        // Builds the table for the inner tab that is selected now. Any exception, such as a root
        // still lacking tabs or a failed Table constructor, leaves the display as it was.
        try {
            // The selected outer tab is always an inner FlatTabbedPane, and its selected tab is
            // the placeholder FlatPanel that will host the table.
            FlatTabbedPane component = (FlatTabbedPane) this.flatTabbedPane1.getSelectedComponent();
            FlatPanel panel = (FlatPanel) component.getSelectedComponent();
            panel.setLayout(new BorderLayout());
            // Titles have the form "<message for Table> <number>", so element 1 of the split is
            // the number text, e.g. "Table 38-40" gives "38-40". This relies on the message for
            // "Table" containing no space; otherwise index 1 would be part of that word and no
            // case would match.
            String name = component.getTitleAt(component.getSelectedIndex()).split(" ")[1];
            Table table = null;
            // Each case maps a title number to its Table class. A number with no case leaves table
            // null.
            switch (name) {
                case "1":
                    table = new Table1(this.configuration);
                    break;
                case "2":
                    table = new Table2(this.configuration);
                    break;
                case "3":
                    table = new Table3(this.configuration);
                    break;
                case "4":
                    table = new Table4(this.configuration);
                    break;
                case "5":
                    table = new Table5(this.configuration);
                    break;
                case "6":
                    table = new Table6(this.configuration);
                    break;
                case "7":
                    table = new Table7(this.configuration);
                    break;
                case "95":
                    table = new Table95(this.configuration);
                    break;
                case "33":
                    table = new Table33(this.configuration);
                    break;
                case "34":
                    table = new Table34(this.configuration);
                    break;
                case "35":
                    table = new Table35(this.configuration);
                    break;
                case "36":
                    table = new Table36(this.configuration);
                    break;
                case "37":
                    table = new Table37(this.configuration);
                    break;
                case "38-40":
                    table = new Table38_40(this.configuration);
                    break;
                // Tables 11 to 28 share Table11_28, which takes the title number minus 10 as its
                // index. For example "11" gives 1, "20" gives 10 and "28" gives 18.
                case "11":
                    table = new Table11_28(this.configuration, 1);
                    break;
                case "12":
                    table = new Table11_28(this.configuration, 2);
                    break;
                case "13":
                    table = new Table11_28(this.configuration, 3);
                    break;
                case "14":
                    table = new Table11_28(this.configuration, 4);
                    break;
                case "15":
                    table = new Table11_28(this.configuration, 5);
                    break;
                case "16":
                    table = new Table11_28(this.configuration, 6);
                    break;
                case "17":
                    table = new Table11_28(this.configuration, 7);
                    break;
                case "18":
                    table = new Table11_28(this.configuration, 8);
                    break;
                case "19":
                    table = new Table11_28(this.configuration, 9);
                    break;
                case "20":
                    table = new Table11_28(this.configuration, 10);
                    break;
                case "21":
                    table = new Table11_28(this.configuration, 11);
                    break;
                case "22":
                    table = new Table11_28(this.configuration, 12);
                    break;
                case "23":
                    table = new Table11_28(this.configuration, 13);
                    break;
                case "24":
                    table = new Table11_28(this.configuration, 14);
                    break;
                case "25":
                    table = new Table11_28(this.configuration, 15);
                    break;
                case "26":
                    table = new Table11_28(this.configuration, 16);
                    break;
                case "27":
                    table = new Table11_28(this.configuration, 17);
                    break;
                case "28":
                    table = new Table11_28(this.configuration, 18);
                    break;
                case "41":
                    table = new Table41(this.configuration);
                    break;
                case "42":
                    table = new Table42(this.configuration);
                    break;
                case "43":
                    table = new Table43(this.configuration);
                    break;
                case "44":
                    table = new Table44(this.configuration);
                    break;
                case "45":
                    table = new Table45(this.configuration);
                    break;
                case "46":
                    table = new Table46(this.configuration);
                    break;
                case "50":
                    table = new Table50(this.configuration);
                    break;
                case "51":
                    table = new Table51(this.configuration);
                    break;
                case "52":
                    table = new Table52(this.configuration);
                    break;
                // Tables 53 to 60 share Table53_60, which takes (title number − 53) × 10 as its
                // argument. For example "53" gives 0, "56" gives 30 and "60" gives 70.
                case "53":
                    table = new Table53_60(this.configuration, 0);
                    break;
                case "54":
                    table = new Table53_60(this.configuration, 10);
                    break;
                case "55":
                    table = new Table53_60(this.configuration, 20);
                    break;
                case "56":
                    table = new Table53_60(this.configuration, 30);
                    break;
                case "57":
                    table = new Table53_60(this.configuration, 40);
                    break;
                case "58":
                    table = new Table53_60(this.configuration, 50);
                    break;
                case "59":
                    table = new Table53_60(this.configuration, 60);
                    break;
                case "60":
                    table = new Table53_60(this.configuration, 70);
                    break;
                case "65":
                    table = new Table65(this.configuration);
                    break;
                case "66":
                    table = new Table66(this.configuration);
                    break;
                case "67":
                    table = new Table67(this.configuration);
                    break;
                case "68":
                    table = new Table68(this.configuration);
                    break;
                case "69":
                    table = new Table69(this.configuration);
                    break;
                case "91":
                    table = new Table91(this.configuration);
                    break;
                case "92":
                    table = new Table92(this.configuration);
                    break;
                case "93":
                    table = new Table93(this.configuration);
                    break;
                case "94":
                    table = new Table94(this.configuration);
                    break;
                case "31":
                    table = new Table31(this.configuration);
                    break;
                case "32":
                    table = new Table32(this.configuration);
                    break;
                case "70":
                    table = new Table70(this.configuration);
                    break;
                case "71":
                    table = new Table71(this.configuration);
                    break;
                case "72":
                    table = new Table72(this.configuration);
                    break;
                case "73":
                    table = new Table73(this.configuration);
                    break;
                case "74":
                    table = new Table74(this.configuration);
                    break;
                case "75":
                    table = new Table75(this.configuration);
                    break;
                case "80":
                    table = new Table80(this.configuration);
                    break;
                case "81":
                    table = new Table81(this.configuration);
                    break;
                // Tables 82 to 85 share Table82_85, which is passed the table number itself, 82 to
                // 85.
                case "82":
                    table = new Table82_85(this.configuration, 82);
                    break;
                case "83":
                    table = new Table82_85(this.configuration, 83);
                    break;
                case "84":
                    table = new Table82_85(this.configuration, 84);
                    break;
                case "85":
                    table = new Table82_85(this.configuration, 85);
                    break;
                case "78":
                    table = new Table78(this.configuration);
                    break;
                case "79":
                    table = new Table79(this.configuration);
                    break;
            }
            // Finds every FlatTable nested anywhere inside the built view and turns off header
            // sorting on each one.
            if (table != null) {
                List<FlatTable> lTables = ArticSwingUtils.getComponentsOfType(table, FlatTable.class);
                lTables.forEach((t) -> {
                    t.tableHeaderRenderer.enableSorting(false);
                });
            }
            // Emptying the previously filled panel drops its table. Returning to that tab later
            // runs selection() again and builds a fresh table from the configuration.
            if (currentPanel != null) {
                currentPanel.removeAll();
            }
            // Clears the target placeholder as well, which covers the case where it is the same
            // panel as currentPanel.
            panel.removeAll();
            // "Center" is the BorderLayout.CENTER constraint, so the table fills the placeholder.
            panel.add(table, "Center");
            // Remembers this panel so the next selection() can empty it.
            currentPanel = panel;
        } catch (Exception e) {
        }
    }

    @Override
    public void deselection() {
        // Removes both buttons from the enclosing FlatWindow menu. Failures, for example when the
        // panel is not under a FlatWindow, are ignored.
        try {
            FlatWindow window = (FlatWindow) SwingUtilities.getRoot(this);
            window.removeComponentMenu(this.buttonOptions);
            window.removeComponentMenu(this.buttonPrint);
        } catch (Exception e) {
        }
    }

    /**
     * Creates the two menu buttons and ten inner panes, then nests the inner panes in the outer
     * pane. Tab titles must keep the "Table N" form, because selection() looks tables up by the
     * text after the space.
     */
    private void initialise() {

        // Options button
        this.buttonOptions = new FlatButton(Shared.getMessage("&Options"));
        this.buttonOptions.setIcon(art.library.utils.resources.Resources.getResourceURL("data/art.client/icons/24x24/settings.png"));
        // Width comes from the button's text width; the height is given as 0.
        this.buttonOptions.setPreferredSize(new Dimension(this.buttonOptions.getStringWidth(), 0));
        this.buttonOptions.setVisible(true);
        this.buttonOptions.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                RTZ32_PanelConfiguration_Tables.this.options();
            }
        });

        // Print button
        this.buttonPrint = new FlatButton(Shared.getMessage("&Print"));
        this.buttonPrint.setIcon(art.library.utils.resources.Resources.getResourceURL("data/art.client/icons/24x24/print49.png"));
        this.buttonPrint.setPreferredSize(new Dimension(this.buttonPrint.getStringWidth(), 0));
        // The print button starts hidden, unlike the options button.
        this.buttonPrint.setVisible(false);
        this.buttonPrint.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                RTZ32_PanelConfiguration_Tables.this.print();
            }
        });

        // Flat tabbed pane
        this.flatTabbedPane1 = new FlatTabbedPane();

        // ----------------------------------------------------------
        // Tables 1, 2, 3, 4, 5, 6, 7 and 95
        // ----------------------------------------------------------
        // Main ----------------------------------------------------
        FlatTabbedPane flatTabbedPane1_1 = new FlatTabbedPane();
        flatTabbedPane1_1.addTab(Shared.getMessage("Table") + " 1", new FlatPanel());
        flatTabbedPane1_1.addTab(Shared.getMessage("Table") + " 2", new FlatPanel());
        flatTabbedPane1_1.addTab(Shared.getMessage("Table") + " 3", new FlatPanel());
        flatTabbedPane1_1.addTab(Shared.getMessage("Table") + " 4", new FlatPanel());
        flatTabbedPane1_1.addTab(Shared.getMessage("Table") + " 5", new FlatPanel());
        flatTabbedPane1_1.addTab(Shared.getMessage("Table") + " 6", new FlatPanel());
        flatTabbedPane1_1.addTab(Shared.getMessage("Table") + " 7", new FlatPanel());
        flatTabbedPane1_1.addTab(Shared.getMessage("Table") + " 95", new FlatPanel());

        // The indices are tab positions, not table numbers: 4 and 5 here are Tables 5 and 6.
        // Adding or reordering tabs changes which tables get the (197, 224, 180) background and
        // the opaque flag.
        for (int edit : new int[]{4, 5}) {
            flatTabbedPane1_1.getTab(edit).label.getLook().colorBackground = new Color(197, 224, 180);
            flatTabbedPane1_1.getTab(edit).label.getLook().opaque = true;
        }
        // ----------------------------------------------------------
        // Tables 33, 34, 35, 36, 37 and 38-40
        // ----------------------------------------------------------
        // Structures and emergency --------------------------------
        FlatTabbedPane flatTabbedPane1_2 = new FlatTabbedPane();
        flatTabbedPane1_2.addTab(Shared.getMessage("Table") + " 33", new FlatPanel());
        flatTabbedPane1_2.addTab(Shared.getMessage("Table") + " 34", new FlatPanel());
        flatTabbedPane1_2.addTab(Shared.getMessage("Table") + " 35", new FlatPanel());
        flatTabbedPane1_2.addTab(Shared.getMessage("Table") + " 36", new FlatPanel());
        flatTabbedPane1_2.addTab(Shared.getMessage("Table") + " 37", new FlatPanel());
        flatTabbedPane1_2.addTab(Shared.getMessage("Table") + " 38-40", new FlatPanel());

        // Positions 0, 1 and 5 are Tables 33, 34 and 38-40.
        for (int edit : new int[]{0, 1, 5}) {
            flatTabbedPane1_2.getTab(edit).label.getLook().colorBackground = new Color(197, 224, 180);
            flatTabbedPane1_2.getTab(edit).label.getLook().opaque = true;
        }
        // ----------------------------------------------------------
        // Tables 11 to 28
        // ----------------------------------------------------------
        // Distributions --------------------------------------------
        FlatTabbedPane flatTabbedPane1_3 = new FlatTabbedPane();
        // Gives the titles "Table 11" to "Table 28", which match the cases handled by Table11_28
        // in selection().
        for (int i = 11; i <= 28; i++) {
            flatTabbedPane1_3.addTab(Shared.getMessage("Table") + " " + i, new FlatPanel());
        }
        // ----------------------------------------------------------
        // Tables 41, 42, 43, 44, 45 and 46
        // ----------------------------------------------------------
        // Actuated -------------------------------------------------
        FlatTabbedPane flatTabbedPane1_4 = new FlatTabbedPane();
        flatTabbedPane1_4.addTab(Shared.getMessage("Table") + " 41", new FlatPanel());
        flatTabbedPane1_4.addTab(Shared.getMessage("Table") + " 42", new FlatPanel());
        flatTabbedPane1_4.addTab(Shared.getMessage("Table") + " 43", new FlatPanel());
        flatTabbedPane1_4.addTab(Shared.getMessage("Table") + " 44", new FlatPanel());
        flatTabbedPane1_4.addTab(Shared.getMessage("Table") + " 45", new FlatPanel());
        flatTabbedPane1_4.addTab(Shared.getMessage("Table") + " 46", new FlatPanel());

        // Positions 0 to 3 are Tables 41 to 44; Tables 45 and 46 keep the default look.
        for (int edit : new int[]{0, 1, 2, 3}) {
            flatTabbedPane1_4.getTab(edit).label.getLook().colorBackground = new Color(197, 224, 180);
            flatTabbedPane1_4.getTab(edit).label.getLook().opaque = true;
        }

        // ----------------------------------------------------------
        // Tables 50, 51, 52 and 53 to 60
        // ----------------------------------------------------------
        // Hourly tables --------------------------------------------
        FlatTabbedPane flatTabbedPane1_5 = new FlatTabbedPane();
        flatTabbedPane1_5.addTab(Shared.getMessage("Table") + " 50", new FlatPanel());
        flatTabbedPane1_5.addTab(Shared.getMessage("Table") + " 51", new FlatPanel());
        flatTabbedPane1_5.addTab(Shared.getMessage("Table") + " 52", new FlatPanel());
        flatTabbedPane1_5.addTab(Shared.getMessage("Table") + " 53", new FlatPanel());
        flatTabbedPane1_5.addTab(Shared.getMessage("Table") + " 54", new FlatPanel());
        flatTabbedPane1_5.addTab(Shared.getMessage("Table") + " 55", new FlatPanel());
        flatTabbedPane1_5.addTab(Shared.getMessage("Table") + " 56", new FlatPanel());
        flatTabbedPane1_5.addTab(Shared.getMessage("Table") + " 57", new FlatPanel());
        flatTabbedPane1_5.addTab(Shared.getMessage("Table") + " 58", new FlatPanel());
        flatTabbedPane1_5.addTab(Shared.getMessage("Table") + " 59", new FlatPanel());
        flatTabbedPane1_5.addTab(Shared.getMessage("Table") + " 60", new FlatPanel());
        // All eleven positions are listed, so every tab from Table 50 to Table 60 is highlighted.
        for (int edit : new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10}) {
            flatTabbedPane1_5.getTab(edit).label.getLook().colorBackground = new Color(197, 224, 180);
            flatTabbedPane1_5.getTab(edit).label.getLook().opaque = true;
        }

        // ----------------------------------------------------------
        // Tables 65, 66, 67, 68 and 69
        // ----------------------------------------------------------
        // Microregulation ------------------------------------------
        FlatTabbedPane flatTabbedPane1_6 = new FlatTabbedPane();
        flatTabbedPane1_6.addTab(Shared.getMessage("Table") + " 65", new FlatPanel());
        flatTabbedPane1_6.addTab(Shared.getMessage("Table") + " 66", new FlatPanel());
        flatTabbedPane1_6.addTab(Shared.getMessage("Table") + " 67", new FlatPanel());
        flatTabbedPane1_6.addTab(Shared.getMessage("Table") + " 68", new FlatPanel());
        flatTabbedPane1_6.addTab(Shared.getMessage("Table") + " 69", new FlatPanel());
        // All five microregulation tabs, Tables 65 to 69, are highlighted.
        for (int edit : new int[]{0, 1, 2, 3, 4}) {
            flatTabbedPane1_6.getTab(edit).label.getLook().colorBackground = new Color(197, 224, 180);
            flatTabbedPane1_6.getTab(edit).label.getLook().opaque = true;
        }

        // ----------------------------------------------------------
        // Tables 91, 92, 93 and 94
        // ----------------------------------------------------------
        // Incompatibilities --------------------------------------------
        FlatTabbedPane flatTabbedPane1_7 = new FlatTabbedPane();
        // No highlight loop follows for this group, so Tables 91 to 94 keep the default tab look.
        flatTabbedPane1_7.addTab(Shared.getMessage("Table") + " 91", new FlatPanel());
        flatTabbedPane1_7.addTab(Shared.getMessage("Table") + " 92", new FlatPanel());
        flatTabbedPane1_7.addTab(Shared.getMessage("Table") + " 93", new FlatPanel());
        flatTabbedPane1_7.addTab(Shared.getMessage("Table") + " 94", new FlatPanel());

        // ----------------------------------------------------------
        // Tables 31, 32, 70, 71, 72, 73, 74, 75 and 80
        // ----------------------------------------------------------
        // Trolleys -----------------------------------------------
        FlatTabbedPane flatTabbedPane1_8 = new FlatTabbedPane();
        flatTabbedPane1_8.addTab(Shared.getMessage("Table") + " 31", new FlatPanel());
        flatTabbedPane1_8.addTab(Shared.getMessage("Table") + " 32", new FlatPanel());
        flatTabbedPane1_8.addTab(Shared.getMessage("Table") + " 70", new FlatPanel());
        flatTabbedPane1_8.addTab(Shared.getMessage("Table") + " 71", new FlatPanel());
        flatTabbedPane1_8.addTab(Shared.getMessage("Table") + " 72", new FlatPanel());
        flatTabbedPane1_8.addTab(Shared.getMessage("Table") + " 73", new FlatPanel());
        flatTabbedPane1_8.addTab(Shared.getMessage("Table") + " 74", new FlatPanel());
        flatTabbedPane1_8.addTab(Shared.getMessage("Table") + " 75", new FlatPanel());
        flatTabbedPane1_8.addTab(Shared.getMessage("Table") + " 80", new FlatPanel());

        // Positions 0 to 4 and 7 are Tables 31, 32, 70, 71, 72 and 75; Tables 73, 74 and 80 are
        // not highlighted.
        for (int edit : new int[]{0, 1, 2, 3, 4, 7}) {
            flatTabbedPane1_8.getTab(edit).label.getLook().colorBackground = new Color(197, 224, 180);
            flatTabbedPane1_8.getTab(edit).label.getLook().opaque = true;
        }

        // ----------------------------------------------------------
        // Tables 81, 82-85
        // ----------------------------------------------------------
        // Saturations --------------------------------------------
        FlatTabbedPane flatTabbedPane1_9 = new FlatTabbedPane();
        flatTabbedPane1_9.addTab(Shared.getMessage("Table") + " 81", new FlatPanel());
        flatTabbedPane1_9.addTab(Shared.getMessage("Table") + " 82", new FlatPanel());
        flatTabbedPane1_9.addTab(Shared.getMessage("Table") + " 83", new FlatPanel());
        flatTabbedPane1_9.addTab(Shared.getMessage("Table") + " 84", new FlatPanel());
        flatTabbedPane1_9.addTab(Shared.getMessage("Table") + " 85", new FlatPanel());
        // All five saturation tabs, Tables 81 to 85, are highlighted.
        for (int edit : new int[]{0, 1, 2, 3, 4}) {
            flatTabbedPane1_9.getTab(edit).label.getLook().colorBackground = new Color(197, 224, 180);
            flatTabbedPane1_9.getTab(edit).label.getLook().opaque = true;
        }

        // ----------------------------------------------------------
        // Tables 78 and 79
        // ----------------------------------------------------------
        // Others ---------------------------------------------------
        FlatTabbedPane flatTabbedPane1_10 = new FlatTabbedPane();
        flatTabbedPane1_10.addTab(Shared.getMessage("Table") + " 78", new FlatPanel());
        flatTabbedPane1_10.addTab(Shared.getMessage("Table") + " 79", new FlatPanel());
        // Only position 0, Table 78, is highlighted.
        for (int edit : new int[]{0}) {
            flatTabbedPane1_10.getTab(edit).label.getLook().colorBackground = new Color(197, 224, 180);
            flatTabbedPane1_10.getTab(edit).label.getLook().opaque = true;
        }

        // Add to flat tabbed pane 1
        this.flatTabbedPane1.addTab(Shared.getMessage("Main"), flatTabbedPane1_1);
        this.flatTabbedPane1.addTab(Shared.getMessage("Structures and emergency"), flatTabbedPane1_2);
        this.flatTabbedPane1.addTab(Shared.getMessage("Distributions"), flatTabbedPane1_3);
        this.flatTabbedPane1.addTab(Shared.getMessage("Actuated"), flatTabbedPane1_4);
        this.flatTabbedPane1.addTab(Shared.getMessage("Hourly tables"), flatTabbedPane1_5);
        this.flatTabbedPane1.addTab(Shared.getMessage("Microregulation"), flatTabbedPane1_6);
        this.flatTabbedPane1.addTab(Shared.getMessage("Incompatibilities"), flatTabbedPane1_7);
        this.flatTabbedPane1.addTab(Shared.getMessage("Trolleys"), flatTabbedPane1_8);
        this.flatTabbedPane1.addTab(Shared.getMessage("Saturations"), flatTabbedPane1_9);
        this.flatTabbedPane1.addTab(Shared.getMessage("Others"), flatTabbedPane1_10);

        // Change listeners
        this.flatTabbedPane1.addChangeListener(this.myChangeListener);
        flatTabbedPane1_1.addChangeListener(this.myChangeListener);
        flatTabbedPane1_2.addChangeListener(this.myChangeListener);
        flatTabbedPane1_3.addChangeListener(this.myChangeListener);
        flatTabbedPane1_4.addChangeListener(this.myChangeListener);
        flatTabbedPane1_5.addChangeListener(this.myChangeListener);
        flatTabbedPane1_6.addChangeListener(this.myChangeListener);
        flatTabbedPane1_7.addChangeListener(this.myChangeListener);
        flatTabbedPane1_8.addChangeListener(this.myChangeListener);
        flatTabbedPane1_9.addChangeListener(this.myChangeListener);
        flatTabbedPane1_10.addChangeListener(this.myChangeListener);

        // Title allow change
        flatTabbedPane1_1.allowTitleChange(false);
        flatTabbedPane1_2.allowTitleChange(false);
        flatTabbedPane1_3.allowTitleChange(false);
        flatTabbedPane1_4.allowTitleChange(false);
        flatTabbedPane1_5.allowTitleChange(false);
        flatTabbedPane1_6.allowTitleChange(false);
        flatTabbedPane1_7.allowTitleChange(false);
        flatTabbedPane1_8.allowTitleChange(false);
        flatTabbedPane1_9.allowTitleChange(false);
        flatTabbedPane1_10.allowTitleChange(false);

        // Layout
        this.setLayout(new BorderLayout());
        // The tabbed pane is the only child at first; print() later swaps it for a print panel at
        // index 0.
        this.add(this.flatTabbedPane1, BorderLayout.CENTER);
    }

    private void options() {
        try {
            // The popup holds at most one item, "Copy to working". In a historical window
            // (isHistoricalWindow is inherited) the item is left out, and the empty menu is still
            // shown.
            FlatPopupMenu menu = new FlatPopupMenu();

            // Copy ------------------------------------------------------------
            FlatMenuItem menuitem = new FlatMenuItem();
            menuitem.setText(Shared.getMessage("Copy to working"));
            menuitem.setStayOpen(false);
            menuitem.addActionListener(new java.awt.event.ActionListener() {
                @Override
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    try {
                        // Errors from copy() are swallowed here; copy() itself reports most errors
                        // in a dialog.
                        RTZ32_PanelConfiguration_Tables.this.copy();
                    } catch (Exception e) {

                    }
                }
            });

            // Add
            if (!this.isHistoricalWindow()) {
                menu.add(menuitem);
            }

            // Visualize --------------------------------------------------------------------
            FlatWindow window = (FlatWindow) SwingUtilities.getRoot(this);
            // Converts a point from the options button's coordinates into window coordinates so
            // the popup can be placed relative to the window.
            Point p = SwingUtilities.convertPoint(this.buttonOptions, 0, this.buttonOptions.getY(), window);

            // Listener
            menu.addPopupMenuListener(new javax.swing.event.PopupMenuListener() {
                @Override
                public void popupMenuWillBecomeVisible(javax.swing.event.PopupMenuEvent e) {
                }

                @Override
                public void popupMenuWillBecomeInvisible(javax.swing.event.PopupMenuEvent e) {
                    // The window is repainted both when the popup hides and when it is cancelled.
                    window.repaint();
                }

                @Override
                public void popupMenuCanceled(javax.swing.event.PopupMenuEvent e) {
                    window.repaint();
                }
            });

            // Show
            menu.show(window, p.x, p.y + this.buttonOptions.getHeight() - 4);
        } catch (Exception e) {
        }
    }

    private void copy() {

        // Resolved before the try so the error dialog in the catch has a parent window.
        FlatWindow window = (FlatWindow) SwingUtilities.getRoot(this);

        try {

            // Message
            String message = Shared.getMessage("This will replace current working copy.") + "\r\n";
            message += Shared.getMessage("Do you really want to continue?");

            // Show message
            int answer = FlatDialog.showDialog(window, Shared.getMessage("Copying"), message, true, FlatDialog.QUESTION);
            // Only answer 0 goes ahead; any other result of the question dialog cancels without
            // saving.
            if (answer != 0) {
                return;
            }

            // Executes the copy
            RTZ32_Controller rtz = (RTZ32_Controller) (DeviceWindow.class.cast(window)).getDevice();

            // Program information
            art.library.model.devices.colors.controller.RTZ32.information.RTZ32_Information_Program programInformation = new art.library.model.devices.colors.controller.RTZ32.information.RTZ32_Information_Program();
            programInformation.device = rtz.getIdentifier();
            programInformation.program = 0; // Working copy
            programInformation.username = Shared.model.currentSession.getUsernamesString();
            // The creation time and the session's user names are filled in at copy time.
            programInformation.creation = new Date();
            programInformation.description = Shared.getMessage("Working copy");
            // The configuration shown in the tabs is passed through Serialization.clone before it
            // is attached to the program record.
            programInformation.configuration = Serialization.clone(this.configuration);

            // Parameters
            InteropParameters parameters = new InteropParameters();
            parameters.addBodycontent(programInformation);
            // Saves the program without validation. Only whether the Optional holds a value
            // decides success; the validation result inside it is not inspected.
            Optional<art.library.model.devices.colors.controller.RTZ32.types.RTZ32_Validation_Result> resultOpt = InvokesColorsRTZ32.saveProgramNoValidation(rtz, programInformation);

            // Result
            if (resultOpt.isPresent()) {
                // A present result gives the success dialog; an empty Optional gives the generic
                // error dialog.
                FlatDialog.showDialog(window, Shared.getMessage("Information"), Shared.getMessage("Program copied succesfully"), true, FlatDialog.INFORMATION);
            } else {
                FlatDialog.showDialog(window, Shared.getMessage("Error"), Shared.getMessage("Unespected error while copying"), true, FlatDialog.ERROR);
            }
        } catch (Exception exception) {
            // Any exception, including a failed cast or a failed save, is reported with its own
            // message.
            FlatDialog.showDialog(window, Shared.getMessage("Error"), exception.getMessage(), true, FlatDialog.ERROR);
        }
    }

    private void print() {

        // Resolved before the try so the error dialog in the catch has a parent window.
        FlatWindow window = (FlatWindow) SwingUtilities.getRoot(this);

        try {

            // Check if in print
            if (this.getComponent(0) instanceof RTZ32_PanelConfiguration_Tables_Print) {
                this.add(this.flatTabbedPane1, BorderLayout.CENTER);
                this.remove(this.getComponent(0));
                return;
            }

            // Execute the print
            RTZ32_PanelConfiguration_Tables_Print panelprint = new RTZ32_PanelConfiguration_Tables_Print(this.controller, this.configuration, this.flatTabbedPane1);
            this.setLayout(new BorderLayout());
            // removeAll also detaches the tabbed pane from this panel, which is why leaving print
            // mode has to add it back.
            this.removeAll();
            this.add(panelprint, BorderLayout.CENTER);

        } catch (Exception exception) {
            FlatDialog.showDialog(window, Shared.getMessage("Error"), exception.getMessage(), true, FlatDialog.ERROR);
        }
    }

    // Privates
    private class MyChangeListener implements ChangeListener {

        @Override
        public void stateChanged(ChangeEvent e) {
            // Every state change, from either pane level, runs selection() and rebuilds the table,
            // even when the newly selected tab was built before.
            RTZ32_PanelConfiguration_Tables.this.selection();
        }
    }
}

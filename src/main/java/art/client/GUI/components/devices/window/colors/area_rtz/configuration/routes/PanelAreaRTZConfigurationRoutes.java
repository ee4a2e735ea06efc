/*
 * Edits the route list of an RTZ32 area device, working on a configuration held by
 * AreaRTZConfigurationManager. The left side is a route table, and one selection event there
 * drives three things: the selected-route form, the junction selection tables and whether the
 * remove button is enabled. Adding or removing a route changes the working configuration's routes
 * list directly and then runs the reload lambda, which rebuilds the table from that list.
 * initialise must run first, because the table, the lambda and the child panels are created there.
 * Saving goes through the manager, and a change reported by the manager reloads the table.
 */
package art.client.GUI.components.devices.window.colors.area_rtz.configuration.routes;

import art.client.GUI.components.ArticFlatPanel;
import art.client.GUI.components.devices.window.Abstract.Actions.AbstractGenericDevicePanel;
import art.client.GUI.components.devices.window.colors.area_rtz.configuration.common.AreaRTZConfigurationManager;
import art.client.GUI.components.devices.window.colors.area_rtz.configuration.common.IConfigurationManagementSubscriber;
import art.client.GUI.components.devices.window.colors.area_rtz.configuration.common.IJunctionSupplier;
import art.client.GUI.components.window.ArticWindow;
import art.client.GUI.components.window.GuiManager;
import art.client.models.Shared;
import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatSplitPane;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.FlatToast;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.model.devices.Device;
import art.library.model.devices.colors.areartz.RTZ32_Area;
import art.library.model.devices.colors.areartz.information.RTZ32_AreaInformation_Route;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.JComponent;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class PanelAreaRTZConfigurationRoutes extends AbstractGenericDevicePanel<RTZ32_Area> implements IJunctionSupplier, IConfigurationManagementSubscriber {
    
    /**
     * The last value passed to edit; the form reads it when it is built, and selection reads it to
     * decide whether to add the buttons.
     */
    private boolean isEditing = false;
    private AreaRTZConfigurationManager configurationManager;
    private FlatButton buttonAddRoute;
    private FlatButton buttonRemoveRoute;
    private FlatTableVerticalFilter tableCurrentRoutes;
    /**
     * Assigned in getPanelLeft; reload, addNewRoute and removeRoute all run it, so none of them
     * work before initialise.
     */
    private Runnable reloadTableCurrentRoutes;
    private PanelAreaRTZConfigurationRouteSelectionTables panelAreaConfigurationRouteJunctions;
    private PanelSelectedRoute panelSelectedRoute;
    /**
     * True between selection and deselection while a parent window exists; edit uses it to refresh
     * the window's buttons.
     */
    private boolean selected;

    public PanelAreaRTZConfigurationRoutes(RTZ32_Area device) {
        super(device);
    }

    @Override
    protected void initialise() {
        // Passes this panel, which is both a junction supplier and a configuration subscriber, to
        // the manager for this device.
        configurationManager = AreaRTZConfigurationManager.getConfigurationManagerInstance(device, this);
        // Built before the split pane because the listeners in getPanelLeft and the edit call in
        // getPanelRight both use it.
        panelAreaConfigurationRouteJunctions = new PanelAreaRTZConfigurationRouteSelectionTables();
        createButtons();

        // Java evaluates arguments left to right, so getPanelLeft creates the table before
        // getPanelRight calls edit, which uses that table.
        FlatSplitPane mainSplitPane = (FlatSplitPane) ArticSwingUtils.getHorizontalSplitPane(getPanelLeft(), getPanelRight());
        mainSplitPane.setDividerLocation(0.5);

        setLayout(new BorderLayout());
        add(mainSplitPane, BorderLayout.CENTER);

        revalidate();
        repaint();
    }

    private JComponent getPanelLeft() {
        tableCurrentRoutes = getTableConfigurationRoutes();

        reloadTableCurrentRoutes = () -> {
            // The rows are the working list's own route objects, so a selected row is the same
            // object the form writes into and removeRoute removes.
            tableCurrentRoutes.tableData.setData(configurationManager.getWorkingConfiguration().routes.toArray());
            // The selection is dropped on every reload, so after an add, remove or save the user
            // must select a route again.
            tableCurrentRoutes.clearSelection();
            tableCurrentRoutes.repaint();
        };

        // The form shows only the first selected row; a null or empty selection blanks it.
        tableCurrentRoutes.addFlatTableListener(ArticSwingUtils.getFlatTableListenerSelection(c -> {
            panelSelectedRoute.setSelectedRoute(c != null && c.length > 0 ? (RTZ32_AreaInformation_Route)c[0] : null);
        }));
        // The junction tables receive the whole selection array, not just the first route.
        tableCurrentRoutes.addFlatTableListener(ArticSwingUtils.getFlatTableListenerSelection(c ->
        panelAreaConfigurationRouteJunctions.setSelectedRoute(c)
        ));

        tableCurrentRoutes.addFlatTableListener(ArticSwingUtils.getFlatTableListenerSelection(c ->
        buttonRemoveRoute.setEnabled(c != null && c.length > 0)
        ));

        return tableCurrentRoutes;
    }

    private JComponent getPanelRight() {
        FlatTabbedPane tabbedPane = new FlatTabbedPane();
        tabbedPane.allowTitleChange(false);

        FlatPanel selectedRoutePanel = new FlatPanel();
        // panelSelectedRoute is still null here, so edit skips it; the form reads isEditing itself
        // when it is built.
        edit(isEditing);

        panelSelectedRoute = new PanelSelectedRoute();

        selectedRoutePanel.setLayout(new BorderLayout());
        selectedRoutePanel.add(panelSelectedRoute.withBottomBorder(), BorderLayout.NORTH);
        selectedRoutePanel.add(ArticSwingUtils.getPanelWithBorders(panelAreaConfigurationRouteJunctions, ArticSwingUtils.Border.TOP), BorderLayout.CENTER);

        tabbedPane.addTab(Shared.getMessage("Information"), selectedRoutePanel);

        return tabbedPane;
    }

    /**
     * The buttons are only created here. selection puts them into the window menu, and only in
     * edit mode. Remove starts disabled until a row is selected.
     */
    public void createButtons() {
        this.buttonAddRoute = new FlatButton(Shared.getMessage("Add route"));
        this.buttonAddRoute.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/add_route.png"));
        this.buttonAddRoute.addActionListener(evt -> addNewRoute());

        this.buttonRemoveRoute = new FlatButton(Shared.getMessage("Remove route"));
        this.buttonRemoveRoute.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/remove_route.png"));
        this.buttonRemoveRoute.addActionListener(evt-> removeRoute());
        this.buttonRemoveRoute.setEnabled(false);
    }

    @Override
    public void saveChanges() {
        // Without pending changes nothing is saved and no toast appears.
        if(!configurationManager.hasChanges()) return;

        if(configurationManager.saveChanges()) {
            FlatToast.showToast(SwingUtilities.getWindowAncestor(this), Shared.getMessage("Changes succesfully saved"), FlatToast.INFORMATION_TOAST);
            // The reload rebuilds the table from the working configuration and clears the
            // selection.
            reload();
        }
        else {
            FlatToast.showToast(super.getParentWindow().get(), Shared.getMessage("Changes could not be saved"), FlatToast.ERROR_TOAST);
        }
    }

    private void addNewRoute() {
        RTZ32_AreaInformation_Route route = new RTZ32_AreaInformation_Route();
        // Takes the lowest unused number; with routes numbered 0, 1 and 3 the new route gets 2.
        route.number = getFirstAvailableNumber();
        // With number 2 the name is the translated "New route" followed by " (2)".
        route.name = Shared.getMessage("New route") + " (" + route.number + ")";
        route.description = "";
        configurationManager.getWorkingConfiguration().routes.add(route);
        reloadTableCurrentRoutes.run();
    }

    private void removeRoute() {
        // Each selected route object is removed from the working list by List.remove, which
        // matches on equals.
        for(Object obj : tableCurrentRoutes.getSelectedData()) {
            configurationManager.getWorkingConfiguration().routes.remove(obj);
        }

        tableCurrentRoutes.clearSelection();
        reloadTableCurrentRoutes.run();
    }

    private static FlatTableVerticalFilter getTableConfigurationRoutes() {
        FlatTableVerticalFilter table = new FlatTableVerticalFilter();

        // The five columns read the route fields number, name, description, time and speed, each
        // with a width weight of 0.33.
        table.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Number"), "number", 0.33f, false, true, 2));
        table.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Name"), "name", 0.33f, false, true, 2));
        table.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Description"), "description", 0.33f, false, true, 2));
        table.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Time") + " (" + Shared.getMessage("seconds") + ")", "time", 0.33f, false, true, 2));
        table.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Speed") +  " (km/h)", "speed", 0.33f, false, true, 2));

        table.initialise();

        // Double click on a single route opens the route manager window
        table.addFlatTableListener(ArticSwingUtils.getFlatTableListenerDoubleClick(c -> {
            if(c != null && c.length == 1) {
                RTZ32_AreaInformation_Route route = RTZ32_AreaInformation_Route.class.cast(c[0]);
                GuiManager.newRouteManagerWindow(route);
            }
        }));

        // Sorting is keyed by the translated column title, so it must match the title used for the
        // Number column above.
        table.tableData.properties.sortNameColumn = Shared.getMessage("Number");
        table.tableData.properties.sortAscendent = true;

        // Multiple selection lets one click remove several routes and lets getSelectedJunctions
        // merge junctions across routes.
        table.table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        table.setMinimumSize(new Dimension(0, 0));

        // The table is read-only; route fields are edited through PanelSelectedRoute instead.
        table.setEditable(false);
        table.allowEditing(false);

        return table;
    }

    @Override
    public void selection() {
        // Does nothing without a parent window. deselection runs first, so calling this again, as
        // edit does, never adds the buttons twice.
        getParentWindow().ifPresent(window -> {
            deselection();

            selected = true;

            if(isEditing) {
                ArticWindow.class.cast(window).addButtonSeparator();
                ArticWindow.class.cast(window).addButtonMenu(buttonAddRoute, buttonRemoveRoute);
                ArticWindow.class.cast(window).addButtonSeparator();
            }
        });
    }

    @Override
    public void deselection() {
        getParentWindow().ifPresent(window -> {
            selected = false;

            ArticWindow articWindow = (ArticWindow)window;

            articWindow.removeComponentMenu(buttonAddRoute, buttonRemoveRoute);
        });
    }

    @Override
    public void reload() {
        reloadTableCurrentRoutes.run();
    }

    @Override
    public void timer() {
        // The null checks let the timer fire before initialise has built these components.
        if(panelAreaConfigurationRouteJunctions != null) {
            panelAreaConfigurationRouteJunctions.timer();
        }

        if(tableCurrentRoutes != null) {
            tableCurrentRoutes.repaint();
        }
    }

    @Override
    public void edit(boolean value) {
        isEditing = value;

        if(panelSelectedRoute != null) {
            panelSelectedRoute.edit(value);
        }

        // Unlike the form, the table and the junction panel are used without null checks, so edit
        // needs initialise to have created them.
        tableCurrentRoutes.setEditable(value);
        panelAreaConfigurationRouteJunctions.edit(value);

        // Calling selection again re-applies the menu: entering edit mode adds the buttons, and
        // leaving it removes them, because selection deselects first and re-adds only when
        // editing.
        if(selected) {
            selection();
        };
    }

    private int getFirstAvailableNumber() {
        // Counts upward from 0 and stops at the first number no route uses; the stream ends
        // because the route list is finite.
        return Stream.iterate(0, val -> val + 1)
        .filter(this::nonExistingNumber)
        .findFirst()
        .get();
    }

    private boolean nonExistingNumber(Integer val) {
        // Builds a fresh list of route numbers for each candidate and checks whether the boxed
        // candidate is in it.
        return !configurationManager.getWorkingConfiguration().routes.stream()
        .map(r -> r.number)
        .collect(Collectors.toList())
        .contains(val);
    }

    @Override
    public void configurationChanged(AreaRTZConfigurationManager configurationManager) {
        // Any change the manager reports rebuilds the table and clears the selection.
        reload();
    }
    
    /**
     * Form for one route; each field edit is written straight into that route object, which
     * belongs to the working configuration's list.
     */
    private class PanelSelectedRoute extends ArticFlatPanel {

        /**
         * Null means no route is selected and every field shows an empty string.
         */
        private RTZ32_AreaInformation_Route currentRoute;
        private FlatTableInput tableData;

        public PanelSelectedRoute() {
            this(null);
        }

        public PanelSelectedRoute(RTZ32_AreaInformation_Route currentRoute) {
            initialise();
            setSelectedRoute(currentRoute);
        }

        @Override
        public void edit(boolean edit) {
            tableData.setEditable(edit);
        }

        private void initialise() {
            tableData = new FlatTableInput(150);
            tableData.addTitle(Shared.getMessage("Selected route"));
            tableData.addNumericTextField(Shared.getMessage("Number"), 0d, 0d, 24);
            tableData.addTextField(Shared.getMessage("Name"), 24);
            tableData.addTextField(Shared.getMessage("Description"), 24);
            tableData.addNumericTextField(Shared.getMessage("Time"), 0d, 0d, 24);
            tableData.addNumericTextField(Shared.getMessage("Speed"),  0d, 0d, 24);

            tableData.setMeasurementUnits(Shared.getMessage("Time"), Shared.getMessage("seconds"), 75, SwingConstants.CENTER);
            tableData.setMeasurementUnits(Shared.getMessage("Speed"), Shared.getMessage("km/h"), 75, SwingConstants.CENTER);
            
            // Uses the outer panel's isEditing because edit may have been called before this form
            // existed.
            tableData.setEditable(isEditing);

            setLayout(new BorderLayout());
            add(tableData.getScrollPane(), BorderLayout.CENTER);
            // Width 0 leaves the width to the layout; the height is the table's height plus one
            // pixel.
            setPreferredSize(new Dimension(0, tableData.getDimensionHeight() + 1));
        }

        public void setSelectedRoute(RTZ32_AreaInformation_Route route) {
            currentRoute = route;
            reload();
        }

        @Override
        public void reload() {
            if(currentRoute != null) {
                tableData.setValue(Shared.getMessage("Number"), currentRoute.number);
                tableData.setValue(Shared.getMessage("Name"), currentRoute.name);
                tableData.setValue(Shared.getMessage("Description"), currentRoute.description);
                tableData.setValue(Shared.getMessage("Time"), currentRoute.time);
                tableData.setValue(Shared.getMessage("Speed"), currentRoute.speed);

                // The setters are looked up by name
                tableData.setField(Shared.getMessage("Number"), this, "setRouteNumber");
                tableData.setField(Shared.getMessage("Name"), this, "setRouteName");
                tableData.setField(Shared.getMessage("Description"), this, "setRouteDescription");
                tableData.setField(Shared.getMessage("Time"), this, "setRouteTime");
                tableData.setField(Shared.getMessage("Speed"), this, "setRouteSpeed");
            }
            else {
                // Clears every field listed in the form, the title row included if it is one of
                // the component names.
                tableData.getComponentsNames().forEach(name -> tableData.setValue(name, ""));
            }
        }

        private void setRouteNumber(String str) {
            // Integer.valueOf throws NumberFormatException for text that is not a whole number,
            // such as an empty string or 12.5; the same holds for time and speed.
            currentRoute.number = Integer.valueOf(str);
        }

        private void setRouteName(String str) {
            currentRoute.name = str;
        }

        private void setRouteDescription(String str) {
            currentRoute.description = str;
        }

        private void setRouteTime(String str) {
            currentRoute.time = Integer.valueOf(str);
        }

        private void setRouteSpeed(String str) {
            currentRoute.speed = Integer.valueOf(str);
        }

    }

    @Override
    public Optional<List<Device>> getSelectedJunctions() {
        // The Optional is always present but may hold an empty list. Each selected route's
        // junctions are resolved to devices by identifier; unknown ids are dropped and duplicates
        // merged. Routes A {j1, j2} and B {j2} give [device j1, device j2].
        return Optional.of(
            Stream.of(tableCurrentRoutes.getSelectedData())
            .map(RTZ32_AreaInformation_Route.class::cast)
            .filter(r -> r.junctions != null)
            .flatMap(r -> r.junctions.stream())
            .map(j -> Shared.model.modelDevices.getDevice(j.identifier))
            .filter(Objects::nonNull)
            .distinct()
            .collect(Collectors.toList())
        );
    }
}

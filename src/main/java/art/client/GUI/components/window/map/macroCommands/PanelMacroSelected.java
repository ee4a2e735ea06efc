/*
 * Shows one DeviceMacro in a panel where it can be viewed, edited and sent. A header shows its
 * folder, name, description and modification date. A Commands tab places a map and a device tree
 * above a table of the macro's per-device commands, with Description, Graphic and, for VMS
 * devices, board tabs. A Results tab is filled by a background worker when the macro is sent.
 * Picking a device on the map, in the tree or in the table is kept in step through
 * MacroSelectedListenerImpl and the shared lSelectedDevices list. The header fields write straight
 * into the macro object, and edits to them are allowed only in edit mode.
 */
package art.client.GUI.components.window.map.macroCommands;

import art.client.GUI.components.PanelTreeFolders;
import art.client.GUI.components.devices.window.PanelDeviceCommands;
import art.client.GUI.components.devices.window.PanelDeviceCommandsGeneralSvg;
import art.client.GUI.components.devices.window.PanelDeviceCommandsResult;
import art.client.GUI.components.pictures.svg.PanelScaleVectorGraphics;
import art.client.GUI.components.window.ArticWindow;
import art.client.GUI.components.window.GuiManager;
import art.client.GUI.components.window.map.listener.LayoutMapListener;
import art.client.GUI.components.window.map.view.maps.Map;
import art.client.GUI.components.window.vms.overview.PanelVmsOverviewCellWithCommand;
import art.client.models.Shared;
import art.client.utils.virtualdevice.VirtualRoute;
import art.client.utils.virtualdevice.VirtualZone;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatSplitPane;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.FlatTitle;
import art.library.gui.flat.FlatTreePicker;
import art.library.gui.flat.listeners.FlatTabbedPaneListener;
import art.library.gui.flat.listeners.FlatTreeListener;
import art.library.gui.flat.table.FlatTable;
import art.library.gui.flat.table.FlatTableListener;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.interop.serialization.Serialization;
import art.library.model.devices.Device;
import art.library.model.devices.DeviceAction;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.DeviceMacro;
import art.library.model.devices.colors.areartz.RTZ32_Area;
import art.library.model.devices.colors.areartz.information.RTZ32_AreaInformation_Route;
import art.library.model.devices.colors.areartz.information.RTZ32_AreaInformation_Zone;
import art.library.model.devices.vms.general.VmsGeneral;
import art.library.model.devices.vms.general.VmsGeneralCommands;
import art.library.osm.OSM;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;

import javafx.util.Pair;

import javax.swing.JSplitPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * Builds its whole widget tree in initialise, which the constructor calls before loading the macro
 * into the header and the commands table. It edits the DeviceMacro it was given in place. Callers
 * that need to detect a rename keep a separate copy through setBackupMacro.
 */
public class PanelMacroSelected extends PanelDeviceCommands {

    /**
     * Gates every editing path: the Name and Description fields, the folder picker, and deleting
     * rows with the Delete key. It only changes through setEditMode and is false until then.
     */
    private boolean isEditing;
    /**
     * Index of the tab currently shown in flatTabbedPaneMacro. It is updated by the tab change
     * listener so the parent panel can ask which tab is in front.
     */
    private int selectedTabIndex;

    /**
     * Devices currently selected on the map or the tree, shared by the select and deselect paths.
     * select replaces its contents only when a device not already in it appears.
     */
    private List<Device> lSelectedDevices;

    /**
     * Commands of the row shown in the description tabs. It is null after tableDeselection, and
     * deleteSelectedCommands removes this object from the macro.
     */
    private DeviceCommands commandSelected;

    /**
     * Copy of the macro set from outside. nameOrFolderChanged compares the live macro's folder and
     * name against it.
     */
    private DeviceMacro backupMacro;

    /**
     * Live macro being shown and edited. Header setters, row deletion and the send worker all act
     * on this same object.
     */
    private DeviceMacro macro = null;
    
    private FlatButton buttonCancelMacroCommands, buttonSendMacroCommands;
    private FlatSplitPane flatSplitPanelCommandsList;
    private FlatSplitPane flatSplitPaneMapTree;
    private FlatPanel flatPanelTreeDevices;
    private FlatPanel panelMapAndTreeDevices, panelCommandsDescription, panelDeviceStatusGeneralSvg, panelTableCommands, panelTreeDevicesTabs;
    private FlatPanel panelMap, panelDescription;
    private FlatTabbedPane flatTabbedPaneMacro, flatTabbedPaneDescription;
    private FlatTable tableDescription;
    private FlatTableInput tableRightTopLeft, tableRightTopRight;
    private FlatTableVerticalFilter tableDevicesWithCommands;

    /**
     * Map that shows the macro's devices. It reports picks through macroSelectedListenerImpl and
     * is told about selections made elsewhere.
     */
    public MapTileGeneralDeviceCommands mapTileGeneralCommands;

    /**
     * Single listener shared by the map, the tree and this panel's table. It keeps the three
     * views' selections in agreement.
     */
    private MacroSelectedListenerImpl macroSelectedListenerImpl;
    private PanelDeviceCommandsResult panelDeviceCommandsResult = null;

    // null in the view of one task's macros (WindowProcedureView), which has no macro library
    private PanelMacroCommands parentPanel;

    //tree
    private PanelTreeCommandsDevices panelAllTreeDevices;

    /**
     * Format used for the Modification date field, for example 05/03/2024 14:07:09 style
     * day/month/year with 24-hour time.
     */
    private SimpleDateFormat formatDate = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");

    /**
     * Public flag that the constructor sets to false. Nothing else in this class reads or writes
     * it.
     */
    public boolean lastBoldState;

    /**
     * Popup that holds the folder tree used to choose the macro's folder. It is created once in
     * initialise and reloaded on each click of the Select Folder button.
     */
    private FlatTreePicker picker = null;

    private FlatTableInput tableFolder;
    private FlatButton buttonSelectFolder;
    private PanelTreeFolders treeFoldersSelection;

    /**
     * Single listener handed to every commands window opened from this panel. When a window saves,
     * the table reloads and the saved commands become the selection.
     */
    private CommandWindowListener commandWindowListenerImpl = new CommandWindowListenerImpl();

    /**
     * The order matters: initialise must build the tables before reloadTableTop and
     * reloadTableDevicesWithCommands fill them. Both reloads dereference macro, so a null macro
     * fails there.
     */
    public PanelMacroSelected(
            PanelMacroCommands parentPanel, DeviceMacro macro,
            FlatTableVerticalFilter tableResults,
            FlatTabbedPane flatTabbedPaneMacro) {
        // The superclass gets null for its first two arguments. This panel keeps its own results
        // table and tab pane in the fields assigned below.
        super(null,
                null, tableResults, 
                flatTabbedPaneMacro);

        this.tableResults = tableResults;
        this.flatTabbedPaneMacro = flatTabbedPaneMacro;
        this.macro = macro;
        this.parentPanel = parentPanel;
        commandSelected = null;

        lastBoldState = false;

        lSelectedDevices = new ArrayList<>();

        // Builds every widget. This has to come first, because the two reloads below write into
        // tableFolder, the header tables and tableDevicesWithCommands.
        initialise();
        reloadTableTop();
        reloadTableDevicesWithCommands();
    }

    /**
     * Returns the commands of the selected table row, or null when no row is selected.
     */
    public DeviceCommands getCommnadSelected() {
        return commandSelected;
    }

    /**
     * Deletes the commands of every device node selected in the tree. Only leaf nodes holding a
     * Device count, so folder nodes are ignored, and a device with no commands in the macro is
     * skipped. Each match is removed both from the macro and from the table's data. After that the
     * table selection is re-established by resynchronizeTables.
     */
    public void deleteMultiSelectedCommands() {
        // getSelectionPaths gives null, not an empty array, when nothing is selected in the tree.
        // The null check below covers that case.
        TreePath[] treePaths = panelAllTreeDevices.treeFilter.tree.getSelectionPaths();
        DefaultMutableTreeNode selectedNode;
        Device device;
        DeviceCommands commands;
        if (treePaths != null) {
            for (TreePath treePath : treePaths) {
                selectedNode = (DefaultMutableTreeNode) treePath.getLastPathComponent();
                if (selectedNode.isLeaf() && selectedNode.getUserObject() instanceof Device) {
                    device = (Device) selectedNode.getUserObject();
                    // Checks first, so getDeviceCommand is only called for a device that really
                    // has commands in the macro.
                    if (macro.hasDeviceCommand(device.getIdentifier())) {
                        commands = macro.getDeviceCommand(device.getIdentifier());
                        macro.removeDeviceCommand(commands);
                        tableDevicesWithCommands.tableData.removeData(commands);
                    }
                }
            }
        }
        // Repaints, then picks a sensible row so the description tabs never keep showing commands
        // that were just removed.
        tableDevicesWithCommands.repaint();
        resynchronizeTables();
    }

    /**
     * Removes the row's commands from the table's data and from the macro's lcommand list. The
     * table's data reference points at that same list after reloadTableDevicesWithCommands.
     */
    public void deleteSelectedCommands() {
        tableDevicesWithCommands.tableData.removeData(commandSelected);
        macro.lcommand.remove(commandSelected);
        tableDevicesWithCommands.repaint();
        resynchronizeTables();
    }

    /**
     * After a deletion, the selection stays on the same row index when that index still exists.
     * Otherwise it falls back to the last row, or clears everything when no row is selected.
     * Example: with 3 rows and row 1 selected, deleting it leaves 2 rows, so index 1 is still
     * valid and the row that moved up becomes the selection.
     */
    private void resynchronizeTables() {
        // JTable reports -1 here when no row is selected. -1 passes the range test, so the
        // selected-data check on the next line decides the case.
        int rowToDelete = tableDevicesWithCommands.table.getSelectedRow();
        if (rowToDelete < tableDevicesWithCommands.table.getRowCount()
                && tableDevicesWithCommands.getSelectedData().length > 0) {
            tableDevicesWithCommands.setSelectedRow(rowToDelete);
            tableSelection((DeviceCommands) tableDevicesWithCommands.getSelectedData()[0]);
        } else if (tableDevicesWithCommands.table.getRowCount() > 0
                && tableDevicesWithCommands.getSelectedData().length > 0) {
            // The old index is past the end, for example after removing the last of several rows,
            // so the new last row, rowCount - 1, is selected.
            tableDevicesWithCommands.setSelectedRow(tableDevicesWithCommands.table.getRowCount() - 1);
            tableSelection((DeviceCommands) tableDevicesWithCommands.getSelectedData()[0]);
        } else {
            // Nothing to select: clears the tree, the map, the table, the description tabs and
            // lSelectedDevices together.
            macroSelectedListenerImpl.deselect(null, 1);
            tableDeselection();
        }
    }

    public FlatTreePicker getPicker() {
        return picker;
    }

    /**
     * Builds the header, the Commands and Results tabs, the Send and Cancel buttons, and the map,
     * tree and table listeners. Sizes derived from getWidth or getHeight are 0 here, because the
     * panel is not yet laid out. The componentResized handler further down recomputes them once
     * real sizes exist.
     */
    @Override
    public void initialise() {
        macroSelectedListenerImpl = new MacroSelectedListenerImpl();

        FlatPanel panelTableMacroGeneralInformation = new FlatPanel();
        FlatPanel panelTableRightTop = new FlatPanel();
        FlatPanel panelTableRightTopLeft = new FlatPanel();
        FlatPanel panelselectFolder = new FlatPanel();
        FlatPanel panelTableFolder = new FlatPanel();

        // One-row table showing the macro's folder. It is never directly editable: the folder only
        // changes through the picker, by double-clicking a folder.
        tableFolder = new FlatTableInput(200);
        tableFolder.addTextField(art.client.models.Shared.getMessage("Folder"), 24);

        tableFolder.setEditable(art.client.models.Shared.getMessage("Folder"), false);

        if (macro != null && macro.folder != null && !macro.folder.isEmpty()) {
            tableFolder.setValue(art.client.models.Shared.getMessage("Folder"), macro.folder);
        }
        panelTableFolder.setLayout(new BorderLayout());
        panelTableFolder.add(tableFolder.getScrollPane(), BorderLayout.CENTER);
        panelTableFolder.setPreferredSize(new Dimension(0, tableFolder.getDimensionHeight() + 2));
        panelTableFolder.setRaisedBorder(0, 0, 0, 1);

        // Folder tree shown inside the picker popup. A double click on a folder in it calls
        // changeFolder through MyFlatTreeListener.
        treeFoldersSelection = new PanelTreeFolders("Macros");
        treeFoldersSelection.addListener(new MyFlatTreeListener());
        picker = new FlatTreePicker(treeFoldersSelection);

        buttonSelectFolder = new FlatButton(art.client.models.Shared.getMessage("Select Folder"));
        // isEditing is still false at this point, so the button starts disabled until
        // setEditMode(true).
        buttonSelectFolder.setEnabled(isEditing);
        buttonSelectFolder.setPreferredSize(new Dimension(200, tableFolder.getHeight() - 2));
        // The listener is on mouse clicks rather than on an action, so the isEditing test below is
        // what keeps the picker closed outside edit mode.
        buttonSelectFolder.addMouseListener(new MouseListener() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // The picker is hidden first, so repeated clicks rebuild and reopen it instead of
                // stacking popups.
                if (isEditing) {
                    if (picker != null) {
                        picker.hidePopup();
                    }
                    if (tableFolder.getValue(art.client.models.Shared.getMessage("Folder")) != null
                            && !tableFolder.getValue(art.client.models.Shared.getMessage("Folder")).toString().isEmpty()) {
                        // The picker gets the parent tree's folder list without the root name,
                        // followed by the folder typed in the table when it is not already listed.
                        List<String> ltemporalFolders = new ArrayList<>();
                        // Example: the parent tree lists R, A and A/B, where R is its root name,
                        // and the field holds C. The picker is reloaded with A, A/B and C. A typed
                        // value already in the list, such as A, is not added twice.
                        for (int i = 0; i < parentPanel.panelTreeFolders.getFolders().length; i++) {
                            if (!parentPanel.panelTreeFolders.getFolders()[i].equals(parentPanel.panelTreeFolders.getRootName())) {
                                ltemporalFolders.add(parentPanel.panelTreeFolders.getFolders()[i]);
                            }
                        }
                        String typedFolder = (String) tableFolder.getValue(art.client.models.Shared.getMessage("Folder"));
                        if (!ltemporalFolders.contains(typedFolder)) {
                            ltemporalFolders.add(typedFolder);
                        }
                        treeFoldersSelection.reload(ltemporalFolders.toArray(new String[0]));
                    } else {
                        // With an empty folder field, the parent tree's folder list is passed
                        // through as it is, root name included.
                        treeFoldersSelection.reload(parentPanel.panelTreeFolders.getFolders());
                    }
                    picker.showPopup(buttonSelectFolder, 480);
                }
            }

            @Override
            public void mousePressed(MouseEvent e) {
            }

            @Override
            public void mouseReleased(MouseEvent e) {
            }

            @Override
            public void mouseEntered(MouseEvent e) {
            }

            @Override
            public void mouseExited(MouseEvent e) {
            }

        });

        panelselectFolder.setLayout(new BorderLayout());
        panelselectFolder.add(buttonSelectFolder, BorderLayout.EAST);
        panelselectFolder.add(panelTableFolder, BorderLayout.CENTER);
        panelselectFolder.setPreferredSize(new Dimension(0, tableFolder.getDimensionHeight() + 3));
        panelselectFolder.setRaisedBorder(0, 0, 1, 0);

        FlatPanel panelName = new FlatPanel();

        tableRightTopLeft = new FlatTableInput(200);
        tableRightTopLeft.setPreferredSize(new Dimension(0, 24));
        tableRightTopLeft.addTextField(art.client.models.Shared.getMessage("Name"), 23);

        tableRightTopLeft.setEditable(art.client.models.Shared.getMessage("Name"), false);
        // Ties the Name field to the private setMacroName, which writes the edited value straight
        // into macro.name.
        tableRightTopLeft.setField(art.client.models.Shared.getMessage("Name"), this, "setMacroName");

        // Only a non-empty name is shown. A null or empty name leaves the field at its initial
        // value.
        if (macro != null && macro.name != null && !macro.name.isEmpty()) {
            tableRightTopLeft.setValue(art.client.models.Shared.getMessage("Name"), macro.name);
        }

        panelName.setLayout(new BorderLayout());
        panelName.add(tableRightTopLeft.getScrollPane(), BorderLayout.CENTER);
        panelName.setPreferredSize(new Dimension(0, 24));

        panelTableRightTopLeft.setLayout(new BorderLayout());
        panelTableRightTopLeft.add(panelselectFolder, BorderLayout.CENTER);
        panelTableRightTopLeft.add(panelName, BorderLayout.SOUTH);
        panelTableRightTopLeft.setRaisedBorder(0, 0, 1, 1);
        // The extra pixels over the table height make room for the raised borders of the folder
        // row and the name row.
        panelTableRightTopLeft.setPreferredSize(new Dimension(0, tableRightTopLeft.getDimensionHeight() + 4));

        tableRightTopRight = new FlatTableInput(200);

        tableRightTopRight.addTextField(art.client.models.Shared.getMessage("Description"), 24);
        tableRightTopRight.setEditable(art.client.models.Shared.getMessage("Description"), false);
        tableRightTopRight.addTextField(art.client.models.Shared.getMessage("Modification date"), 24);
        tableRightTopRight.setEditable(art.client.models.Shared.getMessage("Modification date"), false);
        // Ties the Description field to setMacroDescription, so edits go straight into
        // macro.description. Modification date has no setter and stays read only.
        tableRightTopRight.setField(art.client.models.Shared.getMessage("Description"), this, "setMacroDescription");

        if (macro != null && macro.description != null && !macro.description.isEmpty()) {
            tableRightTopRight.setValue(art.client.models.Shared.getMessage("Description"), macro.description);
        }
        // modificationDate is formatted without a null check, so a macro passed here must carry a
        // date.
        if (macro != null) {
            tableRightTopRight.setValue(art.client.models.Shared.getMessage("Modification date"), formatDate.format(macro.modificationDate));
        }
        // One row, two columns: folder and name on the left, description and date on the right.
        panelTableRightTop.setLayout(new GridLayout(1, 2));
        panelTableRightTop.add(panelTableRightTopLeft);
        panelTableRightTop.add(tableRightTopRight.getScrollPane());
        panelTableRightTop.setRaisedBorder(0, 1, 0, 0);
        panelTableRightTop.setPreferredSize(new Dimension(0, tableRightTopRight.getDimensionHeight() + 3));

        panelTableMacroGeneralInformation.setLayout(new BorderLayout());
        panelTableMacroGeneralInformation.add(new FlatTitle("Macro", 26), BorderLayout.NORTH);
        panelTableMacroGeneralInformation.add(panelTableRightTop, BorderLayout.CENTER);
        panelTableMacroGeneralInformation.setRaisedBorder(0, 1, 0, 0);
        // The 26 added to the height matches the 26-pixel FlatTitle placed in NORTH.
        panelTableMacroGeneralInformation.setPreferredSize(new Dimension(0, panelTableRightTop.getPreferredSize().height + 26));

        //tabs
        flatTabbedPaneMacro = new FlatTabbedPane();
        //top
        FlatSplitPane flatSplitPane1RightBottom = new FlatSplitPane();
        panelMapAndTreeDevices = new FlatPanel();

        flatSplitPaneMapTree = new FlatSplitPane();

        panelMap = new FlatPanel();

        // The map gets the macro and this panel, and reports picks through the shared selection
        // listener.
        mapTileGeneralCommands = createMap();
        mapTileGeneralCommands.setMacroSelectedListener(macroSelectedListenerImpl);

        panelMap.setLayout(new BorderLayout());
        panelMap.add(mapTileGeneralCommands, BorderLayout.CENTER);
        // The map takes 70% of the split's width and the tree 30%, matching the divider location
        // of 0.7 set below.
        panelMap.setPreferredSize(new Dimension((int) (flatSplitPaneMapTree.getWidth() * 0.7), 0));

        panelTreeDevicesTabs = new FlatPanel();
        flatPanelTreeDevices = new FlatPanel();

        // Tree entries are the writable devices that CommandWindow accepts for commands. Each
        // RTZ32_Area then adds one VirtualRoute per configured route and one VirtualZone per
        // configured zone. Example: two areas, each with 3 routes and 1 zone, add 6 routes and 2
        // zones. The raw Pair only carries the area alongside each route or zone into the
        // constructor call.
        List<Object> lDevices = art.client.models.Shared.model.modelDevices.getDevicesListWrite().stream()
                .filter(d -> CommandWindow.canReceiveCommands(d))
                .collect(Collectors.toList());
        //RTZ32 Routes
        Shared.model.modelDevices.getDevices(RTZ32_Area.class.getName()).stream()
                .map(RTZ32_Area.class::cast)
                .flatMap(d -> d.getDeviceConfiguration().routes.stream()
                .map(r -> new Pair(d, r)))
                .map((Pair obj) -> new VirtualRoute((RTZ32_Area) obj.getKey(), (RTZ32_AreaInformation_Route) obj.getValue()))
                .forEach(lDevices::add);

        //RTZ32 Zones
        Shared.model.modelDevices.getDevices(RTZ32_Area.class.getName()).stream()
                .map(RTZ32_Area.class::cast)
                .flatMap(d -> d.getDeviceConfiguration().zones.stream()
                .map(z -> new Pair(d, z)))
                .map((Pair obj) -> new VirtualZone((RTZ32_Area) obj.getKey(), (RTZ32_AreaInformation_Zone) obj.getValue()))
                .forEach(lDevices::add);

        // The tree receives the macro and this panel. It reports picks through the same listener
        // as the map, and double clicks through MyFlatTreeListenerDevices.
        panelAllTreeDevices = new PanelTreeCommandsDevices(macro, this);
        panelAllTreeDevices.treeFilter.addListener(new MyFlatTreeListenerDevices());
        panelAllTreeDevices.reload(lDevices);
        panelAllTreeDevices.setMacroSelectedListener(macroSelectedListenerImpl);

        flatPanelTreeDevices.setLayout(new BorderLayout());
        flatPanelTreeDevices.add(panelAllTreeDevices, BorderLayout.CENTER);
        flatPanelTreeDevices.setPreferredSize(new Dimension((int) (getWidth() * 0.4), 0));

        panelTreeDevicesTabs.setLayout(new BorderLayout());
        panelTreeDevicesTabs.add(flatPanelTreeDevices, BorderLayout.CENTER);
        panelTreeDevicesTabs.setPreferredSize(new Dimension((int) (flatSplitPaneMapTree.getWidth() * 0.3), 0));

        flatSplitPaneMapTree.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
        flatSplitPaneMapTree.setOneTouchExpandable();
        flatSplitPaneMapTree.changeDividerSize(16);
        flatSplitPaneMapTree.setRightComponent(panelTreeDevicesTabs);
        flatSplitPaneMapTree.setLeftComponent(panelMap);
        // Divider at 70% of the width, with the map on the left and the device tree on the right.
        flatSplitPaneMapTree.setDividerLocation(0.7f);

        panelMapAndTreeDevices.setLayout(new BorderLayout());
        panelMapAndTreeDevices.add(flatSplitPaneMapTree, BorderLayout.CENTER);
        // The top area takes 70% of the tab height and the commands area 30%. These are recomputed
        // on each resize.
        panelMapAndTreeDevices.setPreferredSize(new Dimension(0, (int) (flatTabbedPaneMacro.getHeight() * 0.7)));
        panelMapAndTreeDevices.setRaisedBorder(0, 0, 1, 0);

        //bottom
        flatSplitPanelCommandsList = new FlatSplitPane();
        panelTableCommands = new FlatPanel();

        // Lists the macro's DeviceCommands, one row per entry. Each column calls the named method
        // of this panel with the row object to get its text.
        tableDevicesWithCommands = new FlatTableVerticalFilter();

        // Group, Number, Name, Location and Type each look the device up in the shared model by
        // the row's deviceIdentifier. A failed lookup shows a not-found text instead.
        tableDevicesWithCommands.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(
                art.client.models.Shared.getMessage("Group"), this, "getGroup", 0.13f, false, true, 2));
        tableDevicesWithCommands.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(
                art.client.models.Shared.getMessage("Number"), this, "getNumber", 0.13f, false, true, 2));
        tableDevicesWithCommands.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(
                art.client.models.Shared.getMessage("Name"), this, "getName", 0.13f, false, true, 2));
        tableDevicesWithCommands.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(
                art.client.models.Shared.getMessage("Location"), this, "getLocation", 0.13f, false, true, 2));
        tableDevicesWithCommands.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(
                art.client.models.Shared.getMessage("Type"), this, "getType", 0.13f, false, true, 2));

        tableDevicesWithCommands.initialise();

        // Rows are sorted ascending by the Name column, that is, by device name.
        tableDevicesWithCommands.tableData.properties.sortNameColumn = art.client.models.Shared.getMessage("Name");
        tableDevicesWithCommands.tableData.properties.sortAscendent = true;

        // Row selection, double click and the Delete key all go through MyFlatTableListener.
        tableDevicesWithCommands.addFlatTableListener(new MyFlatTableListener());

        // Single selection keeps one DeviceCommands driving the description tabs, the map and the
        // tree at a time.
        tableDevicesWithCommands.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        tableDevicesWithCommands.setMinimumSize(new Dimension(0, 0));

        // Cells are never edited in place; commands change only in the commands window opened by a
        // double click.
        tableDevicesWithCommands.setEditable(false);
        tableDevicesWithCommands.allowEditing(false);

        panelTableCommands.setLayout(new BorderLayout());
        panelTableCommands.add(tableDevicesWithCommands, BorderLayout.CENTER);

        panelTableCommands.setPreferredSize(new Dimension((flatSplitPanelCommandsList.getWidth() / 2), 0));

        panelCommandsDescription = new FlatPanel();
        flatTabbedPaneDescription = new FlatTabbedPane();
        flatTabbedPaneDescription.allowTitleChange(false);
        // Tabs can be closed from the tab bar, and closing one removes it. The open and rename
        // events do nothing here.
        flatTabbedPaneDescription.setFlatTabbedPaneListener(new FlatTabbedPaneListener() {
            @Override
            public void close(FlatTabbedPane flatTabbedPane, int index, Component component) {
                flatTabbedPane.removeTab(component);
            }

            @Override
            public void open(FlatTabbedPane flatTabbedPane, int index, Component component) {
            }

            @Override
            public void name(FlatTabbedPane flatTabbedPane, int index, Component component, String name) {

            }
        });
        panelDescription = new FlatPanel();

        // One-column table listing the selected commands' description lines. Each line is a
        // DeviceDescriptionBean read through getDescription.
        tableDescription = new FlatTable();
        tableDescription.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(
                art.client.models.Shared.getMessage("Detail"), "getDescription", 0.13f, false, true, 2));
        tableDescription.initialise();

        tableDescription.tableData.properties.sortNameColumn = art.client.models.Shared.getMessage("Name");
        tableDescription.tableData.properties.sortAscendent = true;

        tableDescription.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Removing the header leaves only the description lines visible.
        tableDescription.table.setTableHeader(null);
        tableDescription.setMinimumSize(new Dimension(0, 0));

        tableDescription.setEditable(false);
        tableDescription.allowEditing(false);

        panelDescription.setLayout(new BorderLayout());
        panelDescription.add(tableDescription, BorderLayout.CENTER);

        // Holds the Graphic tab's picture. It starts with an empty panel, and updateGraphicSVG
        // replaces the content for each selected row.
        panelDeviceStatusGeneralSvg = new FlatPanel();
        panelDeviceStatusGeneralSvg.setLayout(new BorderLayout());
        panelDeviceStatusGeneralSvg.add(new FlatPanel(), BorderLayout.CENTER);
        // Description is tab 0 and Graphic is tab 1. tableSelection and tableDeselection rely on
        // these two fixed tabs and trim anything after them.
        flatTabbedPaneDescription.addTab(art.client.models.Shared.getMessage("Description"), panelDescription);
        flatTabbedPaneDescription.addTab(art.client.models.Shared.getMessage("Graphic"), panelDeviceStatusGeneralSvg);

        panelCommandsDescription.setLayout(new BorderLayout());
        panelCommandsDescription.add(flatTabbedPaneDescription, BorderLayout.CENTER);

        panelCommandsDescription.setPreferredSize(new Dimension((flatSplitPanelCommandsList.getWidth() / 2) + 8, 0));

        flatSplitPanelCommandsList.setOneTouchExpandable();
        flatSplitPanelCommandsList.changeDividerSize(16);
        flatSplitPanelCommandsList.setLeftComponent(panelTableCommands);
        flatSplitPanelCommandsList.setRightComponent(panelCommandsDescription);
        flatSplitPanelCommandsList.setDividerLocation(0.5f);
        // The commands area takes the lower 30% of the tab height. The resize handler keeps this
        // ratio.
        flatSplitPanelCommandsList.setPreferredSize(new Dimension(0, (int) (flatTabbedPaneMacro.getHeight() * 0.3)));

        mapTileGeneralCommands.setPreferredSize(new Dimension((int) (flatSplitPane1RightBottom.getWidth() * 0.6), 0));

        flatSplitPane1RightBottom.setOrientation(JSplitPane.VERTICAL_SPLIT);

        flatSplitPane1RightBottom.setOneTouchExpandable();
        flatSplitPane1RightBottom.changeDividerSize(16);

        flatSplitPane1RightBottom.setTopComponent(panelMapAndTreeDevices);

        flatSplitPane1RightBottom.setBottomComponent(flatSplitPanelCommandsList);

        // Top area above, commands area below, with the divider at 70% of the height.
        flatSplitPane1RightBottom.setDividerLocation(0.7f);

        // Results tab that shows tableResults, the same table the send worker writes results into.
        panelDeviceCommandsResult = new PanelDeviceCommandsResult(tableResults) {
        };

        // Commands is tab 0 and Results tab 1. sendMacroCommands switches to the last tab to show
        // results.
        flatTabbedPaneMacro.addTab(art.client.models.Shared.getMessage("Commands"), flatSplitPane1RightBottom);
        flatTabbedPaneMacro.addTab(art.client.models.Shared.getMessage("Results"), panelDeviceCommandsResult);
        flatTabbedPaneMacro.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                // Stores the selected tab index: 0 for Commands and 1 for Results.
                selectedTabIndex = ((FlatTabbedPane) e.getSource()).getSelectedIndex();
                if (parentPanel != null) {
                    parentPanel.selection();
                }
            }
        });

        flatTabbedPaneMacro.allowTitleChange(false);

        // Recomputes the preferred sizes set in initialise from the real sizes, each time the
        // panel is resized. Example: at 1000 pixels wide the tree panel asks for 400 and the map
        // for 600.
        this.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e) {
                flatPanelTreeDevices.setPreferredSize(new Dimension((int) (getWidth() * 0.4), 0));
                mapTileGeneralCommands.setPreferredSize(new Dimension((int) (getWidth() * 0.6), 0));
                panelMapAndTreeDevices.setPreferredSize(new Dimension(0, (int) (flatTabbedPaneMacro.getHeight() * 0.7)));
                flatSplitPanelCommandsList.setPreferredSize(new Dimension(0, (int) (flatTabbedPaneMacro.getHeight() * 0.3)));
                panelTableCommands.setPreferredSize(new Dimension((flatSplitPanelCommandsList.getWidth() / 2), 0));
                panelCommandsDescription.setPreferredSize(new Dimension((flatSplitPanelCommandsList.getWidth() / 2) + 8, 0));
                panelTreeDevicesTabs.setPreferredSize(new Dimension((int) (flatSplitPaneMapTree.getWidth() * 0.3), 0));
                panelMap.setPreferredSize(new Dimension((int) (flatSplitPaneMapTree.getWidth() * 0.7), 0));
            }
        });

        FlatPanel panelSouth = new FlatPanel();
        FlatPanel panelSouth1 = new FlatPanel();
        FlatPanel panelSouth2;
        panelSouth2 = new FlatPanel();

        // Starts sendMacroCommands. selection() keeps it enabled only while the table has rows and
        // no run is in progress.
        buttonSendMacroCommands = new FlatButton(
                art.client.models.Shared.getMessage("&Send macro"));
        buttonSendMacroCommands.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/turn3.png"));
        buttonSendMacroCommands.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                sendMacroCommands();
            }
        });
        buttonSendMacroCommands.getLook().horizontalAlignment = 0;

        panelSouth1.setLayout(new BorderLayout());
        panelSouth1.add(buttonSendMacroCommands, BorderLayout.CENTER);
        panelSouth1.setRaisedBorder(0, 0, 0, 1);

        buttonCancelMacroCommands = new FlatButton(
                art.client.models.Shared.getMessage("&Cancel macro execution"));
        buttonCancelMacroCommands.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/down-hand.png"));
        buttonCancelMacroCommands.getLook().horizontalAlignment = 0;
        // Starts disabled. Each send enables it and attaches its own cancel listener for that run.
        buttonCancelMacroCommands.setEnabled(false);

        panelSouth2.setLayout(new BorderLayout());
        panelSouth2.add(buttonCancelMacroCommands, BorderLayout.CENTER);
        panelSouth2.setRaisedBorder(0, 1, 0, 0);

        panelSouth.setRaisedBorder(1, 0, 0, 0);
        panelSouth.setPreferredSize(new Dimension(0, 48));
        panelSouth.setLayout(new GridLayout(1, 2));
        panelSouth.add(panelSouth1);
        panelSouth.add(panelSouth2);

        setLayout(new BorderLayout());
        add(panelTableMacroGeneralInformation, BorderLayout.NORTH);
        add(flatTabbedPaneMacro, BorderLayout.CENTER);
        // The Send and Cancel row is only added when a results table exists to receive the run's
        // output.
        if (tableResults != null) {
            add(panelSouth, BorderLayout.SOUTH);
        }

        // A zero preferred size leaves all sizing to the parent container's layout.
        setPreferredSize(new Dimension(0, 0));
    }

    public FlatTabbedPane getFlatTabbedPaneMacro() {
        return flatTabbedPaneMacro;
    }

    /**
     * Returns a panel whose top holds a one-separator FlatTableInput titled with the given text.
     * The panel's height is the table's height plus one pixel for the bottom border.
     */
    public FlatPanel getPanelTitle(String string, int height) {
        FlatPanel panel = new FlatPanel();
        FlatTableInput table = new FlatTableInput(200);
        table.addSeparator(string, height);
        table.revalidate();
        panel.setLayout(new BorderLayout());
        panel.setPreferredSize(new Dimension(0, table.getDimensionHeight() + 1));
        panel.add(table.getScrollPane(), BorderLayout.NORTH);
        panel.setRaisedBorder(0, 0, 1, 0);
        return panel;
    }

    public FlatTableInput getTableRightTopLeft() {
        return tableRightTopLeft;
    }

    public FlatTableInput getTableRightTopRight() {
        return tableRightTopRight;
    }

    public FlatTableInput getTableFolder() {
        return tableFolder;
    }

    public int getSelectedTabIndex() {
        return selectedTabIndex;
    }

    /**
     * Points the table at the macro's own lcommand list. Later changes to that list show after
     * updateReferenceChanges in timer, or after another reload.
     */
    public void reloadTableDevicesWithCommands() {
        // The raw List cast lets the typed command list serve as the table's Object data.
        tableDevicesWithCommands.tableData.setDataReference((List) macro.lcommand);
        tableDevicesWithCommands.repaint();
    }

    /**
     * Copies the macro's folder, name, description and date into the header, then applies the
     * current edit mode. A null folder, name or description leaves the field's previous text in
     * place instead of clearing it.
     */
    public void reloadTableTop() {
        if (macro.folder != null) {
            tableFolder.setValue(art.client.models.Shared.getMessage("Folder"), macro.folder);
        }
        if (macro.name != null) {
            tableRightTopLeft.setValue(art.client.models.Shared.getMessage("Name"), macro.name);
        }
        if (macro.description != null) {
            tableRightTopRight.setValue(art.client.models.Shared.getMessage("Description"), macro.description);
        }
        // Formatted without a null check, so both macro and its modificationDate must be non-null.
        tableRightTopRight.setValue(art.client.models.Shared.getMessage("Modification date"), formatDate.format(macro.modificationDate));

        // Re-applies isEditing, so the field editability matches the mode after the values are
        // refreshed.
        setEditMode(isEditing);
        tableRightTopLeft.repaint();
    }

    /**
     * Package-visible setter for the folder. Inside this class, changeFolder writes macro.folder
     * directly and also updates the field.
     */
    void setMacroFolder(String folder) {
        macro.folder = folder;
    }

    /**
     * Called with the value typed in the Name field; it is tied to that field by name in
     * initialise.
     */
    private void setMacroName(String name) {
        macro.name = name;
    }

    private void setMacroDescription(String description) {
        macro.description = description;
    }

    /**
     * Builds the map from the shared GIS configuration: map name, default centre and zoom,
     * latitude and longitude bounds, zoom limits and zoom time. The root component is taken at
     * construction time.
     */
    private MapTileGeneralDeviceCommands createMap() {
        MapTileGeneralDeviceCommands map
                = new MapTileGeneralDeviceCommands((ArticWindow) SwingUtilities.getRoot(this),
                        new OSM(),
                        macro, this);
        // All map limits come from Shared.configuration.gis.map, so every macro panel opens on the
        // same default view.
        map.data.name = art.client.models.Shared.configuration.gis.map.name;
        map.setOperation((byte) 1);
        map.setDefaultLocationCenter(art.client.models.Shared.configuration.gis.map.defaultLatitude,
                art.client.models.Shared.configuration.gis.map.defaultLongitude,
                art.client.models.Shared.configuration.gis.map.defaultZoom);

        map.setLocationMin(art.client.models.Shared.configuration.gis.map.latitudeMin,
                art.client.models.Shared.configuration.gis.map.longitudeMin);
        map.setLocationMax(art.client.models.Shared.configuration.gis.map.latitudeMax,
                art.client.models.Shared.configuration.gis.map.longitudeMax);
        map.setZoomMin(art.client.models.Shared.configuration.gis.map.zoomMin);
        map.setZoomMax(art.client.models.Shared.configuration.gis.map.zoomMax);
        map.setTimeZoom(art.client.models.Shared.configuration.gis.map.zoomTime);
        map.setMinimumSize(new Dimension(0, 0));
        // The layout listener's callbacks are empty, apart from one that throws; the map's layout
        // events have no effect here.
        map.setLayoutMapListener(new MyLayoutMapListener());

        // The map is given every writable device, without the canReceiveCommands filter used for
        // the tree. openDeviceCommands applies that filter when a device is picked.
        map.setDevicesAllowed(art.client.models.Shared.model.modelDevices.getDevicesListWrite());
        return map;
    }

    /**
     * Switches editing on or off for Name, Description and the folder button. The table's Delete
     * key also checks the isEditing flag set here.
     */
    public void setEditMode(boolean value) {
        // isEditing only changes once the header tables exist, so a call before initialise has no
        // effect at all.
        if (tableRightTopLeft != null) {
            isEditing = value;
            tableRightTopLeft.setEditable(art.client.models.Shared.getMessage("Name"), value);
            tableRightTopRight.setEditable(art.client.models.Shared.getMessage("Description"), value);
            buttonSelectFolder.setEnabled(value);
            tableRightTopLeft.revalidate();
            tableRightTopLeft.repaint();
        }
    }

    public boolean getIsEditing() {
        return isEditing;
    }

    /**
     * Refreshes both the header and the commands table from the current macro, for example after
     * setMacro has swapped it.
     */
    public void reloadMacro() {
        reloadTableTop();
        reloadTableDevicesWithCommands();
    }
    public void setBackupMacro(DeviceMacro backupMacro) {
        this.backupMacro = backupMacro;
    }

    /**
     * Reports a rename or a move: true only when both macros and their folder and name are
     * non-null, and the folder or the name differs. Example: backup folder A, name X; live folder
     * A, name Y gives true. Any null field gives false.
     */
    public boolean nameOrFolderChanged() {
        System.out.println("::::::::::::::::::::::> 1.Macro: " + backupMacro + " - " + macro);
        if (backupMacro != null && macro != null) {
            //empty fields are like backupMacro = null
            if (backupMacro.folder == null || backupMacro.name == null) {
                return false;
            }
            if (macro.folder == null || macro.name == null) {
                return false;
            }
            System.out.println("::::::::::::::::::::::> 2.Macro: " + backupMacro.folder + " - " + backupMacro.name);
            System.out.println("::::::::::::::::::::::> 3.Macro: " + macro.folder + " - " + macro.name);

            // Uses equals, so the comparison is case-sensitive: "macro1" and "Macro1" count as
            // different names.
            if (!backupMacro.folder.equals(macro.folder) || !backupMacro.name.equals(macro.name)) {
                return true;

            }
        }
        return false;
    }

    /**
     * Swaps the macro shown by the tree and the map. A null argument is ignored. The header and
     * the table are not refreshed here; reloadMacro does that.
     */
    public void setMacro(DeviceMacro macro) {
        if (macro != null) {
            this.macro = macro;
            panelAllTreeDevices.setMacro(macro);
            mapTileGeneralCommands.setMacro(macro);
        }
    }

    public DeviceMacro getBackupMacro() {
        return backupMacro;
    }

    public DeviceMacro getMacro() {
        return macro;
    }

    /**
     * Periodic refresh: the table picks up changes made to the list it references, such as
     * commands added by a commands window, and then repaints.
     */
    @Override
    public void timer() {
        tableDevicesWithCommands.tableData.updateReferenceChanges();
        tableDevicesWithCommands.repaint();
    }

    /**
     * Reloads only the Results tab.
     */
    @Override
    public void reload() {
        if (panelDeviceCommandsResult != null) {
            panelDeviceCommandsResult.reload();
        }
    }

    /**
     * Send is enabled when the table has at least one row and Cancel is disabled. A disabled
     * Cancel means no run is in progress.
     */
    @Override
    public void selection() {
        if (tableDevicesWithCommands.getData().length > 0
                && !buttonCancelMacroCommands.isEnabled()) {
            buttonSendMacroCommands.setEnabled(true);
        } else {
            buttonSendMacroCommands.setEnabled(false);
        }
    }

    @Override
    public void deselection() {

    }

    @Override
    public void edit(boolean value) {

    }

    @Override
    public void grants() {

    }

    @Override
    public void help() {

    }

    @Override
    public void print() {

    }

    public void loadCommands(DeviceCommands commands) {

    }

    @Override
    public void fillCommands() {

    }

    /**
     * Runs the macro in the background. Send is locked and Cancel unlocked, old results are
     * cleared and the Results tab is shown. The worker receives the macro, 50 and the results
     * table. Its completion callback restores the buttons on the Swing thread and detaches this
     * run's cancel listener.
     */
    void sendMacroCommands() {
        // The buttons are swapped before the worker starts, so a second Send cannot start another
        // run while this one is active.
        buttonSendMacroCommands.setEnabled(false);
        buttonCancelMacroCommands.setEnabled(true);

        tableResults.tableData.clearData();
        // The last tab is Results, given the two tabs added in initialise.
        flatTabbedPaneMacro.setSelectedIndex(flatTabbedPaneMacro.getTabCount() - 1);

        // Final so that both the cancel listener and the completion callback below can reach the
        // same worker.
        final DeviceCommandsWorker deviceCommandsWorker
                = new DeviceCommandsWorker(macro, 50, tableResults);

        // Cancels this run's worker and restores the buttons at once, without waiting for the
        // worker's callback.
        final ActionListener listenerCancel = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                deviceCommandsWorker.cancel();
                buttonCancelMacroCommands.setEnabled(false);
                buttonSendMacroCommands.setEnabled(true);
            }
        };

        // A new listener is attached for each run. It is removed in the worker's completion
        // callback, so Cancel stops only the run it was attached for.
        buttonCancelMacroCommands.addActionListener(listenerCancel);

        deviceCommandsWorker.setActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The callback is posted with invokeLater because Swing components must be changed
                // on the event dispatch thread, whichever thread the worker signals from.
                SwingUtilities.invokeLater(() -> {
                    buttonCancelMacroCommands.setEnabled(false);
                    buttonSendMacroCommands.setEnabled(true);
                    buttonCancelMacroCommands.removeActionListener(listenerCancel);
                });
            }
        });
        // The worker runs on a thread of its own, so a device that does not answer leaves the
        // window free and Cancel can be pressed.
        new Thread(deviceCommandsWorker).start();
    }

    /**
     * Turns a DeviceAction into the translated class name of its device, looked up by identifier.
     * Any failure, such as a wrong type or an unknown device, gives an empty string.
     */
    public String getTypeFromDeviceAction(Object object) {
        try {
            DeviceAction action = (DeviceAction) object;
            return art.client.models.Shared.getMessage(art.client.models.Shared.model.modelDevices.getDevice(
                    action.deviceInformation.getIdentifier()).getClassName());
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Type column: the translated class name of the row's device. It gives the "not found" text
     * when the identifier is null or unknown, and an empty string if the row is not a
     * DeviceCommands.
     */
    public String getType(Object object) {
        try {
            DeviceCommands command = (DeviceCommands) object;
            // A null identifier is caught here, before getDevice is called with it.
            if (command.deviceIdentifier == null
                    || art.client.models.Shared.model.modelDevices.getDevice(command.deviceIdentifier) == null) {
                return art.client.models.Shared.getMessage("not found");
            }
            return art.client.models.Shared.getMessage(art.client.models.Shared.model.modelDevices.getDevice(
                    command.deviceIdentifier).getClassName());
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Number column: the device's information.number as text, passed through getMessage. It uses
     * the same not-found and empty-string fallbacks as getType.
     */
    public String getNumber(Object object) {
        try {
            DeviceCommands command = (DeviceCommands) object;
            if (command.deviceIdentifier == null
                    || art.client.models.Shared.model.modelDevices.getDevice(command.deviceIdentifier) == null) {
                return art.client.models.Shared.getMessage("not found");
            }
            return art.client.models.Shared.getMessage(String.valueOf(art.client.models.Shared.model.modelDevices.getDevice(
                    command.deviceIdentifier).information.number));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Group column: the device's group as given by getGroup, not translated. It uses the same
     * not-found and empty-string fallbacks.
     */
    public String getGroup(Object object) {
        try {
            DeviceCommands command = (DeviceCommands) object;
            if (command.deviceIdentifier == null
                    || art.client.models.Shared.model.modelDevices.getDevice(command.deviceIdentifier) == null) {
                return art.client.models.Shared.getMessage("not found");
            }
            return art.client.models.Shared.model.modelDevices.getDevice(
                    command.deviceIdentifier).getGroup();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Name column: the device's name from its device information.
     */
    public String getName(Object object) {
        try {
            DeviceCommands command = (DeviceCommands) object;
            if (command.deviceIdentifier == null
                    || art.client.models.Shared.model.modelDevices.getDevice(command.deviceIdentifier) == null) {
                // Unlike the other columns, the missing identifier is part of the text passed to
                // getMessage. Example: identifier D12 gives "D12 not found", and a null identifier
                // gives "null not found".
                return art.client.models.Shared.getMessage(command.deviceIdentifier + " not found");
            }
            return art.client.models.Shared.model.modelDevices.getDevice(
                    command.deviceIdentifier).getDeviceInformation().name;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Location column: the device's location from its information. It uses the same not-found and
     * empty-string fallbacks.
     */
    public String getLocation(Object object) {
        try {
            DeviceCommands command = (DeviceCommands) object;
            if (command.deviceIdentifier == null
                    || art.client.models.Shared.model.modelDevices.getDevice(command.deviceIdentifier) == null) {
                return art.client.models.Shared.getMessage("not found");
            }
            return art.client.models.Shared.model.modelDevices.getDevice(
                    command.deviceIdentifier).information.getLocation();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Opens a commands window for the device within this macro, passing parentPanel as the owner.
     * It passes the macro's existing commands, or the device's empty commands when none exist.
     * Saves come back through commandWindowListenerImpl.
     */
    public void openCommandsWindow(Device device, DeviceCommands command, boolean isEditing) {
        DeviceCommands commandsEmpty;
        // A null command means the device has no entry in the macro yet. Its empty commands then
        // give the window a blank form to fill in.
        if (command != null) {
            GuiManager.newCommandsWindow(parentPanel, device, command, macro, commandWindowListenerImpl, isEditing);
        } else {
            commandsEmpty = device.getDeviceCommandsEmpty();
            GuiManager.newCommandsWindow(parentPanel, device, commandsEmpty, macro, commandWindowListenerImpl, isEditing);
        }
    }

    /**
     * A device picked on the macro's map or device tree opens its commands in this macro: those
     * the macro holds for it, else empty ones. A device that takes no commands opens nothing.
     */
    public void openDeviceCommands(Device device) {
        if (CommandWindow.canReceiveCommands(device)) {
            openCommandsWindow(device, macro.getDeviceCommand(device.getIdentifier()), isEditing);
        }
    }

    /**
     * Row type for the description table. The Detail column reads getDescription from each bean by
     * name.
     */
    private static class DeviceDescriptionBean {

        String description;

        public DeviceDescriptionBean(String description) {
            this.description = description;
        }

        public String getDescription() {
            return description;
        }
    }

    /**
     * Handles the device tree. Only a double click acts, by centring the map on the clicked
     * device; selection sync goes through macroSelectedListenerImpl instead.
     */
    private class MyFlatTreeListenerDevices extends FlatTreeListener {

        @Override
        public void keyPressed(KeyEvent event) {
        }

        /**
         * Folder nodes and other non-Device objects are ignored. Only a Device moves the map,
         * which is then redrawn.
         */
        @Override
        public void doubleClick(Object object) {
            if (object instanceof Device) {
                mapTileGeneralCommands.setLocation((Device) object);
                mapTileGeneralCommands.reload();
            }
        }

        @Override
        public void selected(List<Object> listObjects) {

        }

        @Override
        public void tooltip(Object object, Component component, MouseEvent event) {
        }

        @Override
        public void popup(List<Object> lselectedObject, Component component, MouseEvent event) {

        }

        @Override
        public void checked() {

        }

        @Override
        public void dragDrop(Object object) {
        }

        @Override
        public void dragging(Object object) {
        }
    }

    private class MyLayoutMapListener extends LayoutMapListener {

        @Override
        public void newMapLayout(byte type) {

        }

        @Override
        public void newMap(Map map) {

        }

        @Override
        public void removeMap(Map map) {

        }

        @Override
        public void selectedMap(art.client.GUI.components.window.map.view.maps.Map map, boolean isNone) {
        }

        @Override
        public void selectedMap(PanelScaleVectorGraphics selected, boolean isSelectable) {
            throw new UnsupportedOperationException("Not supported yet.");
        }

        @Override
        public void selectedDevices(List listDevices, byte mode) {
        }

        @Override
        public void deselectDevices() {
        }

    }

    /**
     * Handles the commands table. A selection drives the description tabs and the map and tree, a
     * double click opens the commands window, and Delete removes the row in edit mode.
     */
    private class MyFlatTableListener extends FlatTableListener {

        @Override
        public void modified(Object object) {
        }

        @Override
        public void add(int index) {
        }

        /**
         * Called when the table selection changes. The first selected row decides, and an empty
         * selection clears every view.
         */
        @Override
        public void selection(Object[] objects) {
            // The previous row's highlighted description line is cleared before the new content is
            // loaded.
            tableDescription.clearSelection();
            if (objects.length > 0) {
                tableSelection((DeviceCommands) objects[0]);
            } else if (objects.length == 0) {
                macroSelectedListenerImpl.deselect(null, 1);
                tableDeselection();
            }
        }

        /**
         * Opens the window for the first selected row's device, in the current edit mode.
         */
        @Override
        public void doubleClick(Object[] objects) {
            DeviceCommands commands = (DeviceCommands) objects[0];
            Device device = art.client.models.Shared.model.modelDevices.getDevice(commands.deviceIdentifier);
            openCommandsWindow(device, commands, isEditing);
        }

        /**
         * Delete only acts in edit mode. It removes commandSelected rather than the objects passed
         * in; single selection keeps these the same row.
         */
        @Override
        public void delete(Object[] objects, KeyEvent evt) {
            if (isEditing) {
                deleteSelectedCommands();
            }
        }

        @Override
        public void button(Object source, Object[] objects) {
        }
    }

    /**
     * Shows one row's commands. The map and tree are synced with source 2, the description lines
     * and graphic are loaded, and the description tabs are trimmed back to Description and
     * Graphic. A VMS board tab is added when the commands carry a non-empty sequence. Last,
     * commandSelected is stored and the parent is told.
     */
    private void tableSelection(DeviceCommands commands) {
        Device device = art.client.models.Shared.model.modelDevices.getDevice(commands.deviceIdentifier);

        // Source 2 syncs only the tree and the map and does not call back into the table, so this
        // call cannot loop back into tableSelection.
        macroSelectedListenerImpl.select(Arrays.asList(new Object[]{device}), 2);

        reloadTableDescription(commands);
        updateGraphicSVG(device, commands);
        // Removes any tab past the first two, such as a board tab from the previous row or a tab
        // the user opened.
        while (flatTabbedPaneDescription.getTabCount() > 2) {
            flatTabbedPaneDescription.remove(flatTabbedPaneDescription.getTabCount() - 1);
        }
        // A VmsGeneral device's commands are cast to VmsGeneralCommands to read the sequence.
        if (device instanceof VmsGeneral) {

            // With a non-empty sequence, a board preview is added as the last tab and brought to
            // the front. Otherwise the Description tab is shown.
            if (((VmsGeneralCommands) commands).sequence != null
                    && !((VmsGeneralCommands) commands).sequence.isEmpty()) {
                flatTabbedPaneDescription.addTab(
                        art.client.models.Shared.getMessage("Vms Board"),
                        new PanelVmsOverviewCellWithCommand((VmsGeneral) device, true, true, Serialization.clone(commands)));
                flatTabbedPaneDescription.setSelectedIndex(flatTabbedPaneDescription.getTabCount() - 1);
            } else {
                if (flatTabbedPaneDescription.getTabCount() == 3) {
                    flatTabbedPaneDescription.removeTab(2);
                }
                flatTabbedPaneDescription.setSelectedIndex(0);
            }
        }
        flatTabbedPaneDescription.repaint();
        // Set only after the tabs are rebuilt. Delete and getCommnadSelected then act on this row.
        commandSelected = commands;
        if (parentPanel != null) {
            parentPanel.selection();
        }
    }

    /**
     * Rebuilds the Graphic tab from scratch with a new SVG panel for this device and these
     * commands. removeAll drops the previous row's picture.
     */
    private void updateGraphicSVG(Device device, DeviceCommands command) {
        PanelDeviceCommandsGeneralSvg panelDeviceCommandsGeneralSvg
                = new PanelDeviceCommandsGeneralSvg(device, command);
        // Clears the old picture before adding the new one, so only one graphic is ever shown.
        panelDeviceStatusGeneralSvg.removeAll();
        panelDeviceStatusGeneralSvg.setLayout(new BorderLayout());
        panelDeviceStatusGeneralSvg.add(panelDeviceCommandsGeneralSvg, BorderLayout.CENTER);

        panelDeviceCommandsGeneralSvg.reload();
        panelDeviceStatusGeneralSvg.revalidate();
        panelDeviceStatusGeneralSvg.repaint();
    }

    /**
     * Fills the description table with the commands' description lines in the configured language.
     * Each line is passed through getMessage before it is wrapped in a bean.
     */
    private void reloadTableDescription(DeviceCommands command) {
        ArrayList<DeviceDescriptionBean> ldeviceDescriptionBean = new ArrayList<>();
        for (String descriptionLine : command.getDescription(art.client.models.Shared.configuration.general.language)) {
            ldeviceDescriptionBean.add(new DeviceDescriptionBean(art.client.models.Shared.getMessage(descriptionLine)));
        }
        tableDescription.tableData.setData(ldeviceDescriptionBean.toArray());
        tableDescription.repaint();
    }

    /**
     * Undoes tableSelection: drops the board tab, shows Description, clears the table selection,
     * commandSelected, the description lines and the graphic, and tells the parent.
     */
    private void tableDeselection() {
        if (flatTabbedPaneDescription.getTabCount() == 3) {
            flatTabbedPaneDescription.removeTab(2);
        }
        flatTabbedPaneDescription.setSelectedIndex(0);
        // Clearing the selection in the table keeps it in step with commandSelected, which becomes
        // null next.
        tableDevicesWithCommands.setSelectedObjects(new Object[]{});

        // With commandSelected null, deleteSelectedCommands and the parent see that no row is
        // selected.
        commandSelected = null;

        tableDescription.tableData.setData(new ArrayList());
        tableDescription.repaint();
        panelDeviceStatusGeneralSvg.removeAll();
        panelDeviceStatusGeneralSvg.revalidate();
        panelDeviceStatusGeneralSvg.repaint();
        if (parentPanel != null) {
            parentPanel.selection();
        }
    }

    /**
     * Keeps the map, the device tree and the commands table agreeing on which devices are
     * selected. source tells which view to update: 0 updates the tree, 1 updates the map, and 2,
     * used by the table, updates both.
     */
    private class MacroSelectedListenerImpl extends SyncSelectedListener {

        /**
         * Example with source 1: {A, B} are selected and {A} arrives. B is deselected first,
         * leaving {A}, and A's row is selected. The loop then finds nothing new and returns early.
         * A new single device replaces the list and selects its row; several devices clear the
         * row.
         */
        @Override
        public void select(List<Object> lObjects, int source) {
            boolean hasNewCommands = false;
            Device device = null;
            List<Device> lDeviceCast = new ArrayList<>();
            List<Object> lDeselect = new ArrayList<>();

            // Only the map and tree sources drop devices missing from the new list; a table
            // selection with source 2 never deselects anything.
            if (source == 0
                    || source == 1) {
                for (Device next : lSelectedDevices) {
                    if (!lObjects.contains(next)) {
                        lDeselect.add(next);
                    }
                }
                if (!lDeselect.isEmpty()) {
                    deselect(lDeselect, source);
                }
            }
            // device ends as the last Device in the list. With one object, it is the device used
            // by selectCommandsList below.
            for (Object object : lObjects) {
                if (object instanceof Device) {
                    device = (Device) object;
                    lDeviceCast.add(device);
                    if (!lSelectedDevices.contains(device)) {
                        hasNewCommands = true;
                    }
                }
            }
            // If every picked device was already selected there is nothing to do. This also stops
            // the source-2 call made from tableSelection from repeating the work.
            if (!hasNewCommands) {
                return;
            }

            // The whole selection is replaced, not merged: the new list is exactly the devices
            // just picked.
            lSelectedDevices.clear();

            lSelectedDevices.addAll(lDeviceCast);

            switch (source) {
                // With one device, its commands row is selected; with several, the table and
                // description tabs are cleared. The tree then mirrors the selection.
                case 0: {
                    if (lObjects.size() == 1) {
                        selectCommandsList(device);
                    } else {
                        tableDeselection();
                    }

                    panelAllTreeDevices.selectDevices((ArrayList) lSelectedDevices);
                    break;
                }
                // Same as case 0, but the map is updated instead of the tree.
                case 1: {
                    if (lObjects.size() == 1) {
                        selectCommandsList(device);
                    } else {
                        tableDeselection();
                    }

                    mapTileGeneralCommands.selectDevices((ArrayList) lSelectedDevices);
                    break;
                }
                // Table-driven selection: both the tree and the map mirror the row's device, and
                // the table is left untouched.
                case 2: {
                    panelAllTreeDevices.selectDevices((ArrayList) lSelectedDevices);
                    mapTileGeneralCommands.selectDevices((ArrayList) lSelectedDevices);
                    break;
                }
                default:
                    break;
            }

        }

        /**
         * With a null list, everything is cleared. With a list, each device is removed from the
         * selection and the map. If one device remains, its row is selected, and the tree is
         * reselected with whatever remains.
         */
        @Override
        public void deselect(List<Object> lObjects, int source) {
            // Full reset. The table is cleared before the list is emptied, so both end up empty
            // together.
            if (lObjects == null) {
                panelAllTreeDevices.treeFilter.tree.setSelectionPath(null);
                mapTileGeneralCommands.deselectDevices();
                tableDeselection();
                lSelectedDevices.clear();
            } else {
                for (Object object : lObjects) {
                    if (object instanceof Device) {
                        lSelectedDevices.remove(object);
                        mapTileGeneralCommands.deselectDevice(object);
                        // A deselection from source 0 leaves the map view where it is. Other
                        // sources refocus the map on the devices still selected.
                        if (source != 0) {
                            mapTileGeneralCommands.focusSelectedDevices();
                        }
                        mapTileGeneralCommands.repaint();
                    }
                }
                // With no device left, the table and the tree keep their current state.
                if (!lSelectedDevices.isEmpty()) {
                    if (lSelectedDevices.size() == 1) {
                        selectCommandsList(lSelectedDevices.get(0));
                    }
                    panelAllTreeDevices.selectDevices(lSelectedDevices);
                }
            }
        }
    }

    /**
     * Finds the table row whose deviceIdentifier resolves to this exact Device object and selects
     * it, scrolling it into view. When no row matches, the table and the description tabs are
     * cleared.
     */
    public void selectCommandsList(Device device) {

        // An AtomicBoolean serves as a mutable flag, because the lambda below cannot assign to a
        // local variable.
        AtomicBoolean found = new AtomicBoolean();
        tableDevicesWithCommands.tableData.data.forEach((Object deviceCommands) -> {
            Device deviceWithCommands = art.client.models.Shared.model.modelDevices.getDevice(
                    ((DeviceCommands) deviceCommands).deviceIdentifier);
            // Identity comparison: it matches only when the model returns the same Device instance
            // that was passed in. If several rows match, each is selected in turn and the last one
            // stays.
            if (deviceWithCommands == device) {
                tableDevicesWithCommands.setSelectedRow(0);
                tableDevicesWithCommands.scrollRectToSelected();
                tableDevicesWithCommands.setSelectedObjects(new Object[]{deviceCommands});
                tableDevicesWithCommands.scrollRectToSelected();
                tableSelection((DeviceCommands) deviceCommands);
                found.set(true);
            }
        });

        // No commands for this device in the macro, so nothing stays selected.
        if (!found.get()) {
            tableDevicesWithCommands.setSelectedObjects(new Object[]{});
            tableDeselection();
        }

    }

    /**
     * Sets the macro's folder to the picked folder's path and shows it in the folder field.
     */
    private void changeFolder(String categoryName) {
        macro.folder = categoryName;
        tableFolder.setValue(art.client.models.Shared.getMessage("Folder"), macro.folder);
        tableFolder.repaint();
    }

    /**
     * Depth-first search for the node whose Device identifier equals s, ignoring case. A node
     * whose user object is not a Device fails the cast and is skipped by the empty catch. The
     * result is null when nothing matches.
     */
    private TreePath find(DefaultMutableTreeNode root, String s) {
        // Java 9+ types the enumeration as TreeNode; every node of this tree is a DefaultMutableTreeNode.
        @SuppressWarnings("unchecked")
        Enumeration<DefaultMutableTreeNode> e = (Enumeration<DefaultMutableTreeNode>) (Enumeration<?>) root.depthFirstEnumeration();
        while (e.hasMoreElements()) {
            try {
                DefaultMutableTreeNode node = e.nextElement();
                if (node == null) {
                    continue;
                }
                // A null user object or a non-Device user object throws here and is swallowed, so
                // the search carries on.
                if (s.equalsIgnoreCase(((Device) node.getUserObject()).getIdentifier())) {
                    return new TreePath(node.getPath());
                }
            } catch (Exception e2) {
            }
        }
        return null;
    }

    public PanelMacroCommands getPanelMacroCommands() {
        return parentPanel;
    }

    /**
     * Handles the folder picker's tree. Only a double click on a folder acts: it sets the macro's
     * folder and closes the popup.
     */
    protected class MyFlatTreeListener extends FlatTreeListener {

        @Override
        public void keyPressed(KeyEvent event) {
        }

        /**
         * Objects other than PanelTreeFolders.MyFolder are ignored, so double clicks elsewhere in
         * the tree change nothing.
         */
        @Override
        public void doubleClick(Object object) {
            if (object instanceof PanelTreeFolders.MyFolder) {
                changeFolder(((PanelTreeFolders.MyFolder) object).getPath());
                if (picker != null) {
                    picker.hidePopup();
                }
            }
        }

        @Override
        public void selected(List<Object> listObjects) {

        }

        @Override
        public void tooltip(Object object, Component component, MouseEvent event) {
        }

        @Override
        public void popup(List<Object> lselectedObject, Component component, MouseEvent event) {

        }

        @Override
        public void checked() {

        }

        @Override
        public void dragDrop(Object object) {
        }

        @Override
        public void dragging(Object object) {
        }
    }

    /**
     * Receives saves from commands windows opened through openCommandsWindow.
     */
    public class CommandWindowListenerImpl extends CommandWindowListener {

        /**
         * After a save, the table is reloaded from macro.lcommand so a new device's entry appears.
         * The saved commands are then selected in every view and their description lines are
         * reloaded.
         */
        @Override
        public void save(Device device, DeviceCommands commands) {
            reloadTableDevicesWithCommands();
            tableSelection(commands);
            tableDevicesWithCommands.setSelectedObjects(new Object[]{commands});
            reloadTableDescription(commands);
        }

    }

}

/*
 * Shows which ETD devices belong to the RTZ area being configured, and lets the user move ETDs
 * into and out of that area while editing. The left table lists ETDs whose identifiers are in the
 * working configuration's etds list, and the right table lists every other ETD. The add and remove
 * handlers change that list and then call reload, which rebuilds both tables from it. The Add and
 * Remove buttons act on the selection in the right and left table respectively, and each is
 * enabled only while its table has a selection. The isEditing flag decides whether the right panel
 * is visible and whether the buttons are placed in the parent window's menu.
 */
package art.client.GUI.components.devices.window.colors.area_rtz.configuration.measurementpoints.etd;

import art.client.GUI.components.ArticFlatPanel;
import art.client.GUI.components.devices.window.colors.area_rtz.configuration.common.AreaRTZConfigurationManager;
import art.client.GUI.components.window.ArticWindow;
import art.client.models.Shared;
import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatSplitPane;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.model.devices.Device;
import art.library.model.devices.etd.Etd;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.JLabel;
import javax.swing.JSplitPane;
import javax.swing.ListSelectionModel;

/**
 * Overrides the panel hooks edit, reload, selection, deselection and timer from ArticFlatPanel.
 */
public class TableRTZArea_Etds extends ArticFlatPanel
{
    /**
     * ART CLIENT MODELS
     */
    private final AreaRTZConfigurationManager configurationManager;

    /**
     * GUI COMPONENTS
     */
    private FlatTableVerticalFilter tableEtds;
    /**
     * Right-hand table holding the ETDs that are not yet in the area; it is only visible in
     * editing mode.
     */
    private FlatTableVerticalFilter tableEtdsEditing;

    /**
     * Assigned in initialise because it captures the local panelRight and mainSplitPane; edit
     * reaches those components only through this field.
     */
    private Consumer<Boolean> setEditingMode;

    /**
     * Enabled by the selection listener on tableEtdsEditing, and shown in the parent window's menu
     * only while editing.
     */
    private FlatButton buttonAddEtd;
    private FlatButton buttonRemoveEtd;

    /**
     * VARIABLES
     */
    private boolean isEditing;


    // **************************************** INITIALISATION FUNCTIONS ****************************************



    /**
     * Constructor for initialise the GUI and other components.
     */
    public TableRTZArea_Etds(AreaRTZConfigurationManager configurationManager)
    {
        // Must be set before initialise and reload, because reload reads the working
        // configuration's etds list from this manager.
        this.configurationManager = configurationManager;

        // Order matters: events and reload use the tables and the setEditingMode lambda that
        // initialise creates.
        initialise();
        events();
        reload();
        events();
    }



    /**
     * This function initialise all GUI components.
     */
    private void initialise()
    {
        this.buttonAddEtd = new FlatButton(Shared.getMessage("&Add ETD"));
        this.buttonAddEtd.setIcon("data/art.client/icons/24x24/add_etd.png");
        this.buttonAddEtd.getLook().horizontalAlignment = JLabel.CENTER;
        this.buttonAddEtd.revalidate();
        this.buttonAddEtd.addActionListener(this::addEtd);
        // Stays disabled until the listener wired in events sees a non-empty selection.
        this.buttonAddEtd.setEnabled(false);

        this.buttonRemoveEtd = new FlatButton(Shared.getMessage("&Remove ETD"));
        this.buttonRemoveEtd.setIcon("data/art.client/icons/24x24/remove_etd.png");
        this.buttonRemoveEtd.getLook().horizontalAlignment = JLabel.CENTER;
        this.buttonRemoveEtd.revalidate();
        this.buttonRemoveEtd.addActionListener(this::removeEtd);
        this.buttonRemoveEtd.setEnabled(false);

        // *****************************************************************

        FlatSplitPane mainSplitPane = new FlatSplitPane(JSplitPane.HORIZONTAL_SPLIT);

        // *****************************************************************
        
        ArticFlatPanel panelLeft = new ArticFlatPanel();
        
        this.tableEtds = new FlatTableVerticalFilter();
        // The "toString" column function makes the Name column show each device's toString result.
        this.tableEtds.tableData.addTableColumn
        (
            TableDataColumn.newTableDataColumnAlphanumeric
            (
                Shared.getMessage("Name"),        // Column Name
                "toString",                 // Column function
                0.5f,                       // Relative size
                false,                      // Show totals
                true,                       // Show details
                2                           // Alignment
            )
        );
        this.tableEtds.initialise();
        // The sort column is named by its translated title, so it must match the
        // Shared.getMessage("Name") title given to the column above.
        this.tableEtds.tableData.properties.sortNameColumn = Shared.getMessage("Name");
        // A false value gives descending order by name.
        this.tableEtds.tableData.properties.sortAscendent = false;
        // Multiple-interval selection lets a single Add or Remove click move several ETDs.
        this.tableEtds.table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        // A zero minimum size lets the split pane divider shrink this table completely.
        this.tableEtds.setMinimumSize(new Dimension(0,0));
        this.tableEtds.setEditable(false);
        // The table is read-only; membership changes only through the Add and Remove buttons.
        this.tableEtds.allowEditing(false);
        
        panelLeft.setCenterComponent(this.tableEtds);
        
        // *****************************************************************
        
        ArticFlatPanel panelRight = new ArticFlatPanel();
        
        ArticFlatPanel panelEtdInformation = new ArticFlatPanel();
        
        FlatTableInput tableInput = new FlatTableInput(200);
        tableInput.addTitle(Shared.getMessage("Selected etd"));
        tableInput.addTextField(Shared.getMessage("Example 1"), 24);
        tableInput.addTextField(Shared.getMessage("Example 2"), 24);
        tableInput.addTextField(Shared.getMessage("Example 3"), 24);
        
        panelEtdInformation.setCenterComponent(tableInput.getScrollPane());
        // The height is the input table's height plus one pixel, and a width of 0 leaves the width
        // to the layout.
        panelEtdInformation.setPreferredSize(new Dimension(0, tableInput.getDimensionHeight() + 1));
        
        this.tableEtdsEditing = new FlatTableVerticalFilter();
        this.tableEtdsEditing.tableData.addTableColumn
        (
            TableDataColumn.newTableDataColumnAlphanumeric
            (
                Shared.getMessage("Name"),        // Column Name
                "toString",                 // Column function
                1.0f,                       // Relative size
                false,                      // Show totals
                true,                       // Show details
                0                           // Alignment
            )
        );
        this.tableEtdsEditing.initialise();
        this.tableEtdsEditing.tableData.properties.sortNameColumn = Shared.getMessage("Name");
        this.tableEtdsEditing.tableData.properties.sortAscendent = false;
        this.tableEtdsEditing.table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        this.tableEtdsEditing.setMinimumSize(new Dimension(0,0));
        this.tableEtdsEditing.setEditable(false);
        this.tableEtdsEditing.allowEditing(false);
        
        panelRight.setCenterComponent(ArticFlatPanel.getPanelWith(this.tableEtdsEditing).withTopBorder().getPanelWithTitle(Shared.getMessage("Available ETD's")));
        
        // *****************************************************************
        
        this.setEditingMode = (editing) ->
        {
            // Outside editing mode the list of available ETDs is hidden, so only the area's ETDs
            // are shown.
            panelRight.setVisible(editing);
            
            if (editing)
            {
                // The divider is reset to the half position each time the panel is shown again.
                mainSplitPane.setDividerLocation(0.5f);
            }
        };
        
        // *****************************************************************
        
        mainSplitPane.setLeftComponent(panelLeft.getPanelWithTitle(Shared.getMessage("ETD's")));
        mainSplitPane.setRightComponent(panelRight);
        mainSplitPane.setOneTouchExpandable();
        mainSplitPane.changeDividerSize(16);
        mainSplitPane.setDividerLocation(0.5f);
        
        setCenterComponent(mainSplitPane);
        
        // *****************************************************************
        
        revalidate();
        repaint();
    }

    

    // **************************************** TABLE FUNCTIONS ****************************************

    
    private void addEtd(ActionEvent event)
    {
        // Stream.of works over the selected rows as an array. Each row must be an Etd or the cast
        // throws ClassCastException; the rows come from reload, which loads devices listed under
        // Etd's class name.
        List<Etd> lSelectedETD = Stream.of(tableEtdsEditing.getSelectedData()).map(Etd.class::cast).collect(Collectors.toList());
        // The available table only holds ETDs that are not in the list, so appending here adds no
        // duplicates. For example, with the list [A], selecting B and C gives [A, B, C].
        lSelectedETD.forEach(etd -> this.configurationManager.getWorkingConfiguration().etds.add(etd.getIdentifier()));

        // Rebuilding the tables moves the added ETDs from the right table to the left one.
        reload();
    }
    
    private void removeEtd(ActionEvent event)
    {
        // The same cast rule applies to the ETD table; reload() then rebuilds both tables from the
        // working configuration.
        List<Etd> lSelectedETD = Stream.of(tableEtds.getSelectedData()).map(Etd.class::cast).collect(Collectors.toList());
        // List.remove(Object) removes the first occurrence of the identifier string; an identifier
        // that is not in the list leaves it unchanged.
        lSelectedETD.forEach(etd -> this.configurationManager.getWorkingConfiguration().etds.remove(etd.getIdentifier()));

        reload();
    }



    // **************************************** OTHER FUNCTIONS ****************************************



    /**
     * Sets the editing mode and updates the window buttons and the available ETD's panel.
     */
    @Override
    public void edit(boolean editing)
    {
        // The flag is stored so that reload can apply the same mode again later.
        this.isEditing = editing;
        
        // Calling selection first refreshes the window buttons before the right panel is shown or
        // hidden.
        selection();
        
        // Skips the panel update if edit runs before initialise has assigned the lambda.
        if (this.setEditingMode != null)
        {
            this.setEditingMode.accept(editing);
        }
    }



    /**
     * Loads the ETD's into the tables.
     */
    @Override
    public void reload()
    {
        // Applies the current mode again on every reload, so the buttons and the right panel
        // follow isEditing, which starts as false.
        edit(this.isEditing);
        // *****************************************************************
        
        // The area's ETD's are those of the working configuration; the others are available.
        List<String> lAreaEtds = this.configurationManager.getWorkingConfiguration().etds;
        // The same device list is split by membership. With area identifiers [A, B] and devices A
        // and C, the left table gets A and the right table gets C. An identifier in the list with
        // no matching device appears in neither table.
        List<Device> lCurrentEtds = Shared.model.modelDevices.getDevices(Etd.class.getName()).stream().filter(etd -> lAreaEtds.contains(etd.getIdentifier())).collect(Collectors.toList());
        List<Device> lAvailableEtds = Shared.model.modelDevices.getDevices(Etd.class.getName()).stream().filter(etd -> !lAreaEtds.contains(etd.getIdentifier())).collect(Collectors.toList());
        
        this.tableEtds.tableData.setData(lCurrentEtds);
        // setData replaces each table's rows, and the repaints below show the new contents.
        this.tableEtdsEditing.tableData.setData(lAvailableEtds);
        
        this.tableEtds.repaint();
        this.tableEtdsEditing.repaint();
    }


    
    /**
     * This subfunction configure the comonent events.
     */
    private void events()
    {
        // Enables Remove only when at least one of the area's ETDs is selected; a null or empty
        // selection disables it.
        this.tableEtds.addFlatTableListener(ArticSwingUtils.getFlatTableListenerSelection((selectedObjects) -> 
        {
            this.buttonRemoveEtd.setEnabled(selectedObjects != null && selectedObjects.length > 0);
        }));
        
        this.tableEtdsEditing.addFlatTableListener(ArticSwingUtils.getFlatTableListenerSelection((selectedObjects) -> 
        {
            this.buttonAddEtd.setEnabled(selectedObjects != null && selectedObjects.length > 0);
        }));
    }



    @Override
    public void timer()
    {

    }



    // **************************************** IO FUNCTIONS ****************************************



    /**
     * Adds the editing buttons to the parent window when in editing mode.
     */
    @Override
    public void selection()
    {
        // Removing the buttons first means repeated calls leave a single copy of them in the menu.
        deselection();

        if (this.isEditing)
        {
            // Does nothing while the panel has no parent window. The window must be an
            // ArticWindow, or the cast throws.
            this.getParentWindow().ifPresent(window -> ArticWindow.class.cast(window).addButtonSeparator());
            this.getParentWindow().ifPresent(window -> ArticWindow.class.cast(window).addButtonMenu(this.buttonAddEtd, this.buttonRemoveEtd));
        }
    }



    /**
     * Removes the editing buttons from the parent window.
     */
    @Override
    public void deselection()
    {
        // Removes both buttons whatever the editing mode is.
        this.getParentWindow().ifPresent(window -> ArticWindow.class.cast(window).removeComponentMenu(this.buttonAddEtd, this.buttonRemoveEtd));
    }
}

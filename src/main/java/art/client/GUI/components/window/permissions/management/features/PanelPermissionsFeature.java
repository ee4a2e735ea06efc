/*
 * A Swing panel for viewing and changing which feature permissions are allowed: a vertical split
 * shows permission groups on top and feature permissions below. Selecting groups filters the lower
 * table, and the Grant and Deny buttons or a double-click set the allowed flag on the selected
 * rows in a shared master list of beans. The enabled entries are then copied and handed to the
 * UpdatePermissionsListener. setPermissionFeaturesUser stores the user's enabled list and calls
 * reload. reload rebuilds every bean as not allowed and then marks those matching that list.
 */
package art.client.GUI.components.window.permissions.management.features;

import art.client.GUI.components.ArticPanel;
import art.client.GUI.components.window.ArticWindow;
import art.client.GUI.components.window.permissions.management.PanelPermissionsManagement;
import art.client.GUI.components.window.permissions.management.UpdatePermissionsListener;
import art.client.controllers.ControllerTransactions;
import art.client.models.Shared;
import art.client.permissions.CustomPermission;
import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatLabel;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatSplitPane;
import art.library.gui.flat.table.FlatTableListener;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.interop.serialization.SerializationException;
import art.library.model.transactions.permissions.ListPermission;
import art.library.model.transactions.permissions.PermissionFeature;
import art.library.model.transactions.permissions.PermissionGroup;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import javax.swing.JSplitPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

/**
 *
 * Panel de privilegios de usuario
 *
 */
public class PanelPermissionsFeature extends ArticPanel
{

    /**
     * Top half holds the group table and bottom half the feature table; both panels are created in
     * initialise before the other init methods fill them.
     */
    private FlatSplitPane splitV1 = new FlatSplitPane(JSplitPane.VERTICAL_SPLIT);
    private FlatButton buttonGrant = null;
    private FlatButton buttonDeny = null;
    private FlatPanel panelTablePermissionGroups = null;
    private FlatTableVerticalFilter tablePermissionGroups = null;
    private FlatPanel panelTablePermissionsFeature = null;
    private FlatTableVerticalFilter tablePermissionsFeature;
    /**
     * Master list of every feature bean. The feature table shows these same bean objects, so a
     * value changed here appears in the table after a repaint.
     */
    private List<PermissionFeatureBean> recordsPermissionFeature = new ArrayList<>();
    /**
     * Subset currently shown in the feature table, rebuilt on each group selection; empty
     * selection means all beans.
     */
    private List<PermissionFeatureBean> recordsPermissionFeatureByGroup = new ArrayList<>();
    /**
     * The user's enabled permissions. reloadPermissionFeaturesUser reads it to mark beans, and
     * updateFeaturePermissions replaces it with the freshly computed enabled list.
     */
    private List<PermissionFeature> lPermissionFeature = new ArrayList<>();
    private UpdatePermissionsListener listener = null;
    /**
     * Gates both the Grant/Deny menu buttons and double-click toggling; set only through
     * setEditable or edit.
     */
    private boolean editable;
    private TableDataColumn groupColumn;

    /**
     *
     * Constructor base
     *
     */
    public PanelPermissionsFeature(ArticWindow window)
    {
        // Order matters: initialise creates the two panels that the later methods lay out. The
        // group-selection lambda refers to tablePermissionsFeature, which is built afterwards, but
        // it only runs once a selection happens.
        super(window);

        initialise();
        initialiseButtons();
        initialisePanelTablePermissionGroups();
        initialisePanelPermissionsFeature();
    }

    private void initialise()
    {
        panelTablePermissionGroups = new FlatPanel();

        panelTablePermissionsFeature = new FlatPanel();

        // Width 350 is the requested width; height 0 leaves the height to the BorderLayout of this
        // panel.
        splitV1.setPreferredSize(new Dimension(350, 0));
        splitV1.setOneTouchExpandable();
        splitV1.setDividerLocation(0.4);
        splitV1.setTopComponent(panelTablePermissionGroups);
        splitV1.setBottomComponent(panelTablePermissionsFeature);

        panelTablePermissionGroups.setPreferredSize(new Dimension(0, 0));
        panelTablePermissionsFeature.setPreferredSize(new Dimension(0, 0));

        setLayout(new BorderLayout());
        add(splitV1, BorderLayout.CENTER);
    }

    private void initialiseButtons()
    {
        // Boton autorizar permiso
        buttonGrant = new FlatButton(Shared.getMessage("&Grant"));
        buttonGrant.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/up-hand.png"));
        // Button width follows the width of its translated text; height 0 is left to the window
        // menu layout.
        buttonGrant.setPreferredSize(new Dimension(buttonGrant.getStringWidth(), 0));
        buttonGrant.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                // After the update the buttons are removed and re-added, so they come back only if
                // the panel is still editable and rows are still selected.
                final boolean GRANT = true;
                updateFeaturePermissions(GRANT);
                deseleccion();
                seleccion();
            }
        });

        // Boton denegar permiso
        buttonDeny = new FlatButton(Shared.getMessage("&Deny"));
        buttonDeny.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/down-hand.png"));
        buttonDeny.setPreferredSize(new Dimension(buttonDeny.getStringWidth(), 0));
        buttonDeny.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                final boolean DENY = false;
                updateFeaturePermissions(DENY);
                deseleccion();
                seleccion();
            }
        });
    }

    private void updateFeaturePermissions(boolean value)
    {
        // Converts the selected view rows of the feature table into their PermissionFeatureBean
        // data objects.
        Object[] selectedRows = tablePermissionsFeature.tableData.getData(tablePermissionsFeature.table.getSelectedRows());

        //100% se que existe una fila seleccionada
        if (selectedRows.length > 0)
        {
            for (Object selectedRow : selectedRows)
            {
                PermissionFeatureBean featureBean = (PermissionFeatureBean) selectedRow;
                //Buscamos el permiso de usuario en todos los permisos (Se modifica el valor sobre la copia con todos los permisos)
                for (PermissionFeatureBean permissionFeatureBean : recordsPermissionFeature)
                {
                    // Beans are matched by group and name rather than by reference, so every
                    // master bean with the same pair gets the new value, even outside the current
                    // group filter.
                    if ((featureBean.permission.group.equals(permissionFeatureBean.permission.group)) && (featureBean.permission.name.equals(permissionFeatureBean.permission.name)))
                    {
                        permissionFeatureBean.value = value;
                    }
                }
            }
            //Repaint sobre la vista
            tablePermissionsFeature.repaint();

            try
            {
                //Se obtienen todos los permisos activos sobre la copia con todos los permisos
                lPermissionFeature = getPermissionFeaturesEnabled(recordsPermissionFeature);
                //Se actualizan lso permisos sobre el usuario en cuestion
                for (PermissionFeature permissionFeature : lPermissionFeature)
                {
                    // Descriptions are cleared on the entries sent to the listener, so only group,
                    // name and other fields of PermissionFeature go out.
                    permissionFeature.groupDescription = null;
                    permissionFeature.description = null;
                }
                // The listener set through setListener receives the full enabled list after every
                // grant, deny or toggle.
                listener.updateFeaturePermissions(lPermissionFeature);
            } catch (Exception ex)
            {
                Logger.getLogger(PanelPermissionsFeature.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    private void initialisePanelTablePermissionGroups()
    {
        panelTablePermissionGroups.setLayout(new BorderLayout());

        FlatLabel header = new FlatLabel(Shared.getMessage("Group"));
        header.getLook().horizontalAlignment = SwingConstants.CENTER;
        header.revalidate();

        FlatPanel panelHeader = new FlatPanel();
        panelHeader.setLayout(new BorderLayout());
        panelHeader.setPreferredSize(new Dimension(28, 28));
        panelHeader.setMatteBorder(0, 0, 1, 0);
        panelHeader.add(header, BorderLayout.CENTER);

        panelTablePermissionGroups.add(panelHeader, BorderLayout.NORTH);

        // Group table; a selection here drives both the feature filter and the header state of the
        // feature table.
        tablePermissionGroups = new FlatTableVerticalFilter("table.permissiongroups");

        TableDataColumn data = new TableDataColumn();
        data.editable = false;
        data.maxWidth = 9999;
        data.minWidth = 0;
        data.name = Shared.getMessage("Name");
        data.tooltip = Shared.getMessage("Name");
        data.visibility = true;
        data.widht = 0.15f;
        data.renderType = 0;
        data.editorType = 1;
        // The column reads its value by calling the method named in field on this panel with the
        // row object, so getDescription must keep that name and signature.
        data.object = this;
        data.field = "getDescription";
        data.horizontalAlingment = SwingConstants.LEFT;

        tablePermissionGroups.tableData.addTableColumn(data);

        // Called after all columns are added so the table is built with them.
        tablePermissionGroups.initialise();

        tablePermissionGroups.setMinimumSize(new Dimension(0, 0));

        tablePermissionGroups.setEditable(false);
        tablePermissionGroups.allowEditing(false);
        tablePermissionGroups.setNewable(false);

        // Several groups can be selected at once; the feature table then shows the union of their
        // features.
        tablePermissionGroups.table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

        // First of two listeners on this table: it filters the feature rows by the selected
        // groups.
        tablePermissionGroups.addFlatTableListener(new MyFlatTablePermissionGroupsListener());

        panelTablePermissionGroups.add(tablePermissionGroups, BorderLayout.CENTER);

        // Selección de registro de la tabla
        tablePermissionGroups.addFlatTableListener(ArticSwingUtils.getFlatTableListenerSelection(objects ->
        {
            // Header cell 3 of the feature table is shown only when no group is selected.
            tablePermissionsFeature.tableHeaderRenderer.setVisible(3, objects == null || objects.length == 0);
            tablePermissionsFeature.repaint();
        }));
    }

    private String getDescription(Object obj)
    {
        // The row object must be a PermissionGroup; its description is passed through
        // Shared.getMessage for translation.
        return Shared.getMessage(PermissionGroup.class.cast(obj).description);
    }

    private String getPermissionDescription(Object obj)
    {
        // Used by the Permission column; the row must be a PermissionFeatureBean.
        return Shared.getMessage(PermissionFeatureBean.class.cast(obj).permission.description);
    }
    
    private String getGroupDescription(Object obj)
    {
        // Used by the Group column. mapToPermissionFeature sets groupDescription to the raw group,
        // so this translates the group key.
        return Shared.getMessage(PermissionFeatureBean.class.cast(obj).permission.groupDescription);
    }

    private void initialisePanelPermissionsFeature()
    {
        panelTablePermissionsFeature.setLayout(new BorderLayout());

        FlatLabel header = new FlatLabel(Shared.getMessage("Feature Permissions"));
        header.getLook().horizontalAlignment = SwingConstants.CENTER;
        header.revalidate();

        FlatPanel panelHeader = new FlatPanel();
        panelHeader.setLayout(new BorderLayout());
        panelHeader.setPreferredSize(new Dimension(28, 28));
        panelHeader.setMatteBorder(0, 0, 1, 0);
        panelHeader.add(header, BorderLayout.CENTER);

        panelTablePermissionsFeature.add(panelHeader, BorderLayout.NORTH);

        tablePermissionsFeature = new FlatTableVerticalFilter("table.permissionsfeature");

        groupColumn = new TableDataColumn();
        groupColumn.editable = false;
        groupColumn.maxWidth = 9999;
        groupColumn.minWidth = 0;
        groupColumn.name = Shared.getMessage("Group");
        groupColumn.tooltip = Shared.getMessage("Group");
        groupColumn.visibility = true;
        groupColumn.widht = 0.30f;
        groupColumn.renderType = 0;
        groupColumn.editorType = 1;
        groupColumn.object = this;
        // The Group column is kept in a field, unlike the other two columns.
        groupColumn.field = "getGroupDescription";
        groupColumn.horizontalAlingment = SwingConstants.LEFT;

        tablePermissionsFeature.tableData.addTableColumn(groupColumn);

        TableDataColumn permissionColumn = new TableDataColumn();
        permissionColumn.editable = false;
        permissionColumn.maxWidth = 9999;
        permissionColumn.minWidth = 0;
        permissionColumn.name = Shared.getMessage("Permission");
        permissionColumn.tooltip = Shared.getMessage("Permission");
        permissionColumn.visibility = true;
        permissionColumn.widht = 0.30f;
        permissionColumn.renderType = 0;
        permissionColumn.editorType = 1;
        permissionColumn.object = this;
        permissionColumn.field = "getPermissionDescription";
        permissionColumn.horizontalAlingment = SwingConstants.LEFT;

        tablePermissionsFeature.tableData.addTableColumn(permissionColumn);

        TableDataColumn allowedColumn = new TableDataColumn();
        allowedColumn.editable = false;
        allowedColumn.maxWidth = 9999;
        allowedColumn.minWidth = 0;
        allowedColumn.name = Shared.getMessage("Allowed");
        allowedColumn.tooltip = Shared.getMessage("Allowed");
        allowedColumn.visibility = true;
        allowedColumn.widht = 0.1f;
        allowedColumn.renderType = 7;
        allowedColumn.editorType = 7;
        // No object is set, so field names the bean's public boolean value, which is what Grant,
        // Deny and double-click change.
        allowedColumn.field = "value";
        allowedColumn.horizontalAlingment = SwingConstants.CENTER;

        tablePermissionsFeature.tableData.addTableColumn(allowedColumn);

        tablePermissionsFeature.initialise();

        tablePermissionsFeature.setMinimumSize(new Dimension(0, 0));

        // Cells are not edited in place; allowed values change only through the buttons or
        // double-click.
        tablePermissionsFeature.setEditable(false);
        tablePermissionsFeature.allowEditing(false);
        tablePermissionsFeature.setNewable(false);

        tablePermissionsFeature.table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

        tablePermissionsFeature.addFlatTableListener(new MyFlatTablePermissionFeatureListener());

        panelTablePermissionsFeature.add(tablePermissionsFeature, BorderLayout.CENTER);
    }

    public void seleccion()
    {
        // Buttons appear only in edit mode and only while at least one feature row is selected;
        // any exception while checking leaves the menu unchanged.
        if (editable)
            try
            {
                if (tablePermissionsFeature.getSelectedData().length > 0)
                {
                    window.addButtonMenu(buttonGrant);
                    window.addButtonMenu(buttonDeny);
                }
            } catch (Exception e)
            {

            }
    }

    public void deseleccion()
    {
        // Removes both buttons from the window menu; exceptions from the window are ignored so
        // deselection never fails.
        try
        {
            window.removeComponentMenu(buttonGrant);
            window.removeComponentMenu(buttonDeny);
        } catch (Exception e)
        {

        }
    }

    /**
     * Receiver of the enabled-permission list built in updateFeaturePermissions.
     */
    public void setListener(UpdatePermissionsListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void reload()
    {
        // Fetches the permission list from the transactions controller in the configured language.
        // Its feature list is then replaced by entries built from CustomPermission.PERMISSION
        // values, so the feature table shows only those.
        try
        {
            ListPermission lPermission = ((ControllerTransactions) Shared.model.getController(ControllerTransactions.class.getName())).getPermissions(Shared.configuration.general.language);

             //Load custom permissions
             lPermission.permissionsFeature = Stream.of(CustomPermission.PERMISSION.values())
             .map(this::mapToPermissionFeature)
             .collect(Collectors.toList());

            // Order is required: groups first, then fresh beans all set to false, then the
            // unfiltered view (empty group list), and last the user's marks, which must follow the
            // bean rebuild or they would be lost.
            reloadPermissionGroups(lPermission.getGroups());
            reloadPermissionFeatures(lPermission.permissionsFeature);
            reloadPermissionFeaturesByGroup(new ArrayList<>());
            reloadPermissionFeaturesUser();
        } catch (SerializationException ex)
        {
            Logger.getLogger(PanelPermissionsFeature.class.getName()).log(Level.SEVERE, null, ex);
        } catch (Exception ex)
        {
            Logger.getLogger(PanelPermissionsFeature.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    public PermissionFeature mapToPermissionFeature(CustomPermission.PERMISSION permission)
    {
        // Description fields start as the raw group and name keys; the table getters translate
        // them with Shared.getMessage when drawing.
        PermissionFeature pf = new PermissionFeature();
        pf.group = permission.get().getCustomPermissionGroup();
        pf.groupDescription = pf.group;
        pf.name = permission.get().getCustomPermissionName();
        pf.description = pf.name;
        return pf;
    }

    /**
     * Load transaction groups
     *
     */
    private void reloadPermissionGroups(List<PermissionGroup> groups)
    {
        try
        {
            // Group selection is cleared so it matches the unfiltered feature view that reload
            // shows next.
            tablePermissionGroups.tableData.setData(groups.toArray());
            tablePermissionGroups.table.clearSelection();
            tablePermissionGroups.revalidate();
            tablePermissionGroups.repaint();
        } catch (Exception e)
        {
            Logger.getLogger(PanelPermissionsManagement.class.getName()).log(Level.INFO, "", e);
        }
    }

    /**
     * Load all transaction
     *
     */
    private void reloadPermissionFeatures(List<PermissionFeature> lPermissionFeature)
    {
        // Every call rebuilds the beans as not allowed; reloadPermissionFeaturesUser must run
        // afterwards to restore the user's flags.
        recordsPermissionFeature.clear();

        for (PermissionFeature permissionFeature : lPermissionFeature)
            recordsPermissionFeature.add(new PermissionFeatureBean(permissionFeature, false));
    }

    /**
     *
     * Load transactions by group
     *
     */
    private void reloadPermissionFeaturesByGroup(List<PermissionGroup> lgroup)
    {
        try
        {
            // Feature selection is cleared before new data is set, so no stale selected indexes
            // point into the new rows.
            recordsPermissionFeatureByGroup = getPermissionFeaturesBean(lgroup);
            tablePermissionsFeature.table.clearSelection();
            tablePermissionsFeature.tableData.setData(recordsPermissionFeatureByGroup.toArray());
            tablePermissionsFeature.revalidate();
            tablePermissionsFeature.repaint();
        } catch (Exception e)
        {
            Logger.getLogger(PanelPermissionsManagement.class.getName()).log(Level.INFO, "", e);
        }
    }

    @Override
    public void grants()
    {

    }

    @Override
    public void help()
    {

    }

    @Override
    public void timer()
    {

    }

    @Override
    public void print()
    {
    }

    @Override
    public void edit(boolean value)
    {
        // Stores the mode first, since seleccion checks editable before showing the buttons.
        setEditable(value);

        if (editable)
            seleccion();
        else
            deseleccion();
    }

    public void setEditable(boolean value)
    {
        editable = value;
    }

    @Override
    public void selection()
    {
        seleccion();
    }

    @Override
    public void deselection()
    {
        deseleccion();
        // Also clears the feature row selection, so coming back to the panel starts without
        // selected rows.
        tablePermissionsFeature.table.clearSelection();
    }

    private class MyFlatTablePermissionGroupsListener extends FlatTableListener
    {

        @Override
        public void doubleClick(Object[] objects)
        {

        }

        @Override
        @SuppressWarnings("unchecked")
        public void selection(Object[] objects)
        {
            try
            {
                // The table passes its selected data objects, which here are PermissionGroup rows;
                // an empty array shows all features.
                List<PermissionGroup> lgroup = (List<PermissionGroup>) (List<?>) Arrays.asList(objects);
                reloadPermissionFeaturesByGroup(lgroup);
            } catch (Exception e)
            {
                Logger.getLogger(PanelPermissionsManagement.class.getName()).log(Level.INFO, "", e);
            }
        }

        @Override
        public void modified(Object object)
        {

        }

        @Override
        public void add(int index)
        {

        }

        @Override
        public void delete(Object[] objects, KeyEvent evt)
        {
        }

        @Override
        public void button(Object source, Object[] objects)
        {

        }
    }

    private class MyFlatTablePermissionFeatureListener extends FlatTableListener
    {

        @Override
        public void doubleClick(Object[] objects)
        {
            // The new value is the inverse of the first row's value, applied to every selected
            // row. Example: if the first row is allowed and a second is not, both become not
            // allowed.
            if (editable && objects != null && objects.length > 0)
            {
                PermissionFeatureBean featureBean = (PermissionFeatureBean) objects[0];
                updateFeaturePermissions(!featureBean.value);
                deseleccion();
                seleccion();
            }
        }

        @Override
        public void selection(Object[] objects)
        {
            try
            {
                // A null array throws here, and the catch then hides the buttons just as an empty
                // selection does.
                if (objects.length > 0)
                    seleccion();
                else
                    deseleccion();
            } catch (Exception e)
            {
                deseleccion();
            }
        }

        @Override
        public void modified(Object object)
        {

        }

        @Override
        public void add(int index)
        {

        }

        @Override
        public void delete(Object[] objects, KeyEvent evt)
        {
        }

        @Override
        public void button(Object source, Object[] objects)
        {

        }
    }

    /**
     * Pairs a permission with its allowed flag for display; the master list owns these objects and
     * the filtered views share them.
     */
    private class PermissionFeatureBean implements Comparable<PermissionFeatureBean>
    {
        public PermissionFeature permission;
        public boolean value;

        public PermissionFeatureBean(PermissionFeature permission, boolean value)
        {
            this.permission = permission;
            this.value = value;
        }

        @Override
        public int compareTo(PermissionFeatureBean o)
        {
            // Sorts by group and name joined into one string, with no separator. Example: group
            // "ab" with name "c" and group "a" with name "bc" both give "abc" and compare equal.
            return (permission.group + permission.name).compareTo(o.permission.group + o.permission.name);
        }
    }

    /**
     * Returns a list of transactions of a group.
     *
     * @param lgroup group list
     * @return group transactions (argument) list
     * @throws Exception
     *
     */
    public List<PermissionFeatureBean> getPermissionFeaturesBean(List<PermissionGroup> lgroup) throws Exception
    {
        // An empty group list returns every master bean. Otherwise each group adds the beans whose
        // group equals its group key, so a group listed twice adds its beans twice. Results are
        // sorted and are the same bean objects, not copies.
        List<PermissionFeatureBean> result = new ArrayList<PermissionFeatureBean>();

        try
        {
            if (lgroup.size() == 0)
            {
                result.addAll(recordsPermissionFeature);
            } else
            {
                for (PermissionGroup permissionGroup : lgroup)
                    for (PermissionFeatureBean permissionFeatureBeanTmp : recordsPermissionFeature)
                        if (permissionFeatureBeanTmp.permission.group.equals(permissionGroup.group))
                            result.add(permissionFeatureBeanTmp);
            }

            // Reordena el listado
            Collections.sort(result);
        } catch (Exception e)
        {
            Logger.getLogger(PanelPermissionsFeature.class.getName()).log(Level.INFO, "", e);
        }

        return result;
    }

    public List<PermissionFeature> getPermissionFeaturesEnabled(List<PermissionFeatureBean> lPermissionFeatureBean) throws Exception
    {
        // Keeps master-list order and returns clones, so later edits to the returned entries leave
        // the beans untouched.
        List<PermissionFeature> result = new ArrayList<PermissionFeature>();

        for (PermissionFeatureBean permissionFeatureBean : lPermissionFeatureBean)
            if (permissionFeatureBean.value)
                result.add(permissionFeatureBean.permission.clone());

        return result;
    }

    public void setPermissionFeaturesUser(List<PermissionFeature> lPermissionFeature)
    {
        // The stored list is what reload marks as allowed; reload also re-fetches groups and
        // features from the controller.
        this.lPermissionFeature = lPermissionFeature;

        reload();
    }

    public void reloadPermissionFeaturesUser()
    {
        //Seteando todo a falso
        for (PermissionFeatureBean permissionFeatureBean : recordsPermissionFeature)
            permissionFeatureBean.value = false;

        // User entries whose group and name match no bean are ignored. Example: if the user list
        // holds A/x and Z/q and the beans hold A/x and A/y, only A/x becomes allowed.
        for (PermissionFeature permissionFeatureUser : lPermissionFeature)
            for (PermissionFeatureBean permissionFeatureBean : recordsPermissionFeature)
                if ((permissionFeatureUser.group.equals(permissionFeatureBean.permission.group)) && (permissionFeatureUser.name.equals(permissionFeatureBean.permission.name)))
                    permissionFeatureBean.value = true;

        // Repaint alone updates the Allowed column because the table shows these beans.
        tablePermissionsFeature.repaint();
    }
}

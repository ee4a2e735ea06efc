/*
 * Swing panel for editing the permissions of user profiles: a table on the left lists profile
 * names, and a tabbed pane on the right holds a feature-permissions panel and a device-permissions
 * panel. Selecting a profile fetches it through InvokesProfiles and keeps its permissions in
 * recordPermissions, which both sub-panels edit by calling back into MyUpdateUsersListener. Those
 * callbacks compare each incoming list with the held one by serialization and put the Save button
 * into the window menu when they differ. Save writes recordPermissions back through
 * InvokesProfiles.addProfile, while Import copies another profile's permissions onto the selected
 * one. Print, help, timer, selection and deselection are passed on to whichever tab is showing.
 */
package art.client.GUI.components.window.permissions.management;

import art.client.GUI.components.ArticFlatPanel;
import art.client.GUI.components.ArticPanel;
import art.client.GUI.components.window.ArticWindow;
import art.client.GUI.components.window.permissions.management.devices.PanelPermissionsDevice;
import art.client.GUI.components.window.permissions.management.features.PanelPermissionsFeature;
import art.client.invokes.InvokesProfiles;
import art.client.models.Shared;
import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatDialog;
import art.library.gui.flat.FlatLabel;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatPopupMessage;
import art.library.gui.flat.FlatSplitPane;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.FlatToast;
import art.library.gui.flat.table.FlatTableListener;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.interop.serialization.Serialization;
import art.library.interop.serialization.SerializationException;
import art.library.model.devices.user.User;
import art.library.model.devices.user.UserPermission;
import art.library.model.transactions.permissions.PermissionDevice;
import art.library.model.transactions.permissions.PermissionDeviceFeature;
import art.library.model.transactions.permissions.PermissionFeature;
import art.library.model.transactions.users.UserProfile;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class PanelPermissionsManagement extends ArticPanel {

    //Botones
    private FlatButton buttonSave = null;
    /**
     * Import and Save are shown in the window menu, not in this panel; seleccion adds them and
     * deseleccion takes them away.
     */
    private FlatButton buttonImport = null;
    //Paneles
    private FlatSplitPane splitH1 = new FlatSplitPane(1);
    private FlatPanel panelTableUserProfiles = null;
    private FlatTableVerticalFilter tableUserProfiles;
    /**
     * Holds both tab panels in the order they were added, so grants and MyChangeListener can reach
     * every tab and not just the visible one.
     */
    private List<ArticPanel> lPanel = new ArrayList();
    private FlatPanel panelFlatTabbedPane = null;
    private FlatTabbedPane flatTabbedPane = null;
    //Datos
    private PanelPermissionsFeature panelPermissionsFeature = null;
    private PanelPermissionsDevice panelPermissionsDevice = null;
    /**
     * Set only by edit(); seleccion checks it, so neither button reaches the window menu outside
     * edit mode.
     */
    private boolean editable;
    /**
     * The working permissions of the selected profile, shared by the Save handler and every update
     * callback; while it is null the callbacks ignore edits.
     */
    private UserPermission recordPermissions = null;

    /**
     * initialise must run first, because initialiseTableUserProfiles fills panelTableUserProfiles
     * and the tabs below need flatTabbedPane. Tabs are added before lPanel is filled, so a change
     * event fired while a tab is added finds no panel to deselect.
     */
    public PanelPermissionsManagement(ArticWindow window) {
        super(window);
        initialise();
        initialiseButtons();
        initialiseTableUserProfiles();

        // Each sub-panel gets its own MyUpdateUsersListener, but as inner instances they all write
        // into this panel's one recordPermissions.
        panelPermissionsFeature = new PanelPermissionsFeature(window);
        panelPermissionsFeature.setListener(new MyUpdateUsersListener());

        flatTabbedPane.addTab(Shared.getMessage("Feature Permissions"), panelPermissionsFeature);
        panelPermissionsDevice = new PanelPermissionsDevice(window);
        panelPermissionsDevice.setListener(new MyUpdateUsersListener());
        flatTabbedPane.addTab(Shared.getMessage("Device Permissions"), panelPermissionsDevice);
        lPanel.add(panelPermissionsFeature);
        lPanel.add(panelPermissionsDevice);
    }

    private void initialise() {
        panelTableUserProfiles = new FlatPanel();
        panelFlatTabbedPane = new FlatPanel();
        panelFlatTabbedPane.setLayout(new BorderLayout());
        flatTabbedPane = new FlatTabbedPane();
        // Stays hidden until a profile row is selected; the profile table's selection listener
        // shows and hides it.
        flatTabbedPane.setVisible(false);
        flatTabbedPane.allowTitleChange(false);
        flatTabbedPane.addChangeListener(new MyChangeListener());
        panelFlatTabbedPane.add(flatTabbedPane, BorderLayout.CENTER);
        splitH1.setOneTouchExpandable();
        // 0.3 puts the divider at 30% of the width; the selection listener resets it to this value
        // on each profile choice.
        splitH1.setDividerLocation(0.3);
        splitH1.setLeftComponent(panelTableUserProfiles);
        splitH1.setRightComponent(panelFlatTabbedPane);
        panelFlatTabbedPane.setPreferredSize(new Dimension(930, 0));
        // Together with the zero minimum size set on the table, this lets the divider shrink the
        // profile list to nothing while the right side asks for 930 pixels.
        panelTableUserProfiles.setPreferredSize(new Dimension(0, 0));
        setLayout(new BorderLayout());
        add(splitH1, BorderLayout.CENTER);
    }

    /**
     * Takes the first cell of the selected row as the profile name and fetches that profile again
     * on every call. No selection, a failed call or an empty result all end in an empty Optional,
     * because every exception is swallowed.
     */
    private Optional<UserProfile> getSelectedProfile() {
        Optional<UserProfile> output = Optional.empty();
        try {
            output = Optional.of(InvokesProfiles.getProfile((String) tableUserProfiles.getSelectedData()[0]).get());
        } catch (Exception ex) {
        }
        return output;
    }

    /**
     * Same lookup as getSelectedProfile but without the fetch; used to keep the current profile
     * out of the import list.
     */
    private Optional<String> geSelectedProfileName() {
        Optional<String> output = Optional.empty();
        try {
            output = Optional.of((String) tableUserProfiles.getSelectedData()[0]);
        } catch (Exception ex) {
        }
        return output;
    }

    private void initialiseButtons() {
        buttonSave = new FlatButton(Shared.getMessage("&Save"));
        buttonSave.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/disk3.png"));
        buttonSave.setPreferredSize(new Dimension(buttonSave.getStringWidth(), 0));
        buttonSave.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                try {
                    // Starts at -1 so the save branch below runs only when the dialog actually
                    // returned 0.
                    int answer = -1;
                    Optional<UserProfile> profileOpt = getSelectedProfile();
                    if (profileOpt.isPresent()) {
                        // The profile is freshly fetched, so this compares the stored permissions
                        // with the edited ones. If the stored profile has none, the dialog is
                        // always shown, since selection put a new UserPermission into
                        // recordPermissions. When nothing changed, Save is just removed.
                        if (profileOpt.get().permissions != null && Serialization.equals(profileOpt.get().permissions, recordPermissions)) { // No ha habido cambios
                            deseleccion(buttonSave);
                        } else {
                            String message = Shared.getMessage("Are you sure you want to save permissions for profile") + "\n" + profileOpt.get().name + "?";
                            answer = FlatDialog.showDialog(window, Shared.getMessage("Save"), Shared.getMessage(message), true, FlatDialog.QUESTION);
                        }
                        if (answer == 0) {  // Yes, save it!
                            // The whole freshly fetched profile is stored with recordPermissions
                            // in place of its permissions; Save is then removed until the next
                            // detected change.
                            profileOpt.get().permissions = recordPermissions;
                            InvokesProfiles.addProfile(profileOpt.get());
                            deseleccion(buttonSave);
                        }
                    }
                } catch (Exception ex) {
                    // Any failure in the fetch, the dialog or the store ends here as an error
                    // toast, and Save stays in the menu.
                    FlatToast.showToast(SwingUtilities.getWindowAncestor(PanelPermissionsManagement.this), ex.getMessage(), FlatToast.ERROR_TOAST);
                }
            }
        });
        buttonImport = new FlatButton(Shared.getMessage("&Import permissions"));
        buttonImport.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/copy31.png"));
        buttonImport.setPreferredSize(new Dimension(buttonImport.getStringWidth(), 0));
        buttonImport.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {

                // Builds a popup holding a single-selection list of every other profile and an
                // Import button.
                ArticFlatPanel panel = new ArticFlatPanel();
                panel.setLayout(new BorderLayout());

                FlatTableVerticalFilter tableProfiles = new FlatTableVerticalFilter(Shared.getMessage("Profiles"));
                tableProfiles.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Name"), "toString", 1, false, true, 2));
                tableProfiles.initialise();
                tableProfiles.tableData.properties.sortNameColumn = Shared.getMessage("Name");
                tableProfiles.tableData.properties.sortAscendent = true;
                tableProfiles.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
                // If listing profiles fails, the list is empty. The filter drops the profile being
                // edited, so it cannot import from itself.
                tableProfiles.tableData.setData(
                        Stream.of(InvokesProfiles.listProfilesIgnoreException()
                                .orElse(new String[0]))
                                .filter(val -> !val.equals(geSelectedProfileName().get()))
                                .collect(Collectors.toList()));

                tableProfiles.allowEditing(false);
                tableProfiles.setEditable(false);
                FlatPopupMessage popup = new FlatPopupMessage(panel);
                popup.getLook().margin = new Insets(0, 0, 0, 0);
                FlatButton buttonSetPermissions = new FlatButton(Shared.getMessage("Import"));
                // Disabled until a row is picked; the selection listener below enables it only for
                // a non-empty selection.
                buttonSetPermissions.setEnabled(false);
                buttonSetPermissions.getLook().horizontalAlignment = 0;
                buttonSetPermissions.revalidate();
                buttonSetPermissions.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/import.png"));
                buttonSetPermissions.setPreferredSize(new Dimension(0, 35));
                tableProfiles.addFlatTableListener(ArticSwingUtils.getFlatTableListenerSelection(objects -> {
                    buttonSetPermissions.setEnabled(objects != null && objects.length > 0);
                }));
                buttonSetPermissions.addActionListener(btnEvt -> {
                    try {
                        // Copies the chosen profile's permissions onto a fresh fetch of the
                        // selected profile, stores it, then reloads the profile names and the
                        // active tab. The popup is hidden before the store, so a failure toast
                        // appears with the popup already closed.
                        UserProfile profileToImport = InvokesProfiles.getProfileIgnoreException((String) tableProfiles.getSelectedData()[0]).get();
                        UserProfile selectedProfile = PanelPermissionsManagement.this.getSelectedProfile().get();
                        selectedProfile.permissions = profileToImport.permissions;
                        popup.setVisible(false);
                        InvokesProfiles.addProfile(selectedProfile);
                        PanelPermissionsManagement.this.reload();
                    } catch (Exception ex) {
                        FlatToast.showToast(SwingUtilities.getWindowAncestor(PanelPermissionsManagement.this), ex.getMessage(), FlatToast.ERROR_TOAST);
                    }

                });
                panel.add(ArticFlatPanel.getPanelWith(buttonSetPermissions).withTopBorder(), BorderLayout.SOUTH);
                panel.add(ArticFlatPanel.getPanelWith(tableProfiles).withBottomBorder(), BorderLayout.CENTER);
                panel.revalidate();
                panel.repaint();
                popup.revalidate();
                // Anchored to the Import button, one pixel in and one button height down, so it
                // opens just below the button.
                popup.show(buttonImport, 1, buttonImport.getPreferredSize().height);
            }
        });

    }

    /**
     * Formats like Arrays.toString but prints each user's username: null gives "null", an empty
     * array gives "[]", and users named u1 and u2 give "[u1, u2]". The loop has no condition and
     * leaves only through the return at lastIndex; a null element throws NullPointerException.
     */
    public static String toUsernameString(User[] users) {
        if (users == null) {
            return "null";
        }
        int lastIndex = users.length - 1;
        if (lastIndex == -1) {
            return "[]";
        }
        StringBuilder sb = new StringBuilder();
        sb.append('[');
        for (int index = 0;; index++) {
            sb.append(users[index].username);
            if (index == lastIndex) {
                return sb.append(']').toString();
            }
            sb.append(", ");
        }
    }

    private void initialiseTableUserProfiles() {
        panelTableUserProfiles.setLayout(new BorderLayout());

        FlatLabel header = new FlatLabel(Shared.getMessage("Profile"));
        header.getLook().horizontalAlignment = 0;
        header.revalidate();

        FlatPanel panelHeader = new FlatPanel();
        panelHeader.setLayout(new BorderLayout());
        panelHeader.setPreferredSize(new Dimension(28, 28));
        panelHeader.setMatteBorder(0, 0, 1, 0);
        panelHeader.add(header, BorderLayout.CENTER);
        panelTableUserProfiles.add(panelHeader, BorderLayout.NORTH);

        // A single read-only name column whose rows are the profile name strings from
        // reloadUserProfiles, which is why the other methods cast the first cell to String.
        tableUserProfiles = new FlatTableVerticalFilter("table.userprofiles");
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
        data.field = "toString";
        data.horizontalAlingment = 2;
        tableUserProfiles.tableData.addTableColumn(data);
        tableUserProfiles.initialise();
        // A zero minimum size lets the split pane collapse the profile list.
        tableUserProfiles.setMinimumSize(new Dimension(0, 0));
        tableUserProfiles.setEditable(false);
        tableUserProfiles.allowEditing(false);
        tableUserProfiles.setNewable(false);
        // Single selection means getSelectedData()[0] always refers to one profile.
        tableUserProfiles.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        tableUserProfiles.addFlatTableListener(new MyFlatTableUserProfileListener());
        panelTableUserProfiles.add(tableUserProfiles, BorderLayout.CENTER);
    }

    /**
     * Adds the buttons only in edit mode and only when the selected profile can be fetched. Each
     * call queries InvokesProfiles, and any failure leaves the menu unchanged.
     */
    public void seleccion(FlatButton... buttons) {
        try {
            if (editable && getSelectedProfile().isPresent()) {
                window.addButtonMenu(buttons);
            }
        } catch (Exception ex) {

        }
    }

    /**
     * A null or empty argument does nothing; a failed removal is logged at INFO and otherwise
     * ignored.
     */
    public void deseleccion(FlatButton... buttons) {
        if (buttons != null && buttons.length > 0) {
            try {
                // Passed as they are: the cast to Object[] matched no removeComponentMenu(Component...).
                window.removeComponentMenu(buttons);
            } catch (Exception ex) {
                Logger.getLogger(PanelPermissionsManagement.class.getName()).log(Level.INFO, "", ex);
            }
        }

    }

    @Override
    public void reload() {
        reloadUserProfiles();
        ((ArticPanel) flatTabbedPane.getSelectedComponent()).reload();
    }

    /**
     * Clears the selection before replacing the rows, so an old row index cannot end up pointing
     * at a different profile. On failure the old rows stay and the error is logged.
     */
    private void reloadUserProfiles() {

        try {
            String[] profiles = InvokesProfiles.listProfiles().get();
            tableUserProfiles.table.clearSelection();
            tableUserProfiles.tableData.setData(profiles);
            tableUserProfiles.repaint();
        } catch (Exception ex) {
            Logger.getLogger(PanelPermissionsManagement.class.getName()).log(Level.INFO, "", ex);
        }
    }

    /**
     * Goes to every tab, hidden ones included, so a tab shown later already reflects the current
     * grants.
     */
    @Override
    public void grants() {

        for (ArticPanel panel : lPanel) {
            panel.grants();
        }

    }

    /**
     * This and the forwarders below reach only the visible tab, unlike grants.
     */
    @Override
    public void print() {

        ((ArticPanel) flatTabbedPane.getSelectedComponent()).print();

    }

    @Override
    public void help() {

        ((ArticPanel) flatTabbedPane.getSelectedComponent()).help();

    }

    @Override
    public void timer() {

        ((ArticPanel) flatTabbedPane.getSelectedComponent()).timer();

    }

    @Override
    public void edit(boolean encender) {

        // Turning edit on offers only Import; Save appears later, once an update callback sees a
        // change. Turning it off removes both buttons.
        editable = encender;
        if (editable) {
            seleccion(buttonImport);
        } else {
            deseleccion(buttonSave, buttonImport);
        }
        ((ArticPanel) flatTabbedPane.getSelectedComponent()).edit(encender);
        // Both sub-panels change editability whichever tab is showing, while the edit call above
        // reaches only the active one.
        panelPermissionsFeature.setEditable(encender);
        panelPermissionsDevice.setEditable(encender);

    }

    @Override
    public void selection() {

        ((ArticPanel) flatTabbedPane.getSelectedComponent()).selection();

    }

    @Override
    public void deselection() {

        ((ArticPanel) flatTabbedPane.getSelectedComponent()).deselection();

    }

    /**
     * Of its callbacks, only selection does anything; it loads the chosen profile or clears the
     * view.
     */
    private class MyFlatTableUserProfileListener extends FlatTableListener {

        @Override
        public void doubleClick(Object[] datos) {

        }

        @Override
        public void selection(Object[] datos) {
            try {
                if (datos != null && datos.length > 0) {
                    // Any pending Save for the previous profile is dropped, because its unsaved
                    // edits are lost when recordPermissions is replaced below.
                    deseleccion(buttonSave);
                    splitH1.setDividerLocation(0.3);

                    String profileName = (String) datos[0];
                    // Cleared before the fetch, so if getProfile throws, the exception is
                    // swallowed below and later edits are ignored instead of landing in the
                    // previous profile's permissions.
                    recordPermissions = null;
                    UserProfile profile = InvokesProfiles.getProfile(profileName).get();
                    recordPermissions = profile.permissions;
                    // A profile without permissions gets an empty UserPermission so the sub-panels
                    // and callbacks have a target. It is stored only if Save is confirmed.
                    if (recordPermissions == null) {
                        recordPermissions = new UserPermission();
                    }
                    // The feature panel takes only its list; the device panel takes the whole
                    // record and the profile.
                    panelPermissionsFeature.setPermissionFeaturesUser(recordPermissions.lPermissionFeature);
                    panelPermissionsDevice.setPermissionsDeviceUser(recordPermissions);
                    panelPermissionsDevice.setUserProfile(profile);
                    // Import is offered only when the tabs go from hidden to shown, so moving
                    // between profiles does not add it again.
                    if (!flatTabbedPane.isVisible()) {
                        seleccion(buttonImport);
                    }
                    flatTabbedPane.setVisible(true);
                    flatTabbedPane.repaint();
                } else {
                    // An empty selection hides the tabs, removes both buttons and deselects both
                    // sub-panels; recordPermissions keeps its last value.
                    flatTabbedPane.setVisible(false);
                    deseleccion(buttonSave, buttonImport);
                    panelPermissionsFeature.deselection();
                    panelPermissionsDevice.deselection();
                }
            } catch (Exception ex) {

            }
        }

        @Override
        public void modified(Object datos) {
        }

        @Override
        public void add(int fila) {
        }

        @Override
        public void delete(Object[] datos, KeyEvent evt) {
        }

        @Override
        public void button(Object boton, Object[] datos) {

        }

    }

    /**
     * All four callbacks follow one pattern: sort the incoming list, compare it by serialization
     * with the held list, offer Save if they differ, then keep the new list. After a change the
     * held list is the edited one, so undoing an edit leaves Save in the menu; the Save handler's
     * own comparison with the stored profile handles that case.
     */
    private class MyUpdateUsersListener extends UpdatePermissionsListener {

        @Override
        public void updateFeaturePermissions(List<PermissionFeature> lPermissionFeature) {
            // Null means no profile is loaded or its fetch failed, and the edit is dropped.
            if (recordPermissions != null) {
                try {
                    // Sorts the caller's list in place, so a mere reordering does not count as a
                    // change once the held list is in the same sorted order.
                    Collections.sort(lPermissionFeature);
                    if (!Serialization.equals(lPermissionFeature, recordPermissions.lPermissionFeature)) {
                        seleccion(buttonSave);
                    }
                    // Kept even when equal, so the held list is the one object the sub-panel
                    // passed in.
                    recordPermissions.lPermissionFeature = lPermissionFeature;
                } catch (SerializationException ex) {
                    Logger.getLogger(PanelPermissionsManagement.class.getName()).log(Level.SEVERE, null, ex);
                }

            }
        }

        @Override
        public void updateDevicePermissions(List<PermissionDeviceFeature> lPermissionDeviceFeature) {
            if (recordPermissions != null) {
                try {
                    Collections.sort(lPermissionDeviceFeature);
                    if (!Serialization.equals(lPermissionDeviceFeature, recordPermissions.lPermissionDeviceFeature)) {
                        seleccion(buttonSave);
                    }
                    recordPermissions.lPermissionDeviceFeature = lPermissionDeviceFeature;
                } catch (SerializationException ex) {
                    Logger.getLogger(PanelPermissionsManagement.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }

        @Override
        public void updateDevicePermissionsRead(List<PermissionDevice> lPermissionDeviceRead) {
            if (recordPermissions != null) {
                try {
                    Collections.sort(lPermissionDeviceRead);
                    if (!Serialization.equals(lPermissionDeviceRead, recordPermissions.lPermissionDeviceRead)) {
                        seleccion(buttonSave);
                    }
                    recordPermissions.lPermissionDeviceRead = lPermissionDeviceRead;
                } catch (SerializationException ex) {
                    Logger.getLogger(MyUpdateUsersListener.class.getName()).log(Level.INFO, "", ex);
                }
            }
        }

        @Override
        public void updateDevicePermissionsWrite(List<PermissionDevice> lPermissionDeviceWrite) {
            if (recordPermissions != null) {
                try {
                    Collections.sort(lPermissionDeviceWrite);
                    if (!Serialization.equals(lPermissionDeviceWrite, recordPermissions.lPermissionDeviceWrite)) {
                        seleccion(buttonSave);
                    }
                    recordPermissions.lPermissionDeviceWrite = lPermissionDeviceWrite;
                } catch (SerializationException ex) {
                    Logger.getLogger(MyUpdateUsersListener.class.getName()).log(Level.INFO, "", ex);
                }

            }
        }
    }

    /**
     * On every tab switch, deselects all panels, reloads the newly shown one and, in edit mode,
     * selects it. The null check covers changes that leave no tab selected.
     */
    private class MyChangeListener implements ChangeListener {

        @Override
        public void stateChanged(ChangeEvent e) {
            for (ArticPanel panel : lPanel) {
                panel.deselection();
            }
            if (flatTabbedPane.getSelectedComponent() != null) {
                ((ArticPanel) flatTabbedPane.getSelectedComponent()).reload();
                if (editable) {
                    ((ArticPanel) flatTabbedPane.getSelectedComponent()).selection();
                }
            }
        }
    }

}

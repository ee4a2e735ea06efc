/*
 * Shows one access contract for viewing and editing, and sends it through InvokesAccessProfiles
 * either as new contracts or as an update. A contract arrives whole or as a summary that is
 * fetched first. The panel keeps it as original and edits a serialized clone, working, so
 * hasChanges can compare the two. While initialise builds each section, the section registers a
 * reload callback, which fills its widgets from working and attaches empty sub-objects where they
 * are null, and an edit callback, which enables or disables its widgets. Loading a contract
 * re-applies the stored edit state and then runs every reload callback, so callers may switch
 * editing on before or after loading.
 */
package art.client.gost.components.accessprofiles.contracts;

import art.client.GUI.components.ArticFlatPanel;
import art.client.gost.Gost;
import art.client.gost.components.windows.WindowAccessProfiles;
import art.client.gost.interfaces.IGostPanel;
import art.client.gost.invokes.InvokesAccessProfiles;
import art.client.models.Shared;
import art.client.permissions.Components.FlatButtonPermissions;
import art.client.permissions.CustomPermission;
import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatDatePicker;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatScrollPane;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.FlatTextArea;
import art.library.gui.flat.FlatTextField;
import art.library.gui.flat.FlatToast;
import art.library.gui.flat.combobox.FlatComboBox;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.icons.FlatIcons;
import art.library.interop.serialization.Serialization;
import art.library.model.devices.Device;
import art.library.model.devices.gost.access.AccessEnforcement;
import art.library.model.devices.gost.types.permissions.Access_Calendar;
import art.library.model.devices.gost.types.permissions.Access_Contract;
import art.library.model.devices.gost.types.permissions.Access_Contract_Address;
import art.library.model.devices.gost.types.permissions.Access_Contract_Contact;
import art.library.model.devices.gost.types.permissions.Access_Contract_Person;
import art.library.model.devices.gost.types.permissions.Access_Contract_Profile;
import art.library.model.devices.gost.types.permissions.Access_Contract_Summary;
import art.library.model.devices.gost.types.permissions.Access_Contract_Timestamps;
import art.library.model.devices.gost.types.permissions.Access_Contract_Vehicle;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.stream.Stream;

import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class AccessProfilescontractsPanelEdition extends ArticFlatPanel implements IGostPanel {

    /**
     * The contract as fetched; only setContract replaces it, and hasChanges compares working
     * against it.
     */
    private Access_Contract original;
    /**
     * Clone of original that the widgets write into; reload callbacks may attach new empty
     * sub-objects to it, and the NIF fill button replaces it with a new clone.
     */
    private Access_Contract working;

    private FlatButton buttonSaveContract;
    private FlatButton buttonEditContract;
    
    /**
     * Reload callbacks, added while initialise builds the sections; they run in registration
     * order: location, person, vehicle, header, then observations.
     */
    private final List<Consumer<Access_Contract>> lTableReloads = new ArrayList<>();
    /**
     * Edit callbacks taking the new edit flag; the first two set the save and update buttons, the
     * rest enable or disable section widgets.
     */
    private final List<Consumer<Boolean>> lTableEdits = new ArrayList<>();
    private FlatTextArea textAreaObservations;
    /**
     * Last value passed to edit, kept so setContract can reapply it to a newly loaded contract.
     */
    private boolean isEditing;
    private AccessProfilesContractsPaginationComponent paginationComponent;
    /**
     * Location table; its selection decides which devices saveContract creates contracts for, and,
     * when exactly one row is picked, the value of working.profile.device.
     */
    private FlatTableVerticalFilter tableVerticalFilterDevices;

    public AccessProfilescontractsPanelEdition() {
        initialise();
    }

    /**
     * Hides the panel for a null summary; otherwise fetches the full contract and reloads all
     * sections. If the fetch yields nothing, working keeps the contract loaded before and the
     * sections are refilled with it; only when nothing was ever loaded does the method stop before
     * the reloads.
     */
    public void reloadSummary(Access_Contract_Summary contract_summary) {
        setVisible(contract_summary != null);

        if (contract_summary == null) {
            return;
        }

        setContract(contract_summary);
        
        if (working == null) {
            return;
        }
        lTableReloads.forEach(reload -> reload.accept(working));
    }
    
    /**
     * Same as reloadSummary but with the contract already at hand, so no fetch is made and working
     * is always set before the reloads run.
     */
    public void reloadContract(Access_Contract contract) {
        setVisible(contract != null);

        if (contract == null) {
            return;
        }

        setContract(contract);
        
        lTableReloads.forEach(reload -> reload.accept(working));
    }

    /**
     * Returns the live working copy, so callers see and can change exactly what the widgets edit.
     */
    public Access_Contract getWorkingContract() {
        return working;
    }

    public void setPaginationComponent(AccessProfilesContractsPaginationComponent paginationComponent) {
        this.paginationComponent = paginationComponent;
    }

    /**
     * Compares with Serialization.equals rather than by reference, since working is a separate
     * clone; gives false when either contract is missing or the comparison throws.
     */
    public boolean hasChanges() {
        if(original == null || working == null) {
            return false;
        }
        try {
            return !Serialization.equals(working, original);
        } catch (Exception ex) {
        }
        return false;
    }
    
    /**
     * The NoException fetch returns an empty Optional instead of throwing; in that case original
     * and working are left as they were.
     */
    private void setContract(Access_Contract_Summary contract_summary) {
        Optional<Access_Contract> contract = InvokesAccessProfiles.getContractNoException(WindowAccessProfiles.serverAccess, contract_summary);
        if (contract.isPresent()) {
            setContract(contract.get());
        }
    }

    /**
     * Edits go to the clone only, so original stays as loaded for hasChanges. Calling edit here
     * refreshes the update button, whose state depends on the new contract's identifier; the
     * reload callbacks are run afterwards by the caller.
     */
    private void setContract(Access_Contract contract) {
        this.original = contract;
        this.working = Serialization.clone(original);

        edit(isEditing);
    }

    private void initialise() {
        
        // Initialise buttons
        buttonSaveContract = new FlatButtonPermissions(CustomPermission.PERMISSION.GOST_CREATE_CONTRACTS.get(), Gost.getMessage("&Save as new contract"));
        // Each button is given its own permission constant: the create permission for saving and
        // the edit permission for updating.
        buttonSaveContract.getLook().horizontalAlignment = SwingConstants.CENTER;
        buttonSaveContract.setIcon(FlatIcons.x24.SAVE.getURL());
        // Both actions read the same location selection: save accepts one or more rows, update
        // exactly one.
        buttonSaveContract.addActionListener(this::saveContract);
        buttonSaveContract.revalidate();

        buttonEditContract = new FlatButtonPermissions(CustomPermission.PERMISSION.GOST_EDIT_CONTRACTS.get(), Gost.getMessage("&Update contract"));
        buttonEditContract.getLook().horizontalAlignment = SwingConstants.CENTER;
        buttonEditContract.setIcon(FlatIcons.x24.CONTRACT_EDIT.getURL());
        buttonEditContract.addActionListener(this::updateContract);
        buttonEditContract.revalidate();

        // Save follows the edit flag alone, so even a stored contract can be saved again as new
        // copies.
        lTableEdits.add(edit -> buttonSaveContract.setEnabled(edit));
        // Update also needs an identifier, so a contract that was never stored can only be saved
        // as new. With edit false, the && stops before getWorkingContract() is read, so the
        // edit(false) at the end of initialise runs while working is still null.
        lTableEdits.add(edit -> buttonEditContract.setEnabled(edit && (getWorkingContract().identifier) != null));

        // Initialise tabs
        ArticFlatPanel panelTables = new ArticFlatPanel();
        FlatTabbedPane tabbedPane = new FlatTabbedPane();
        tabbedPane.allowTitleChange(false);
        // Tabs are built in this order, and each builder registers its callbacks as it runs, which
        // fixes the order in which the callbacks later fire.
        tabbedPane.addTab(Gost.getMessage("Location"), getTableDevices());
        tabbedPane.addTab(Gost.getMessage("Person/Contact data"), getTablePerson());
        tabbedPane.addTab(Gost.getMessage("Vehicle"), getTableVehicle());
        
        // The header is built after the tabs, so its reload runs after the location, person and
        // vehicle reloads.
        panelTables.setNorthComponent(getTableHeader().withBottomBorder());
        panelTables.setCenterComponent(ArticFlatPanel.getPanelWith(tabbedPane).withTopBorder());
        // Starting height for the tables area; the resize listener replaces it once the panel has
        // a real size.
        panelTables.setPreferredSize(new Dimension(0, 450));
        
        // Initialise oservations
        ArticFlatPanel panelOservations = new ArticFlatPanel();
        textAreaObservations = new FlatTextArea();
        textAreaObservations.setLineWrap(true);
        
        // Runs on every load, so the text shows the new contract, and setField is given that
        // contract and the field name rather than the previous copy.
        lTableReloads.add(contract -> {
            textAreaObservations.setText(contract.observations);
            textAreaObservations.setField(contract, "observations");
        });
        lTableEdits.add(textAreaObservations::setEnabled);
        
        FlatScrollPane scrollPane = new FlatScrollPane(textAreaObservations);
        panelOservations.setCenterComponent(scrollPane);
        
        // Initialise buttons panel
        ArticFlatPanel panelButtons = new ArticFlatPanel();
        // Two equal cells side by side: save on the left, update on the right.
        panelButtons.setLayout(new GridLayout(1, 2));
        
        panelButtons.add(ArticFlatPanel.getPanelWith(buttonSaveContract).withRightBorder());
        panelButtons.add(ArticFlatPanel.getPanelWith(buttonEditContract).withLeftBorder());
        panelButtons.setMinimumSize(new Dimension(0, 40));
        panelButtons.setPreferredSize(new Dimension(0, 40));
        
        // Add panels to panel
        setNorthComponent(panelTables.withBottomBorder());
        // Observations take whatever height the tables and buttons leave.
        setCenterComponent(panelOservations.getPanelWithTitle(Gost.getMessage("Observations")).withTopAndBottomBorders());
        setSouthComponent(panelButtons.withTopBorder());

        // Add resize listener
        this.addComponentListener(new ComponentAdapter() {
            // Keeps the tables area at three quarters of the panel height: for a panel 800 pixels
            // high it asks for 600, leaving the rest to observations and buttons. The revalidate
            // makes the layout pick up the new preferred size.
            @Override
            public void componentResized(ComponentEvent e) {
                panelTables.setPreferredSize(new Dimension(0, (int) (getHeight() * 0.75F)));
                
                revalidate();
                repaint();
            }
        });

        // Starts read-only; working is still null here, and the disable path is the one that can
        // run without a contract.
        edit(false);
    }

    /**
     * Creates one new contract per selected location. Each gets its own clone of working with
     * profile.device set to that device, so working itself is left unchanged; with three devices
     * selected, addContract is called three times. A failure part way through ends the loop, keeps
     * the contracts already added, and shows the exception message as an error toast.
     */
    private void saveContract(ActionEvent evt) {
        try {
            // At least one location is required before anything is sent.
            if (tableVerticalFilterDevices.getSelectedData().length < 1) {
                FlatToast.showToast(SwingUtilities.getWindowAncestor(getRootPane()), Gost.getMessage("Select at least one location"), FlatToast.WARNING_TOAST);
                return;
            }

            for (int i = 0; i < tableVerticalFilterDevices.getSelectedData().length; i++) {
                // The cast relies on the table holding Device objects, which is what the location
                // reload puts into it.
                Device dev = (Device) tableVerticalFilterDevices.getSelectedData()[i];
                Access_Contract contractClone = Serialization.clone(working);
                // profile is not null here because the header reload attaches one to any loaded
                // contract that lacks it.
                contractClone.profile.device = dev.getIdentifier();

                InvokesAccessProfiles.addContract(WindowAccessProfiles.serverAccess, contractClone);
            }

            // The plural message is used only when more than one contract was added.
            FlatToast.showToast(SwingUtilities.getWindowAncestor(getRootPane()), tableVerticalFilterDevices.getSelectedData().length > 1 ? Gost.getMessage("Contracts added") : Gost.getMessage("Contract added"), FlatToast.INFORMATION_TOAST);
        } catch (Exception ex) {
            FlatToast.showToast(SwingUtilities.getWindowAncestor(getRootPane()), Gost.getMessage(ex.getMessage()), FlatToast.ERROR_TOAST);
        }
    }
    
    /**
     * Sends working as it stands, so the device stored is the one the selection listener put into
     * working.profile.device. That listener sets it only for a single selected row, which is why
     * both zero rows and several rows are rejected first.
     */
    private void updateContract(ActionEvent evt) {
        try {
            if (tableVerticalFilterDevices.getSelectedData().length > 1) {
                FlatToast.showToast(SwingUtilities.getWindowAncestor(getRootPane()), Gost.getMessage("Select only one location"), FlatToast.WARNING_TOAST);
                return;
            }
            if (tableVerticalFilterDevices.getSelectedData().length == 0) {
                FlatToast.showToast(SwingUtilities.getWindowAncestor(getRootPane()), Gost.getMessage("Select at least one location"), FlatToast.WARNING_TOAST);
                return;
            }
            
            InvokesAccessProfiles.updateContract(WindowAccessProfiles.serverAccess, getWorkingContract());

            FlatToast.showToast(SwingUtilities.getWindowAncestor(getRootPane()), Gost.getMessage("Contract modified"), FlatToast.INFORMATION_TOAST);
        } catch (Exception ex) {
            FlatToast.showToast(SwingUtilities.getWindowAncestor(getRootPane()), Gost.getMessage(ex.getMessage()), FlatToast.ERROR_TOAST);
        }
    }
    
    /**
     * Records the flag, then runs every edit callback. Turning editing on with no contract loaded
     * only records the flag, and setContract applies it once a contract arrives; turning it off
     * always reaches the callbacks.
     */
    @Override
    public void edit(boolean value) {
        isEditing = value;
        if (value && getWorkingContract() == null) {
            return;
        }

        // Sections
        lTableEdits.forEach(tableEdit -> tableEdit.accept(value));
    }

    /**
     * Returns "Header" panel.
     */
    public ArticFlatPanel getTableHeader() {
        // Each date picker writes its new timestamp straight into the working profile; the null
        // checks cover changes made before a contract and its profile are loaded.
        FlatDatePicker datePickerCommencement = new FlatDatePicker(FlatDatePicker.TYPE_DATE_TIME, 2, true, false);
        datePickerCommencement.addListener(datePickerCommencement.new DatePickerListener() {
            // Only timeChanged matters here; time and search do nothing.
            @Override
            public void time(long timestamp) {
            }
            
            @Override
            public void search(long timestamp) {
            }
            
            @Override
            public void timeChanged(long timestamp) {
                if(getWorkingContract() != null && getWorkingContract().profile != null) {
                    getWorkingContract().profile.commencement = timestamp;
                }
            }
        });
        
        FlatDatePicker datePickerExpiration = new FlatDatePicker(FlatDatePicker.TYPE_DATE_TIME, 2, true, false);
        datePickerExpiration.addListener(datePickerExpiration.new DatePickerListener() {
            @Override
            public void time(long timestamp) {
            }
            
            @Override
            public void search(long timestamp) {
            }
            
            @Override
            public void timeChanged(long timestamp) {
                if(getWorkingContract() != null && getWorkingContract().profile != null) {
                    getWorkingContract().profile.expiration = timestamp;
                }
            }
        });
        
        FlatComboBox comboCalendar = new FlatComboBox();
        // The blank first entry stands for no choice. It is a String, which is how the listener
        // and the reload loop tell it apart from the calendar entries.
        comboCalendar.addItem(" ");
        // An empty Optional from the calendar list leaves only the blank entry.
        comboCalendar.addItems(
                Stream.of(
                        InvokesAccessProfiles.listCalendarsNoException(WindowAccessProfiles.serverAccess)
                                .orElse(new Access_Calendar[]{}))
                        .map(calendar -> new MyCalendarBean(calendar))
                        .toArray());
        comboCalendar.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                // Only the selection event is handled, not the deselection of the previous item;
                // choosing the blank entry leaves the contract's calendar as it was.
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    if (e.getItem() instanceof String) {
                        return;
                    }
                    // Both the calendar's identifier and its name are copied into the profile.
                    getWorkingContract().profile.calendar = MyCalendarBean.class.cast(e.getItem()).calendar.identifier;
                    getWorkingContract().profile.calendarName = MyCalendarBean.class.cast(e.getItem()).calendar.name;
                }
            }
        });
        
        FlatComboBox comboTypes = new FlatComboBox();
        // Same blank first entry as the calendar combo; contract types are plain Strings, so the
        // blank is recognised by the literal itself instead of by its type.
        comboTypes.addItem(" ");
        comboTypes.addItems(
                InvokesAccessProfiles.listContractTypesNoException(WindowAccessProfiles.serverAccess)
                        .orElse(new String[]{}));
        
        comboTypes.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    // The blank entry added above is the same interned literal, so this identity
                    // test matches it and the type stays unchanged.
                    if(e.getItem() == " ") {
                        return;
                    }
                    getWorkingContract().type = (String) e.getItem();
                }
            }
        });
        
        ArticFlatPanel panel = new ArticFlatPanel();

        // Rows are addressed later by their translated label, so every setValue and
        // getComponentValue call must pass exactly the same Gost.getMessage text.
        FlatTableInput table = new FlatTableInput(125);
        table.addTextField(Gost.getMessage("Contract"), 24);
        table.addComponent(Gost.getMessage("Type"), comboTypes, 24);
        table.addTitle(Gost.getMessage("Timestamps"), 24);
        // The timestamp rows have no edit callback, so edit never changes their state.
        table.addTextField(Gost.getMessage("Creation"), 24);
        table.addTextField(Gost.getMessage("Renewal"), 24);
        table.addTextField(Gost.getMessage("Update"), 24);
        table.addTextField(Gost.getMessage("Unsubscribe"), 24);
        table.addTitle(Gost.getMessage("Profile"), 24);
        table.addComponent(Gost.getMessage("Commencement"), datePickerCommencement, 28);
        table.addComponent(Gost.getMessage("Expiration"), datePickerExpiration, 28);
        table.addComponent(Gost.getMessage("Calendar"), comboCalendar, 24);
        
        panel.setCenterComponent(table.getScrollPane());

        // Edit status
        lTableEdits.add(edit -> {
            // The two combos simply follow the edit flag.
            comboCalendar.setEnabled(edit);
            comboTypes.setEnabled(edit);

            // Date pickers are composite, so every nested component is switched, not only the
            // outer one.
            ArticSwingUtils.getAllComponents(datePickerCommencement).forEach(component -> component.setEnabled(edit));
            ArticSwingUtils.getAllComponents(datePickerExpiration).forEach(component -> component.setEnabled(edit));
        });

        // Reload data
        lTableReloads.add(access -> {
            // Clear data
            comboCalendar.setSelectedIndex(0);
            // Both combos go back to the blank entry before the contract's values are applied, so
            // a contract without a type or calendar does not keep showing the previous one's.
            comboTypes.setSelectedIndex(0);
            comboTypes.setSelectedItem(access.type);
            
            // Every named row is blanked first, so no value from the previous contract stays
            // visible.
            table.getComponentsNames().forEach(name -> table.setValue(name, ""));

            // A contract without an identifier shows an empty Contract row.
            table.setValue(Gost.getMessage("Contract"), access.identifier != null ? String.valueOf(access.identifier) : "");

            // Timestamps
            if (access.timestamps != null) {
                table.setValue(Gost.getMessage("Creation"), ArticSwingUtils.DataMapping.getDateString(access.timestamps.creationTimestamp));
                table.setValue(Gost.getMessage("Renewal"), ArticSwingUtils.DataMapping.getDateString(access.timestamps.renewalTimestamp));
                table.setValue(Gost.getMessage("Update"), ArticSwingUtils.DataMapping.getDateString(access.timestamps.updateTimestamp));
                table.setValue(Gost.getMessage("Unsubscribe"), ArticSwingUtils.DataMapping.getDateString(access.timestamps.unsubscribeTimestamp));
            } else {
                // Missing sections are created on the contract being shown, which is working, so
                // the pickers and the save path later find a timestamps and profile object.
                access.timestamps = new Access_Contract_Timestamps();
            }

            // Profile
            if (access.profile != null) {
                // Pickers show the stored commencement and expiration values.
                datePickerCommencement.setTimestamp(access.profile.commencement);
                datePickerExpiration.setTimestamp(access.profile.expiration);
                
                // Index 0 is the blank String, so the scan starts at 1, where every item is a
                // MyCalendarBean. It does not stop at a match, so with duplicate identifiers the
                // last one wins; with no match the blank entry stays selected.
                long calendar = access.profile.calendar;
                for (int i = 1; i < comboCalendar.getItemCount(); i++) {
                    if (MyCalendarBean.class.cast(comboCalendar.getItemAt(i)).calendar.identifier == calendar) {
                        comboCalendar.setSelectedIndex(i);
                    }
                }
            } else {
                // A fresh profile lets the date pickers, the calendar combo and saveContract write
                // profile fields later.
                access.profile = new Access_Contract_Profile();
            }
        });

        return panel;
    }
    
    /**
     * Builds the person, representative, contact and address rows. Representative rows reuse the
     * person labels with a trailing space, because rows are keyed by label and would otherwise
     * collide: "Name" is the person's name and "Name " the representative's. The person's NIF row
     * holds the autocomplete component instead of a text field, so its text is set and bound on
     * that component.
     */
    private ArticFlatPanel getTablePerson() {
        MyNifAutocompleteComponent autocompleteComponent = new MyNifAutocompleteComponent();
        ArticFlatPanel panel = new ArticFlatPanel();
        
        FlatTableInput table = new FlatTableInput(150);
        table.addTitle(Gost.getMessage("Person"), 24);
        table.addComponent(Gost.getMessage("NIF/CIF"), autocompleteComponent, 24);
        table.addTextField(Gost.getMessage("Name"), 24);
        table.addTextField(Gost.getMessage("Surnames"), 24);
        table.addTitle(Gost.getMessage("Representative"), 24);
        table.addTextField(Gost.getMessage("NIF/CIF") + " ", 24);
        table.addTextField(Gost.getMessage("Name") + " ", 24);
        table.addTextField(Gost.getMessage("Surnames") + " ", 24);
        table.addTitle(Gost.getMessage("Contact"), 24);
        table.addTextField(Gost.getMessage("Phone number 1"), 24);
        table.addTextField(Gost.getMessage("Phone number 2"), 24);
        table.addTextField(Gost.getMessage("email 1"), 24);
        table.addTextField(Gost.getMessage("email 2"), 24);
        table.addTitle(Gost.getMessage("Address"), 24);
        table.addTextField(Gost.getMessage("Address"), 24);
        table.addTextField(Gost.getMessage("Number"), 24);
        table.addTextField(Gost.getMessage("Floor"), 24);
        table.addTextField(Gost.getMessage("City"), 24);
        table.addTextField(Gost.getMessage("State"), 24);
        table.addTextField(Gost.getMessage("Country"), 24);
        table.addTextField(Gost.getMessage("Postal code"), 24);
        // The rows take typing; the edit status below enables them.
        table.setEditable(true);
        
        // Edit status
        lTableEdits.add(edit -> {
            // The NIF row is switched through the component's own field and button, because that
            // row holds a panel rather than a text field.
            autocompleteComponent.buttonFillNif.setEnabled(edit);
            autocompleteComponent.textFieldNif.setEnabled(edit);

            table.getComponentValue(Gost.getMessage("Name")).setEnabled(edit);
            table.getComponentValue(Gost.getMessage("Surnames")).setEnabled(edit);
            table.getComponentValue(Gost.getMessage("NIF/CIF") + " ").setEnabled(edit);
            table.getComponentValue(Gost.getMessage("Name") + " ").setEnabled(edit);
            table.getComponentValue(Gost.getMessage("Surnames") + " ").setEnabled(edit);
            table.getComponentValue(Gost.getMessage("Phone number 1")).setEnabled(edit);
            table.getComponentValue(Gost.getMessage("Phone number 2")).setEnabled(edit);
            table.getComponentValue(Gost.getMessage("email 1")).setEnabled(edit);
            table.getComponentValue(Gost.getMessage("email 2")).setEnabled(edit);
            table.getComponentValue(Gost.getMessage("Address")).setEnabled(edit);
            table.getComponentValue(Gost.getMessage("Number")).setEnabled(edit);
            table.getComponentValue(Gost.getMessage("Floor")).setEnabled(edit);
            table.getComponentValue(Gost.getMessage("City")).setEnabled(edit);
            table.getComponentValue(Gost.getMessage("State")).setEnabled(edit);
            table.getComponentValue(Gost.getMessage("Country")).setEnabled(edit);
            table.getComponentValue(Gost.getMessage("Postal code")).setEnabled(edit);
        });
        
        lTableReloads.add(access -> {
            // The NIF field is outside the plain rows, so it is cleared separately.
            autocompleteComponent.textFieldNif.setText("");
            
            table.getComponentsNames().forEach(name -> table.setValue(name, ""));

            // Person
            if (access.person != null) {
                table.setValue(Gost.getMessage("Name"), access.person.name);
                table.setValue(Gost.getMessage("Surnames"), access.person.surnames);
                
                autocompleteComponent.textFieldNif.setText(access.person.nifcif);
            } else {
                // Each missing section gets an empty object, so every setField call below has a
                // target.
                access.person = new Access_Contract_Person();
            }

            // Representative
            if (access.representative != null) {
                table.setValue(Gost.getMessage("Name") + " ", access.representative.name);
                table.setValue(Gost.getMessage("Surnames") + " ", access.representative.surnames);
                table.setValue(Gost.getMessage("NIF/CIF") + " ", access.representative.nifcif);
            } else {
                access.representative = new Access_Contract_Person();
            }
            
            // Contact
            if (access.contact != null) {
                table.setValue(Gost.getMessage("Phone number 1"), access.contact.phoneNumber1);
                table.setValue(Gost.getMessage("Phone number 2"), access.contact.phoneNumber2);
                table.setValue(Gost.getMessage("email 1"), access.contact.email1);
                table.setValue(Gost.getMessage("email 2"), access.contact.email2);
            } else {
                access.contact = new Access_Contract_Contact();
            }

            // Address
            if (access.address != null) {
                table.setValue(Gost.getMessage("Address"), access.address.address);
                table.setValue(Gost.getMessage("Number"), access.address.number);
                table.setValue(Gost.getMessage("Floor"), access.address.floor);
                table.setValue(Gost.getMessage("City"), access.address.city);
                table.setValue(Gost.getMessage("State"), access.address.state);
                table.setValue(Gost.getMessage("Country"), access.address.country);
                table.setValue(Gost.getMessage("Postal code"), access.address.postalCode);
            } else {
                access.address = new Access_Contract_Address();
            }
            
            // Bindings are set only after all four sections exist, and each reload points them at
            // the objects of the current working contract, so typing in these fields reaches that
            // copy.
            autocompleteComponent.textFieldNif.setField(access.person, "nifcif");
            table.setField(Gost.getMessage("Name"), access.person, "name");
            table.setField(Gost.getMessage("Surnames"), access.person, "surnames");
            table.setField(Gost.getMessage("Name") + " ", access.representative, "name");
            table.setField(Gost.getMessage("Surnames") + " ", access.representative, "surnames");
            table.setField(Gost.getMessage("NIF/CIF") + " ", access.representative, "nifcif");
            table.setField(Gost.getMessage("Phone number 1"), access.contact, "phoneNumber1");
            table.setField(Gost.getMessage("Phone number 2"), access.contact, "phoneNumber2");
            table.setField(Gost.getMessage("email 1"), access.contact, "email1");
            table.setField(Gost.getMessage("email 2"), access.contact, "email2");
            table.setField(Gost.getMessage("Address"), access.address, "address");
            table.setField(Gost.getMessage("Number"), access.address, "number");
            table.setField(Gost.getMessage("Floor"), access.address, "floor");
            table.setField(Gost.getMessage("City"), access.address, "city");
            table.setField(Gost.getMessage("State"), access.address, "state");
            table.setField(Gost.getMessage("Country"), access.address, "country");
            table.setField(Gost.getMessage("Postal code"), access.address, "postalCode");
        });
        
        panel.setCenterComponent(table.getScrollPane());
        return panel;
    }
    
    private ArticFlatPanel getTableContactData() {
        ArticFlatPanel panel = new ArticFlatPanel();

        FlatTableInput table = new FlatTableInput(150);
        table.addTitle(Gost.getMessage("Contact"), 24);
        table.addTextField(Gost.getMessage("Phone number 1"), 24);
        table.addTextField(Gost.getMessage("Phone number 2"), 24);
        table.addTextField(Gost.getMessage("email 1"), 24);
        table.addTextField(Gost.getMessage("email 2"), 24);
        table.addTitle(Gost.getMessage("Address"), 24);
        table.addTextField(Gost.getMessage("Address"), 24);
        table.addTextField(Gost.getMessage("Number"), 24);
        table.addTextField(Gost.getMessage("Floor"), 24);
        table.addTextField(Gost.getMessage("City"), 24);
        table.addTextField(Gost.getMessage("State"), 24);
        table.addTextField(Gost.getMessage("Country"), 24);
        table.addTextField(Gost.getMessage("Postal code"), 24);
        
        panel.setCenterComponent(table.getScrollPane());

        // Edit status
        lTableEdits.add(edit -> {
            table.getComponentValue(Gost.getMessage("Phone number 1")).setEnabled(edit);
            table.getComponentValue(Gost.getMessage("Phone number 2")).setEnabled(edit);
            table.getComponentValue(Gost.getMessage("email 1")).setEnabled(edit);
            table.getComponentValue(Gost.getMessage("email 2")).setEnabled(edit);
            table.getComponentValue(Gost.getMessage("Address")).setEnabled(edit);
            table.getComponentValue(Gost.getMessage("Number")).setEnabled(edit);
            table.getComponentValue(Gost.getMessage("Floor")).setEnabled(edit);
            table.getComponentValue(Gost.getMessage("City")).setEnabled(edit);
            table.getComponentValue(Gost.getMessage("State")).setEnabled(edit);
            table.getComponentValue(Gost.getMessage("Country")).setEnabled(edit);
            table.getComponentValue(Gost.getMessage("Postal code")).setEnabled(edit);
        });

        // Reload data
        lTableReloads.add(access -> {
            // Clear data
            table.getComponentsNames().forEach(name -> table.setValue(name, ""));
        });

        panel.setPreferredSize(new Dimension(0, table.getDimensionHeight() + 1));
        return panel;
    }
    
    /**
     * Vehicle rows follow the same sequence as the person table, against working.vehicle: clear,
     * fill, create if missing, then bind.
     */
    private ArticFlatPanel getTableVehicle() {
        ArticFlatPanel panel = new ArticFlatPanel();

        FlatTableInput table = new FlatTableInput(125);
        table.addTitle(Gost.getMessage("Vehicle"), 24);
        table.addTextField(Gost.getMessage("Plate"), 24);
        table.addTextField(Gost.getMessage("Plate color"), 24);
        table.addTextField(Gost.getMessage("Brand"), 24);
        table.addTextField(Gost.getMessage("Model"), 24);
        table.addTextField(Gost.getMessage("Color"), 24);
        table.addTextField(Gost.getMessage("Year"), 24);
        // The rows take typing; the edit status below enables them.
        table.setEditable(true);

        // Edit status
        lTableEdits.add(edit -> {
            // These rows follow the edit flag like the person rows.
            table.getComponentValue(Gost.getMessage("Plate")).setEnabled(edit);
            table.getComponentValue(Gost.getMessage("Plate color")).setEnabled(edit);
            table.getComponentValue(Gost.getMessage("Brand")).setEnabled(edit);
            table.getComponentValue(Gost.getMessage("Model")).setEnabled(edit);
            table.getComponentValue(Gost.getMessage("Color")).setEnabled(edit);
            table.getComponentValue(Gost.getMessage("Year")).setEnabled(edit);
        });

        // Reload data
        lTableReloads.add(access -> {
            // Clear data
            table.getComponentsNames().forEach(name -> table.setValue(name, ""));

            // Vehicle
            if(access.vehicle != null) {
                table.setValue(Gost.getMessage("Plate"), access.vehicle.plate);
                table.setValue(Gost.getMessage("Plate color"), access.vehicle.plateColor);
                table.setValue(Gost.getMessage("Brand"), access.vehicle.brand);
                table.setValue(Gost.getMessage("Model"), access.vehicle.model);
                table.setValue(Gost.getMessage("Color"), access.vehicle.color);
                table.setValue(Gost.getMessage("Year"), access.vehicle.year);
            } else  {
                // Created before binding, so the setField calls below always get a non-null
                // target.
                access.vehicle = new Access_Contract_Vehicle();
            }
            
            table.setField(Gost.getMessage("Plate"), access.vehicle, "plate");
            table.setField(Gost.getMessage("Plate color"), access.vehicle, "plateColor");
            table.setField(Gost.getMessage("Brand"), access.vehicle, "brand");
            table.setField(Gost.getMessage("Model"), access.vehicle, "model");
            table.setField(Gost.getMessage("Color"), access.vehicle, "color");
            table.setField(Gost.getMessage("Year"), access.vehicle, "year");
        });

        panel.setCenterComponent(table.getScrollPane());
        return panel;
    }

    /**
     * Lists the devices that can be read for the AccessEnforcement class name. Selecting exactly
     * one writes its identifier into working.profile.device, and any other count clears it, which
     * is the state updateContract relies on.
     */
    private ArticFlatPanel getTableDevices() {
        ArticFlatPanel panel = new ArticFlatPanel();
        tableVerticalFilterDevices = new FlatTableVerticalFilter();
        tableVerticalFilterDevices.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Gost.getMessage("Location"), "toString", 1f, false, true, 2));

        tableVerticalFilterDevices.initialise();
        tableVerticalFilterDevices.tableData.properties.sortNameColumn = Shared.getMessage("Selected routes");
        tableVerticalFilterDevices.tableData.properties.sortAscendent = true;
        // Multiple selection is what lets saveContract create one contract per selected device.
        tableVerticalFilterDevices.table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        tableVerticalFilterDevices.setEditable(false);
        tableVerticalFilterDevices.allowEditing(false);
        
        tableVerticalFilterDevices.addFlatTableListener(ArticSwingUtils.getFlatTableListenerSelection(objects -> {
            if (objects.length == 1) {
                working.profile.device = Device.class.cast(objects[0]).getIdentifier();
            } else {
                working.profile.device = null;
            }
        }));

        lTableReloads.add(contract -> {
            // The device list is refilled for every contract. The contract's own device is then
            // preselected, but only if the model still knows it; an unknown identifier gets no
            // preselection.
            tableVerticalFilterDevices.tableData.setData(Shared.model.modelDevices.getDevicesListRead(AccessEnforcement.class.getName()).toArray());
            if (contract.profile != null && contract.profile.device != null) {
                Device d = Shared.model.modelDevices.getDevice(contract.profile.device);
                if (d != null) {
                    tableVerticalFilterDevices.setSelectedObjects(new Object[]{ d });
                }
            }
        });
        
        panel.setCenterComponent(tableVerticalFilterDevices);
        panel.setPreferredSize(new Dimension(0, 250));

        return panel;
    }

    private String getDeviceName(String identifier) {
        Device d = Shared.model.modelDevices.getDevice(identifier);
        return d != null ? d.toString() : "";
    }
    
    @Override
    public void selected() {
    }

    @Override
    public void deselected() {
    }

    /**
     * Text field plus button for the person's NIF row; as an inner class it reads and replaces the
     * panel's working contract directly.
     */
    private class MyNifAutocompleteComponent extends FlatPanel {

        public final FlatTextField textFieldNif = new FlatTextField();
        public final FlatButton buttonFillNif = new FlatButton();

        public MyNifAutocompleteComponent() {
            initialise();
        }

        private void initialise() {
            // Initialise button
            buttonFillNif.getLook().horizontalAlignment = SwingConstants.CENTER;
            // The button shows an icon only and takes its enabled state from the person table's
            // edit callback.
            buttonFillNif.setIcon(FlatIcons.x16.CONTRACT.getURL());
            buttonFillNif.revalidate();
            
            // Fill the working contract with the data of the last contract
            buttonFillNif.addActionListener(evt -> {
                // The lookup is given the whole working contract; an empty result leaves
                // everything as it was. Each non-null section of the found contract replaces the
                // matching section of working, while null sections keep the current data.
                Optional<Access_Contract> lastContractOpt = InvokesAccessProfiles.getLastContractNoException(WindowAccessProfiles.serverAccess, working);
                
                if(lastContractOpt.isPresent()) {
                    if(lastContractOpt.get().person != null) {
                        working.person = lastContractOpt.get().person;
                    }
                    if(lastContractOpt.get().representative != null) {
                        working.representative = lastContractOpt.get().representative;
                    }
                    if(lastContractOpt.get().address != null) {
                        working.address = lastContractOpt.get().address;
                    }
                    if(lastContractOpt.get().contact != null) {
                        working.contact = lastContractOpt.get().contact;
                    }
                    if(lastContractOpt.get().vehicle != null) {
                        working.vehicle = lastContractOpt.get().vehicle;
                    }
                    
                    // A full reload of a fresh copy is needed to show the new data and rebind the
                    // fields, so clearing the previous bindings cannot reach that copy.
                    working = Serialization.clone(working);
                    // Runs every section's reload, so all tabs, the header and the observations
                    // show the new copy and bind to it.
                    lTableReloads.forEach(reload -> reload.accept(working));
                }
            });

            // Initialise text field
            textFieldNif.getLook().border = false;
            textFieldNif.revalidate();

            ArticFlatPanel panel = new ArticFlatPanel();
            panel.setCenterComponent(ArticFlatPanel.getPanelWith(textFieldNif).withRightBorder());
            panel.setEastComponent(ArticFlatPanel.getPanelWith(buttonFillNif).withLeftBorder());

            setLayout(new BorderLayout());
            add(panel);

            revalidate();
            repaint();
        }
    }

    /**
     * Wraps a calendar for the combo box: toString supplies the displayed name, while the listener
     * and the reload loop use the wrapped calendar's identifier.
     */
    private class MyCalendarBean {

        public final Access_Calendar calendar;

        public MyCalendarBean(Access_Calendar calendar) {
            this.calendar = calendar;
        }

        @Override
        public String toString() {
            return calendar.name;
        }

    }

}

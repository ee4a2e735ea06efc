/*
 * Shows one blacklisted vehicle for editing: plate, brand, model, colour, reason, start and end
 * times, and a description, with a save button. A vehicle passed in is kept as original, and the
 * form edits a serialized clone held in working, so hasChanges can compare the two. Widgets
 * register two lists of callbacks when built: lTableReloads fills them from the working copy and
 * binds their fields to it, and lTableEdits switches them between editable and read-only. Saving
 * sends a copy of the working vehicle to the server and then asks the linked pagination component
 * to query the list again.
 */
package art.client.gost.components.blacklist.vehicles;

import art.client.GUI.components.ArticFlatPanel;
import art.client.gost.Gost;
import art.client.gost.components.windows.WindowBlackList;
import art.client.gost.interfaces.IGostPanel;
import art.client.gost.invokes.InvokesBlackList;
import art.client.permissions.Components.FlatButtonPermissions;
import art.client.permissions.CustomPermission;
import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatDatePicker;
import art.library.gui.flat.FlatScrollPane;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.FlatTextArea;
import art.library.gui.flat.FlatToast;
import art.library.gui.flat.combobox.FlatComboBox;
import art.library.icons.FlatIcons;
import art.library.interop.serialization.Serialization;
import art.library.model.devices.gost.types.black.Blacklist_Vehicle;
import art.library.model.devices.gost.types.black.Blacklist_Vehicle_Timestamps;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;

import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class BlackListVehiclesPanelEdition extends ArticFlatPanel implements IGostPanel {


    /**
     * Clone edited by the form widgets; it is replaced on every setVehicle, so unsaved edits are
     * dropped when another vehicle is loaded.
     */
    private Blacklist_Vehicle working;
    /**
     * Vehicle as received; saving does not replace it, so it stays the baseline for hasChanges
     * until the next load.
     */
    private Blacklist_Vehicle original;
    private FlatComboBox comboBoxReason;
    private FlatButton buttonSaveVehicle;
    /**
     * Callbacks run in order of registration: header fields first, description last.
     */
    private final List<Consumer<Blacklist_Vehicle>> lTableReloads = new ArrayList<>();
    private final List<Consumer<Boolean>> lTableEdits = new ArrayList<>();
    private FlatTextArea textAreaObservations;
    /**
     * Remembered even when edit returns early, so a vehicle loaded later opens in the requested
     * mode.
     */
    private boolean isEditing;
    private BlackListVehiclesPaginationComponent paginationComponent;

    public BlackListVehiclesPanelEdition() {

        initialise();
    }


    public void reloadSummary(Blacklist_Vehicle vehicle_summary) {
        // A null vehicle hides the panel and leaves the previous working copy in place.
        setVisible(vehicle_summary != null);
        if (vehicle_summary == null) {
            return;
        }
        // The summary row is replaced with the full vehicle fetched from the server; if that fetch
        // yields nothing, the callbacks below run on the previous working copy.
        setVehicleSummary(vehicle_summary);

        lTableReloads.forEach(reload -> reload.accept(working));
    }

    public void reloadVehicle(Blacklist_Vehicle vehicle) {
        setVisible(vehicle != null);
        if (vehicle == null) {
            return;
        }
        setVehicle(vehicle);
        // Callbacks get working, not the argument, so the widgets bind to the clone.
        lTableReloads.forEach(reload -> reload.accept(working));
    }

    public Blacklist_Vehicle getWorkingVehicle() {
        return working;
    }

    public void setPaginationComponent(BlackListVehiclesPaginationComponent paginationComponent) {

        this.paginationComponent = paginationComponent;

    }

    public boolean hasChanges() {
        if (original == null || working == null) {
            return false;
        }
        try {
            // Any difference in serialized form counts as a change; a comparison that throws
            // counts as no change.
            return !Serialization.equals(working, original);
        } catch (Exception ex) {
            return false;
        }
    }

    private void setVehicleSummary(Blacklist_Vehicle vehicle_summary) {

        Optional<Blacklist_Vehicle> vehicle = InvokesBlackList.getVehicleNoException(WindowBlackList.serverAccess, vehicle_summary);
        if (vehicle.isPresent()) {
            setVehicle(vehicle.get());
        }


    }

    private void setVehicle(Blacklist_Vehicle vehicle) {
        original = vehicle;
        // Cloning by serialization gives the form an independent copy, so edits never reach
        // original.
        working = Serialization.clone(original);

        // Reapplies the stored mode to the widgets for the new vehicle.
        edit(isEditing);
    }

    private void initialise() {
        // Requires the contract-creation permission, and is enabled only while editing, through
        // lTableEdits.
        buttonSaveVehicle = new FlatButtonPermissions(CustomPermission.PERMISSION.GOST_CREATE_CONTRACTS.get(), Gost.getMessage("&Save vehicle"));
        buttonSaveVehicle.getLook().horizontalAlignment = SwingConstants.CENTER;
        buttonSaveVehicle.setIcon(FlatIcons.x24.SAVE.getURL());
        buttonSaveVehicle.addActionListener(this::saveVehicle);
        buttonSaveVehicle.revalidate();
        lTableEdits.add(edit -> {
            buttonSaveVehicle.setEnabled(edit);
        });


        ArticFlatPanel panelTables = new ArticFlatPanel();
        // Builds the header form, which also creates comboBoxReason and registers its own reload
        // and edit callbacks before the description's.
        panelTables.setCenterComponent(getTableHeader().withBottomBorder());

        ArticFlatPanel panelDescription = new ArticFlatPanel();

        textAreaObservations = new FlatTextArea();
        textAreaObservations.setLineWrap(true);

        lTableReloads.add(vehicle -> {
            textAreaObservations.setText(vehicle.description);
            // Bound after setText so the text area writes further typing into this vehicle's
            // description.
            textAreaObservations.setField(vehicle, "description");
        });

        lTableEdits.add(textAreaObservations::setEnabled);

        FlatScrollPane scrollPane = new FlatScrollPane(textAreaObservations);
        panelDescription.setCenterComponent(scrollPane);

        ArticFlatPanel panelButtons = new ArticFlatPanel();
        panelButtons.setLayout(new GridLayout(1, 1));
        panelButtons.add(ArticFlatPanel.getPanelWith(buttonSaveVehicle).withRightBorder());
        panelButtons.setMinimumSize(new Dimension(0, 40));
        panelButtons.setPreferredSize(new Dimension(0, 40));


        this.setNorthComponent(panelTables.withBottomBorder());
        this.setCenterComponent(panelDescription.getPanelWithTitle(Gost.getMessage("Description")).withTopAndBottomBorders());
        this.setSouthComponent(panelButtons.withTopBorder());

        this.edit(false);
    }

    private void saveVehicle(ActionEvent evt) {
        try {
            // Works on a copy so the reason written here does not change working; the reason comes
            // from the combo's text, so a typed reason not in the list is sent as shown.
            Blacklist_Vehicle vehicleClone = Serialization.clone(working);
            vehicleClone.reason = comboBoxReason.getText();

            InvokesBlackList.addVehicle(WindowBlackList.serverAccess, vehicleClone);
            FlatToast.showToast(SwingUtilities.getWindowAncestor(getRootPane()), Gost.getMessage("Vehicle saved"), FlatToast.INFORMATION_TOAST);
            // The list is asked again, with its filter, to show the vehicle as it was kept.
            if (paginationComponent != null) paginationComponent.prepareQuery();
        } catch (Exception ex) {
            // Server or save errors become an error toast carrying the exception message.
            FlatToast.showToast(SwingUtilities.getWindowAncestor(getRootPane()), Gost.getMessage(ex.getMessage()), FlatToast.ERROR_TOAST);
        }
    }

    @Override
    public void edit(boolean value) {
        isEditing = value;
        // Editing is not turned on while no vehicle is loaded; turning it off always reaches the
        // widgets.
        if (value && getWorkingVehicle() == null) {
            return;
        }
        lTableEdits.forEach(tableEdit -> {
            tableEdit.accept(value);
        });
    }

    /**
     * Each call builds new widgets, replaces comboBoxReason and registers another pair of
     * callbacks; initialise calls it once.
     */
    public ArticFlatPanel getTableHeader() {
        FlatDatePicker datePickerCommencement = new FlatDatePicker(FlatDatePicker.TYPE_DATE_TIME, 2, true, false);
        datePickerCommencement.addListener(datePickerCommencement.new DatePickerListener() {
            @Override
            public void time(long timestamp) {

            }

            @Override
            public void search(long timestamp) {

            }

            @Override
            public void timeChanged(long timestamp) {
                // Writes the picked start time into the working copy, creating the timestamps
                // holder on the first change for a vehicle that had none.
                if (getWorkingVehicle() != null) {
                    if (getWorkingVehicle().timestamps == null) {
                        getWorkingVehicle().timestamps = new Blacklist_Vehicle_Timestamps();
                    }
                    getWorkingVehicle().timestamps.startTimestamp = timestamp;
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

                if (getWorkingVehicle() != null) {
                    if (getWorkingVehicle().timestamps == null) {
                        getWorkingVehicle().timestamps = new Blacklist_Vehicle_Timestamps();
                    }
                    // Same as the start picker, for the end time.
                    getWorkingVehicle().timestamps.endTimestamp = timestamp;
                }
            }
        });


        comboBoxReason = new FlatComboBox();
        comboBoxReason.setEditable(true);

        // Reasons come from the server; if it gives none, the list starts empty, and it is asked
        // for again on every reload.
        comboBoxReason.setItems(InvokesBlackList.listBlacklistReasonsNoException(WindowBlackList.serverAccess).orElse(new String[]{}));

        ArticFlatPanel panel = new ArticFlatPanel();
        FlatTableInput table = new FlatTableInput(125);
        table.addTextField(Gost.getMessage("Plate"), 24);
        table.addTextField(Gost.getMessage("Brand"), 24);
        table.addTextField(Gost.getMessage("Model"), 24);
        table.addTextField(Gost.getMessage("Color"), 24);
        table.addComponent(Gost.getMessage("Reason"), comboBoxReason, 24);
        table.addComponent(Gost.getMessage("Start"), datePickerCommencement, 24);
        table.addComponent(Gost.getMessage("End"), datePickerExpiration, 24);
        panel.setCenterComponent(table.getScrollPane());

        lTableEdits.add(edit -> {
            table.setEditable(edit);
        });
        lTableReloads.add(vehicle -> {
            comboBoxReason.setItems(InvokesBlackList.listBlacklistReasonsNoException(WindowBlackList.serverAccess).orElse(new String[]{}));

            // Clears every field first so nothing from the previous vehicle lingers.
            table.getComponentsNames().forEach(name -> {
                table.setValue(name, "");
            });
            if (vehicle != null) {
                // When the vehicle has no timestamps, the date pickers, which hold no empty date,
                // show a blank text.
                if (vehicle.timestamps != null) {
                    datePickerCommencement.setTimestamp(vehicle.timestamps.startTimestamp);
                    datePickerExpiration.setTimestamp(vehicle.timestamps.endTimestamp);
                } else {
                    ArticSwingUtils.<JTextField>getComponentsOfType(datePickerCommencement, JTextField.class).forEach(field -> field.setText(""));
                    ArticSwingUtils.<JTextField>getComponentsOfType(datePickerExpiration, JTextField.class).forEach(field -> field.setText(""));
                }
                table.setValue(Gost.getMessage("Plate"), vehicle.plate);
                table.setValue(Gost.getMessage("Brand"), vehicle.brand);
                table.setValue(Gost.getMessage("Model"), vehicle.model);
                table.setValue(Gost.getMessage("Color"), vehicle.color);

                // Bindings are set after the values, so the fields write later typing into this
                // vehicle.
                table.setField(Gost.getMessage("Plate"), vehicle, "plate");
                table.setField(Gost.getMessage("Brand"), vehicle, "brand");
                table.setField(Gost.getMessage("Model"), vehicle, "model");
                table.setField(Gost.getMessage("Color"), vehicle, "color");

                comboBoxReason.setField(vehicle, "reason");

                // Select the vehicle's reason if it is among the known ones, otherwise show the stored reason as typed
                for (int i = 0; i < comboBoxReason.getItemCount(); i++) {
                    if (comboBoxReason.getItemAt(i).toString().equals(vehicle.reason)) {
                        comboBoxReason.setSelectedIndex(i);
                        // Returns only from this callback, and the other reload callbacks still
                        // run. For example, with items Stolen and Debt, a reason of Debt selects
                        // index 1.
                        return;
                    }
                }
            }
            // Reached when the reason is not in the list or no vehicle was given: a stored reason
            // is set as the selected item, otherwise the first known reason is selected.
            if (vehicle != null && vehicle.reason != null) {
                comboBoxReason.setSelectedItem(vehicle.reason);
            } else if (comboBoxReason.getItemCount() > 0) {
                comboBoxReason.setSelectedIndex(0);
            }
        });


        return panel;
    }


    @Override
    public void selected() {

    }

    @Override
    public void deselected() {

    }
}

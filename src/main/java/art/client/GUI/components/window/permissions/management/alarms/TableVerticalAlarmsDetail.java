/*
 * Shows user alarm configurations in a filterable table, one row per configuration, and lets their
 * settings be changed in place. setAlarmsConfiguration loads the rows. The first four columns are
 * computed by the private getters below, and the rest name fields of UserAlarmConfiguration. The
 * table starts read-only and edit switches editing on or off. The listener's button handler writes
 * a combo's chosen value into one field of each given row.
 */
package art.client.GUI.components.window.permissions.management.alarms;

import art.client.models.Shared;
import art.library.gui.flat.combobox.FlatComboBox;
import art.library.gui.flat.table.FlatTableListener;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.model.devices.user.UserAlarmConfiguration;

import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Stream;
import javax.swing.ListSelectionModel;

public class TableVerticalAlarmsDetail extends FlatTableVerticalFilter {

    private boolean isEditing = false;
    /**
     * Holds the last list handed in; the table receives an array snapshot of it.
     */
    private final List<UserAlarmConfiguration> lUserAlarmConfiguration = new ArrayList<>();

    /**
     *
     * Constructor by defect
     */
    public TableVerticalAlarmsDetail() {
        initialiseTable();
        events();
    }

    /**
     *
     * Method that initialises the table
     */
    private void initialiseTable() {
        // Each of these four text columns is given this and a method name that matches one of the
        // private getters below, so renaming a getter means changing its string here as well.
        tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Class"), this, "getClazzName", 0.2f, false, true, 2));
        tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Device identifier"), this, "getDeviceName", 0.2f, false, true, 2));
        tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Alarm name"), this, "getAlarmName", 0.2f, false, true, 2));
        tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Alarm description"), this, "getAlarmDescription", 0.2f, false, true, 2));
        // From here on, each column names a UserAlarmConfiguration field rather than a getter, so
        // these strings must match the field names exactly.
        tableData.addTableColumn(TableDataColumn.newTableDataColumnBoolean(Shared.getMessage("Validation"), "validation", 0.2f, true, true, 2));
        tableData.addTableColumn(TableDataColumn.newTableDataColumnBoolean(Shared.getMessage("Confirmation"), "confirmation", 0.2f, true, true, 2));
        tableData.addTableColumn(TableDataColumn.newTableDataColumnButtonColor(Shared.getMessage("Foreground"), "foreground", 0.2f, true, true, 2));
        tableData.addTableColumn(TableDataColumn.newTableDataColumnButtonColor(Shared.getMessage("Background"), "background", 0.2f, true, true, 2));
        tableData.addTableColumn(TableDataColumn.newTableDataColumnBoolean(Shared.getMessage("Sound"), "sound", 0.2f, true, true, 2));
        tableData.addTableColumn(TableDataColumn.newTableDataColumnBoolean(Shared.getMessage("Notification"), "notification", 0.2f, true, true, 2));
        tableData.addTableColumn(TableDataColumn.newTableDataColumnBoolean(Shared.getMessage("Email notification"), "emailNotification", 0.2f, true, true, 2));
        tableData.addTableColumn(TableDataColumn.newTableDataColumnBoolean(Shared.getMessage("Disable"), "disable", 0.2f, true, true, 2));
        tableData.addTableColumn(TableDataColumn.newTableDataColumnNumeric(Shared.getMessage("Sound delay"), "soundDelay", 0.2f, true, true, 2));
        tableData.addTableColumn(TableDataColumn.newTableDataColumnNumeric(Shared.getMessage("Notification delay"), "notificationDelay", 0.2f, true, true, 2));
        tableData.addTableColumn(TableDataColumn.newTableDataColumnNumeric(Shared.getMessage("Delay disable"), "disableDelay", 0.2f, true, true, 2));
        initialise();
        // The sort key is the translated column title, so it must come from the same message key
        // as the Device identifier column above.
        tableData.properties.sortNameColumn = Shared.getMessage("Device identifier");
        tableData.properties.sortAscendent = true;
        table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        setMinimumSize(new Dimension(0, 0));
        // Editing stays off until edit(true) is called.
        setEditable(false);
        allowEditing(false);
    }

    private String getClazzName(Object obj) {
        // Each getter casts the row object to UserAlarmConfiguration and translates the text
        // stored in it.
        return Shared.getMessage(UserAlarmConfiguration.class.cast(obj).clazz);
    }

    private String getDeviceName(Object obj) {
        // The device text is not stored in the row; it comes from the shared device model, looked
        // up by the row's device identifier.
        return Shared.model.modelDevices.getDevice(UserAlarmConfiguration.class.cast(obj).deviceIdentifier).toString();
    }

    private String getAlarmName(Object obj) {
        return Shared.getMessage(UserAlarmConfiguration.class.cast(obj).alarmName);
    }

    private String getAlarmDescription(Object obj) {
        return Shared.getMessage(UserAlarmConfiguration.class.cast(obj).alarmDescription);
    }

    /**
     *
     * Method that assigns the alarm configuration list to the table
     *
     * @param lUserAlarms list of user alarm configurations
     */
    public void setAlarmsConfiguration(List<UserAlarmConfiguration> lUserAlarms) {
        lUserAlarmConfiguration.clear();
        if (lUserAlarms != null && lUserAlarms.size() > 0) {
            lUserAlarmConfiguration.addAll(lUserAlarms);
        }
        tableData.setData(lUserAlarmConfiguration.toArray());
        repaint();
    }

    public void edit(boolean value) {
        // The flag, the editable state and the editing permission are all set to the same value.
        this.isEditing = value;
        setEditable(value);
        allowEditing(value);
    }

    /**
     *
     * Method that initialises the event handling
     */
    private void events() {
        // Only the button callback acts. The other callbacks are empty, so double clicks,
        // selection, changes, adds and deletes cause nothing here.
        addFlatTableListener(new FlatTableListener() {
            @Override
            public void doubleClick(Object[] objects) {
            }

            @Override
            public void selection(Object[] objects) {
            }

            @Override
            public void modified(Object object) {
            }

            @Override
            public void add(int index) {
            }

            @Override
            public void delete(Object[] objects, KeyEvent evt) {
            }

            // Applies the combo's selected value to the matching field of every given alarm configuration
            @Override
            public void button(Object source, Object[] objects) {
                // The source of a button event is taken to be a combo box; its name tells which
                // column it came from.
                FlatComboBox comboSource = FlatComboBox.class.cast(source);
                String comboName = comboSource.getName();
                Optional<Field> fieldValue = Optional.empty();
                // If a field cannot be resolved, for instance because getField finds no public
                // field of that name, the outer catch takes it and no row is changed.
                try {
                    // The combo name is matched against the same translated titles used for the
                    // columns. Only the six boolean columns are mapped, so a colour or numeric
                    // combo leaves fieldValue empty and nothing is written. For example, a combo
                    // named with the translation of Sound selects the sound field.
                    if (comboName.equals(Shared.getMessage("Validation"))) {
                        fieldValue = Optional.of(UserAlarmConfiguration.class.getField("validation"));
                    } else if (comboName.equals(Shared.getMessage("Confirmation"))) {
                        fieldValue = Optional.of(UserAlarmConfiguration.class.getField("confirmation"));
                    } else if (comboName.equals(Shared.getMessage("Notification"))) {
                        fieldValue = Optional.of(UserAlarmConfiguration.class.getField("notification"));
                    } else if (comboName.equals(Shared.getMessage("Sound"))) {
                        fieldValue = Optional.of(UserAlarmConfiguration.class.getField("sound"));
                    } else if (comboName.equals(Shared.getMessage("Email notification"))) {
                        fieldValue = Optional.of(UserAlarmConfiguration.class.getField("emailNotification"));
                    } else if (comboName.equals(Shared.getMessage("Disable"))) {
                        fieldValue = Optional.of(UserAlarmConfiguration.class.getField("disable"));
                    }
                    fieldValue.ifPresent(field -> {
                        Stream.of(objects).map(UserAlarmConfiguration.class::cast).forEach(userAlarmConfiguration -> {
                            try {
                                // The selected item is written into that field of each row passed
                                // in. A value the field cannot hold makes set throw for that row
                                // only; the row is skipped and the rest are still updated.
                                field.set(userAlarmConfiguration, comboSource.getSelectedItem());
                            } catch (Exception e) {
                            }
                        });
                    });
                } catch (Exception e) {
                }
            }
        });
    }
}

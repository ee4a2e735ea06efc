/*
 * Builds the contract search panel: a table of filter inputs, a sort panel and a permission-gated
 * list button. When the button is pressed, each filled-in input becomes an "AND ..." SQL
 * condition, the conditions are joined, and the leading AND is removed. The result and the chosen
 * sort clause go to the pagination component, which is then asked to prepare its query. The FILTER
 * enum registers every input under its translated label in one FlatTableInput and finds it again
 * by that label. The sort panel's mutually exclusive checkboxes write the shared sortFilter field.
 */
package art.client.gost.components.accessprofiles.contracts;

import art.client.GUI.components.ArticFlatPanel;
import art.client.gost.Gost;
import art.client.gost.components.windows.WindowAccessProfiles;
import art.client.gost.invokes.InvokesAccessProfiles;
import art.client.models.Shared;
import art.client.permissions.Components.FlatSyncButtonPermissions;
import art.client.permissions.CustomPermission;
import art.client.utils.ArticSwingUtils;
import art.library.gui.FlatGUI;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatCheckBox;
import art.library.gui.flat.FlatDatePicker;
import art.library.gui.flat.FlatLabel;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.FlatTextField;
import art.library.gui.flat.combobox.FlatComboBox;
import art.library.model.devices.Device;
import art.library.model.devices.gost.access.AccessEnforcement;
import art.library.model.devices.gost.types.permissions.Access_Calendar;
import art.library.utils.resources.Resources;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.Normalizer;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.SwingConstants;

public class AccessProfilesContractsFilterComponent extends ArticFlatPanel {
    /**
     * The pattern text goes through Gost.getMessage, so every date bound in the filter is written
     * in whatever pattern that lookup returns; one formatter is shared by all instances.
     */
    private static final SimpleDateFormat sdf = new SimpleDateFormat(Gost.getMessage("dd-MM-yyyy HH:mm"));
    /**
     * Holds every filter row; each get*Filter method reads its component back from here by label,
     * so it must be filled by initialise before downloadData can run.
     */
    private FlatTableInput tableInput;

    /**
     * Receives the built filter and sort clause on each list request; the constructor rejects
     * null.
     */
    private final AccessProfilesContractsPaginationComponent paginationComponent;

    public AccessProfilesContractsFilterComponent(AccessProfilesContractsPaginationComponent paginationComponent) {
        super();
        Objects.requireNonNull(paginationComponent);
        this.paginationComponent = paginationComponent;
        initialise();
    }

    /**
     * Each combo gets a blank item at index 0 first, so a selected index of 0 means "no condition"
     * in the matching get*Filter method. Server lists come through NoException calls returning an
     * Optional; on failure an empty array leaves only the blank item.
     */
    private void initialise() {
        ArticFlatPanel panel_tables = new ArticFlatPanel();
        FlatComboBox comboTypes = new FlatComboBox();
        comboTypes.addItem(" ");
        comboTypes.addItems(InvokesAccessProfiles.listContractTypesNoException(WindowAccessProfiles.serverAccess).orElse(new String[]{}));
        FlatTextField textFieldIdentifier = new FlatTextField();
        textFieldIdentifier.setNumeric(true, 0, 0);
        FlatTextField textFieldNIFCIF = new FlatTextField();
        FlatTextField textFieldName = new FlatTextField();
        FlatTextField textFieldSurname = new FlatTextField();
        FlatComboBox comboDevices = new FlatComboBox();
        comboDevices.addItem(" ");
        // The combo holds Device objects themselves, and getDeviceFilter casts the selection back
        // to Device to read its identifier.
        comboDevices.addItems(Shared.model.modelDevices.getDevicesListRead(AccessEnforcement.class.getName()).toArray());
        FlatTextField textFieldPlate = new FlatTextField();
        FlatDatePicker pickerCommencementFrom = new FlatDatePicker(FlatDatePicker.TYPE_DATE_TIME, 2, true, false);
        FlatDatePicker pickerCommencementTo = new FlatDatePicker(FlatDatePicker.TYPE_DATE_TIME, 2, true, false);
        FlatDatePicker pickerExpirationFrom = new FlatDatePicker(FlatDatePicker.TYPE_DATE_TIME, 2, true, false);
        FlatDatePicker pickerExpirationTo = new FlatDatePicker(FlatDatePicker.TYPE_DATE_TIME, 2, true, false);
        FlatDatePicker pickerUnsubscribeFrom = new FlatDatePicker(FlatDatePicker.TYPE_DATE_TIME, 2, true, false);
        FlatDatePicker pickerUnsubscribeTO = new FlatDatePicker(FlatDatePicker.TYPE_DATE_TIME, 2, true, false);
        FlatComboBox comboCalendars = new FlatComboBox();
        comboCalendars.addItem(" ");
        // Each calendar is wrapped so the combo shows its name while getCalendarFilter can still
        // reach its identifier.
        comboCalendars.addItems(Stream.of(InvokesAccessProfiles.listCalendarsNoException(WindowAccessProfiles.serverAccess)
                        .orElse(new Access_Calendar[]{})).map(calendar -> new MyCalendarBean(calendar))
                .toArray());
        tableInput = new FlatTableInput(200);
        // Every row is keyed by the FILTER constant's translated label, and the getters look
        // components up by that same label.
        FILTER.IDENTIFIER.setComponent(tableInput, textFieldIdentifier);
        FILTER.TYPE.setComponent(tableInput, comboTypes);
        FILTER.NIFCIF.setComponent(tableInput, textFieldNIFCIF);
        FILTER.NAME.setComponent(tableInput, textFieldName);
        FILTER.SURNAME.setComponent(tableInput, textFieldSurname);
        FILTER.DEVICE.setComponent(tableInput, comboDevices);
        FILTER.PLATE.setComponent(tableInput, textFieldPlate);
        FILTER.CALENDAR.setComponent(tableInput, comboCalendars);
        // The table creates these Yes/No checkboxes itself, so they are fetched back by label
        // below instead of being built here.
        FILTER.ACTIVE.setComponentCheck(tableInput);
        FILTER.INACTIVE.setComponentCheck(tableInput);
        // Date rows get a leading enable checkbox; setCheckboxComponent starts each picker
        // disabled and unticked, so no date bound applies until the user ticks it.
        FILTER.COMMENCEMENT_FROM.setCheckboxComponent(tableInput, pickerCommencementFrom);
        FILTER.COMMENCEMENT_TO.setCheckboxComponent(tableInput, pickerCommencementTo);
        FILTER.EXPIRATION_FROM.setCheckboxComponent(tableInput, pickerExpirationFrom);
        FILTER.EXPIRATION_TO.setCheckboxComponent(tableInput, pickerExpirationTo);
        FILTER.UNSUBSCRIBE_FROM.setCheckboxComponent(tableInput, pickerUnsubscribeFrom);
        FILTER.UNSUBSCRIBE_TO.setCheckboxComponent(tableInput, pickerUnsubscribeTO);
        FlatCheckBox cboxActive = FILTER.ACTIVE.getTableComponentValue(tableInput);
        FlatCheckBox cboxInactive = FILTER.INACTIVE.getTableComponentValue(tableInput);
        // Active and Inactive exclude each other: ticking one unticks the other, while leaving
        // both unticked adds neither condition.
        cboxActive.addActionListener(evt -> {
            if (cboxActive.isSelected()) cboxInactive.setSelected(false);
        });
        cboxInactive.addActionListener(evt -> {
            if (cboxInactive.isSelected()) cboxActive.setSelected(false);
        });
        tableInput.setEditable(true);
        panel_tables.setLayout(new GridLayout(1, 1));
        panel_tables.add(ArticFlatPanel.getPanelWith(tableInput.getScrollPane()).withRightBorder());
        // Height comes from the table's own computed height, plus one pixel.
        this.setPreferredSize(new Dimension(400, tableInput.getDimensionHeight() + 1));
        // The button carries the GOST_LIST_CONTRACTS permission through FlatSyncButtonPermissions.
        FlatButton buttonDownloadData = new FlatSyncButtonPermissions(CustomPermission.PERMISSION.GOST_LIST_CONTRACTS.get(), Gost.getMessage("&List contracts"));
        buttonDownloadData.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/001-arrows.png"));
        buttonDownloadData.getLook().horizontalAlignment = SwingConstants.CENTER;
        buttonDownloadData.revalidate();
        buttonDownloadData.addActionListener(this::downloadData);
        buttonDownloadData.setPreferredSize(new Dimension(0, 40));
        this.setNorthComponent(panel_tables.withBottomBorder());
        // The sort panel is an inner instance, so its checkboxes write this object's sortFilter
        // directly.
        this.setCenterComponent(new MyOrderByComponent().getPanelWithTitle(Gost.getMessage("Sort")).withTopAndBottomBorders());
        this.setSouthComponent(ArticFlatPanel.getPanelWith(buttonDownloadData).withTopBorder());
    }

    /**
     * Reads the inputs and the sort choice at click time; filter and order must both be set before
     * prepareQuery so the query uses the current values.
     */
    private void downloadData(ActionEvent evt) {
        this.paginationComponent.setFilter(this.getFilter());
        this.paginationComponent.setOrder(this.sortFilter);
        this.paginationComponent.prepareQuery();
    }


    /**
     * Each piece is either "" or starts with "AND", and every piece after the first gets a leading
     * space, so empty pieces leave runs of spaces. Example with only plate "AB" filled: the string
     * is mostly spaces plus "AND plate LIKE '%AB%'". Trimming and removing "AND" then gives "plate
     * LIKE '%AB%'". With no input at all, the result is the empty string.
     */
    private String getFilter() {
        String filter = "";
        filter += this.getTypeFilter();
        filter += " " + this.getIdentifierFilter();
        filter += " " + this.getNIFCIFFilter();
        filter += " " + this.getNameFilter();
        filter += " " + this.getSurnameFilter();
        filter += " " + this.getDeviceFilter();
        filter += " " + this.getPlateFilter();
        filter += " " + this.getCommencementFromFilter();
        filter += " " + this.getCommencementToFilter();
        filter += " " + this.getExpirationFromFilter();
        filter += " " + this.getExpirationToFilter();
        filter += " " + this.getUnsubscribeFromFilter();
        filter += " " + this.getUnsubscribeToFilter();
        filter += " " + this.getActiveFilter();
        filter += " " + this.getInactiveFilter();
        filter += " " + this.getCalendarFilter();
        // Drop the leading "AND" of the first active condition
        if (!filter.trim().isEmpty() && filter.trim().startsWith("AND")) {
            filter = filter.trim().substring("AND".length(), filter.trim().length());
        }
        // Trims again because removing "AND" leaves the space that followed it.
        return filter.trim();
    }

    // Doubles single quotes so user text stays inside its SQL string literal
    private static String escapeQuotes(String s) {
        // Example: O'Brien becomes O''Brien, so the quote does not end the literal.
        return s.replace("'", "''");
    }

    /**
     * Index 0 is the blank item, meaning no type condition.
     */
    private String getTypeFilter() {
        FlatComboBox cboxType = FILTER.TYPE.getTableComponentValue(tableInput);
        if (cboxType.getSelectedIndex() == 0)
            return "";
        String selectedItem = (String) cboxType.getSelectedItem();
        // No wildcard is added around the type, so the pattern is the whole type name.
        return "AND type LIKE '%value'".replace("%value", selectedItem);
    }

    /**
     * Accepts a comma-separated list. Each entry is trimmed, blanks are skipped, and each is
     * parsed as a long and printed again, so only numbers reach the IN list. Example: " 12,
     * 007,,5" gives "12, 7, 5". A single non-numeric or out-of-range entry throws
     * NumberFormatException, and the whole identifier condition is dropped.
     */
    private String getIdentifierFilter() {
        FlatTextField textField = FILTER.IDENTIFIER.getTableComponentValue(tableInput);
        if (textField.getText().trim().isEmpty())
            return "";
        String text = textField.getText();
        String identifiers;
        try {
            identifiers = Stream.of(text.split(","))
                    .map(String::trim)
                    .filter(s -> !s.isEmpty())
                    .map(s -> String.valueOf(Long.parseLong(s)))
                    .collect(Collectors.joining(", "));
        } catch (NumberFormatException e) {
            return "";
        }
        // Input made only of commas and spaces leaves nothing after filtering, so no condition is
        // added.
        if (identifiers.isEmpty())
            return "";
        return "AND ct.identifier IN (%value)".replace("%value", identifiers);
    }

    private String getNIFCIFFilter() {
        FlatTextField textField = FILTER.NIFCIF.getTableComponentValue(tableInput);
        if (textField.getText().trim().isEmpty())
            return "";
        String text = textField.getText();
        // Replacing "%value" inside "'%%value%'" keeps one % on each side, making a substring
        // match. Example: "B12" gives "AND nifcif LIKE '%B12%'".
        return "AND nifcif LIKE '%%value%'".replace("%value", escapeQuotes(text.trim()));
    }

    private String getNameFilter() {
        FlatTextField textField = FILTER.NAME.getTableComponentValue(tableInput);
        if (textField.getText().trim().isEmpty())
            return "";
        String text = textField.getText();
        // Matches either the Person or the Representative Name inside the JSON value column (->>
        // yields text). The search text is stripped of accents and quote-escaped, then wrapped in
        // UPPER in SQL; the stored value is not upper-cased.
        return "AND ((value -> 'Person' ->> 'Name')::TEXT LIKE UPPER('%%value%') OR (value -> 'Representative' ->> 'Name')::TEXT LIKE UPPER('%%value%'))".replace("%value", escapeQuotes(stripAccents(text.trim())));
    }

    private String getSurnameFilter() {
        FlatTextField textField = FILTER.SURNAME.getTableComponentValue(tableInput);
        if (textField.getText().trim().isEmpty())
            return "";
        String text = textField.getText();
        // Same shape as the name condition, applied to the Surnames fields of Person and
        // Representative.
        return "AND ((value -> 'Person' ->> 'Surnames')::TEXT LIKE UPPER ('%%value%') OR (value -> 'Representative' ->> 'Surnames')::TEXT LIKE UPPER('%%value%'))".replace("%value", escapeQuotes(stripAccents(text.trim())));
    }

    /**
     * NFD splits accented letters into a base letter plus combining marks, and the regex removes
     * the marks. Example: "José" becomes "Jose". Letters with no decomposition stay as they are.
     */
    public static String stripAccents(String s)
    {
        s = Normalizer.normalize(s, Normalizer.Form.NFD);
        s = s.replaceAll("[\\p{InCombiningDiacriticalMarks}]", "");
        return s;
    }

    /**
     * Compares against the selected device's identifier with no wildcards added.
     */
    private String getDeviceFilter() {
        FlatComboBox cboxType = FILTER.DEVICE.getTableComponentValue(tableInput);
        if (cboxType.getSelectedIndex() == 0)
            return "";
        Device selectedItem = (Device) cboxType.getSelectedItem();
        return "AND device LIKE '%value'".replace("%value", selectedItem.getIdentifier());
    }

    /**
     * Substring match on the plate, built the same way as the NIF/CIF condition.
     */
    private String getPlateFilter() {
        FlatTextField textField = FILTER.PLATE.getTableComponentValue(tableInput);
        if (textField.getText().trim().isEmpty())
            return "";
        String text = textField.getText();
        return "AND plate LIKE '%%value%'".replace("%value", escapeQuotes(text.trim()));
    }

    /**
     * Applies only while the row's enable checkbox is ticked. The bound is exclusive (>),
     * formatted through the shared sdf.
     */
    private String getCommencementFromFilter() {
        if (FILTER.COMMENCEMENT_FROM.isFilterEnabled(tableInput)) {
            FlatDatePicker datePicker = FILTER.COMMENCEMENT_FROM.getTableComponentValue(tableInput);
            return "AND commencement > '%value'".replace("%value", sdf.format(datePicker.getTime()));
        } else {
            return "";
        }
    }

    /**
     * Upper bound for commencement, exclusive (<); it can be combined with the "from" row to form
     * a range.
     */
    private String getCommencementToFilter() {
        if (FILTER.COMMENCEMENT_TO.isFilterEnabled(tableInput)) {
            FlatDatePicker datePicker = FILTER.COMMENCEMENT_TO.getTableComponentValue(tableInput);
            return "AND commencement < '%value'".replace("%value", sdf.format(datePicker.getTime()));
        } else {
            return "";
        }
    }

    /**
     * Exclusive lower bound on expiration, active only while its row checkbox is ticked.
     */
    private String getExpirationFromFilter() {
        if (FILTER.EXPIRATION_FROM.isFilterEnabled(tableInput)) {
            FlatDatePicker datePicker = FILTER.EXPIRATION_FROM.getTableComponentValue(tableInput);
            return "AND expiration > '%value'".replace("%value", sdf.format(datePicker.getTime()));
        } else {
            return "";
        }
    }

    /**
     * Exclusive upper bound on expiration.
     */
    private String getExpirationToFilter() {
        if (FILTER.EXPIRATION_TO.isFilterEnabled(tableInput)) {
            FlatDatePicker datePicker = FILTER.EXPIRATION_TO.getTableComponentValue(tableInput);
            return "AND expiration < '%value'".replace("%value", sdf.format(datePicker.getTime()));
        } else {
            return "";
        }
    }

    /**
     * Exclusive lower bound on the unsubscribe date.
     */
    private String getUnsubscribeFromFilter() {
        if (FILTER.UNSUBSCRIBE_FROM.isFilterEnabled(tableInput)) {
            FlatDatePicker datePicker = FILTER.UNSUBSCRIBE_FROM.getTableComponentValue(tableInput);
            return "AND unsubscribe > '%value'".replace("%value", sdf.format(datePicker.getTime()));
        } else {
            return "";
        }
    }

    /**
     * Exclusive upper bound on the unsubscribe date.
     */
    private String getUnsubscribeToFilter() {
        if (FILTER.UNSUBSCRIBE_TO.isFilterEnabled(tableInput)) {
            FlatDatePicker datePicker = FILTER.UNSUBSCRIBE_TO.getTableComponentValue(tableInput);
            return "AND unsubscribe < '%value'".replace("%value", sdf.format(datePicker.getTime()));
        } else {
            return "";
        }
    }

    /**
     * Treats a contract as active when its unsubscribe date equals the formatted epoch-zero date
     * and its expiration is after now. sdf sets no time zone, so the epoch-zero text depends on
     * the JVM's default zone.
     */
    private String getActiveFilter() {
        FlatCheckBox cbox = FILTER.ACTIVE.getTableComponentValue(tableInput);
        if (cbox.isSelected()) {
            Date dateNow = Date.from(Instant.now());
            Date dateInit = Date.from(Instant.ofEpochMilli(0));
            // The two placeholders have different prefixes, so each replace call changes only its
            // own token.
            return "AND unsubscribe = '%dateInit' AND expiration > '&dateNow'"
                    .replace("%dateInit", sdf.format(dateInit))
                    .replace("&dateNow", sdf.format(dateNow));
        } else {
            return "";
        }
    }

    /**
     * The opposite of the active test: unsubscribed after epoch zero, or expired before now. Both
     * times are formatted exactly as in getActiveFilter.
     */
    private String getInactiveFilter() {
        FlatCheckBox cbox = FILTER.INACTIVE.getTableComponentValue(tableInput);
        if (cbox.isSelected()) {
            Date dateNow = Date.from(Instant.now());
            Date dateInit = Date.from(Instant.ofEpochMilli(0));
            return "AND (unsubscribe > '%dateInit' OR expiration < '&dateNow')"
                    .replace("%dateInit", sdf.format(dateInit))
                    .replace("&dateNow", sdf.format(dateNow));
        } else {
            return "";
        }
    }

    /**
     * Uses the wrapped calendar's identifier as the single value of the IN list.
     */
    private String getCalendarFilter() {
        FlatComboBox cboxType = FILTER.CALENDAR.getTableComponentValue(tableInput);
        if (cboxType.getSelectedIndex() == 0)
            return "";
        MyCalendarBean selectedItem = (MyCalendarBean) cboxType.getSelectedItem();
        return "AND calendar in (%value)".replace("%value", String.valueOf(selectedItem.calendar.identifier));
    }

    /**
     * The combo displays toString, so this wrapper shows the calendar name while keeping the full
     * calendar object.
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

    /**
     * Holds the chosen sort clause, such as "plate DESC", or "" for none. Field initialisers run
     * before the constructor body, so it is already "" when initialise builds the sort panel.
     */
    private String sortFilter = "";

    /**
     * Each ORDER_BY row has one ascending and one descending checkbox; at most one checkbox across
     * all rows stays ticked, and its name becomes sortFilter.
     */
    private class MyOrderByComponent extends ArticFlatPanel {
        public MyOrderByComponent() {
            super();
            this.initalise();
        }

        private void initalise() {
            FlatTableInput table = new FlatTableInput(200);
            List<FlatCheckBox> cboxComponents = new ArrayList<>();
            Stream.of(ORDER_BY.values()).forEach(orderBy -> {
                // Each call creates a new checkbox, so the pair is kept in cboxComponents; the
                // enum holds no reference to it.
                FlatCheckBox cboxAsc = orderBy.getCboxAsc();
                FlatCheckBox cboxDesc = orderBy.getCboxDesc();
                cboxComponents.add(cboxAsc);
                cboxComponents.add(cboxDesc);
                ArticFlatPanel panel1 = new ArticFlatPanel();
                panel1.setLayout(new GridLayout(1, 2));
                ArticFlatPanel panelAsc = new ArticFlatPanel();
                FlatLabel labelIcon = new FlatLabel();
                labelIcon.setIcon(Resources.getResourceURL("data/art.client/icons/16x16/arrow_up_1.png"));
                labelIcon.getLook().horizontalAlignment = SwingConstants.CENTER;
                labelIcon.revalidate();
                // Hovering swaps in a tinted copy of the arrow icon, and leaving restores the
                // plain icon.
                labelIcon.addMouseListener(new MouseAdapter() {
                    @Override
                    public void mouseEntered(MouseEvent e) {
                        labelIcon.setIcon(new ImageIcon(FlatGUI.getImage22url(Color.BLACK, new Color(72, 129, 211), 15, Resources.getResourceURL("data/art.client/icons/16x16/arrow_up_1.png"))));
                        labelIcon.repaint();
                    }

                    @Override
                    public void mouseExited(MouseEvent e) {
                        labelIcon.setIcon(Resources.getResourceURL("data/art.client/icons/16x16/arrow_up_1.png"));
                        labelIcon.repaint();
                    }

                    @Override
                    public void mouseClicked(MouseEvent e) {
                        // setSelected fires no action event, so after toggling, the listener at
                        // index 0 is called by hand to run the exclusivity and sortFilter logic
                        // added below.
                        cboxAsc.setSelected(!cboxAsc.isSelected());
                        cboxAsc.getActionListeners()[0].actionPerformed(new ActionEvent(cboxAsc, 0, ""));
                    }
                });
                panelAsc.setWestComponent(labelIcon);
                panelAsc.setCenterComponent(cboxAsc);
                ArticFlatPanel panelDesc = new ArticFlatPanel();
                FlatLabel labelIcon1 = new FlatLabel();
                labelIcon1.setIcon(Resources.getResourceURL("data/art.client/icons/16x16/arrow_down_1.png"));
                labelIcon1.getLook().horizontalAlignment = SwingConstants.CENTER;
                labelIcon1.revalidate();
                labelIcon1.addMouseListener(new MouseAdapter() {
                    @Override
                    public void mouseEntered(MouseEvent e) {
                        labelIcon1.setIcon(new ImageIcon(FlatGUI.getImage22url(Color.BLACK, new Color(72, 129, 211), 15, Resources.getResourceURL("data/art.client/icons/16x16/arrow_down_1.png"))));
                        labelIcon1.repaint();
                    }

                    @Override
                    public void mouseExited(MouseEvent e) {
                        labelIcon1.setIcon(Resources.getResourceURL("data/art.client/icons/16x16/arrow_down_1.png"));
                        labelIcon1.repaint();
                    }

                    @Override
                    public void mouseClicked(MouseEvent e) {
                        // Same toggle-then-notify step as the ascending icon, for the descending
                        // checkbox.
                        cboxDesc.setSelected(!cboxDesc.isSelected());
                        cboxDesc.getActionListeners()[0].actionPerformed(new ActionEvent(cboxAsc, 0, ""));
                    }
                });
                panelDesc.setWestComponent(labelIcon1);
                panelDesc.setCenterComponent(cboxDesc);
                panel1.add(panelAsc);
                panel1.add(panelDesc);
                table.addComponent(orderBy.getText(), panel1);
            });
            // When a box is ticked, every other box is unticked and its listeners are fired. Those
            // listeners take the else branch and set sortFilter to "", which is why sortFilter is
            // assigned only after that loop. Example: with "type ASC" ticked, ticking "plate DESC"
            // first clears the value to "", then sets it to "plate DESC".
            cboxComponents.forEach(cbox -> cbox.addActionListener(evt -> {
                if (cbox.isSelected()) {
                    cboxComponents.stream().filter(component -> component != cbox)
                            .peek(component -> component.setSelected(false))
                            .forEach(component ->
                                    Stream.of(component.getActionListeners())
                                            .forEach(listener -> listener.actionPerformed(new ActionEvent(component, 0, ""))));
                    sortFilter = cbox.getName();
                } else {
                    // Unticking the current box leaves no sort clause.
                    sortFilter = "";
                }
            }));
            table.setEditable(true);
            this.setCenterComponent(table.getScrollPane());
            // The width of 0 leaves width to the layout; the height follows the table.
            this.setPreferredSize(new Dimension(0, table.getDimensionHeight()));
            this.revalidate();
            this.repaint();
        }
    }

    /**
     * command is the column name placed in the ORDER BY clause; text is the message key for the
     * row label.
     */
    enum ORDER_BY {
        IDENTIFIER("identifier", "Identifier"),
        TYPE("type", "Type"),
        NIFCIF("nifcif", "NIF/CIF"),
        DEVICE("device", "Location"),
        PLATE("plate", "Plate"),
        CALENDAR("calendar", "Calendar"),
        COMMENCEMENT("commencement", "Commencement"),
        EXPIRATION("expiration", "Expiration"),
        UNSUBSCRIBE("unsubscribe", "Unsubscribe");

        private final String command;
        public final String text;

        ORDER_BY(String command, String text) {
            this.command = command;
            this.text = text;
        }

        public String getText() {
            return Gost.getMessage(text);
        }

        /**
         * Builds a new checkbox pair on every call.
         */
        public List<FlatCheckBox> getComponents() {
            return Arrays.asList(this.getCboxAsc(), this.getCboxDesc());
        }

        private FlatCheckBox getCboxAsc() {
            // The visible text is empty; the checkbox name carries the clause that the listener
            // copies into sortFilter.
            FlatCheckBox cbox = new FlatCheckBox(Gost.getMessage(""));
            cbox.setName(this.getFilterAsc());
            return cbox;
        }

        private FlatCheckBox getCboxDesc() {
            FlatCheckBox cbox = new FlatCheckBox(Gost.getMessage(""));
            cbox.setName(this.getFilterDesc());
            return cbox;
        }

        private String getFilterAsc() {
            // Example: EXPIRATION gives "expiration ASC".
            return "%val ASC".replace("%val", this.command);
        }

        private String getFilterDesc() {
            return "%val DESC".replace("%val", this.command);
        }
    }

    /**
     * Each constant's translated label is the key under which its input is stored in, and read
     * from, the FlatTableInput.
     */
    private enum FILTER {
        IDENTIFIER("Contract"),
        TYPE("Type"),
        NIFCIF("NIF/CIF"),
        NAME("Name"),
        SURNAME("Surname"),
        DEVICE("Location"),
        PLATE("Plate"),
        CALENDAR("Calendar"),
        ACTIVE("Active contract"),
        INACTIVE("Inactive contract"),
        COMMENCEMENT_FROM("Commencement (from)"),
        COMMENCEMENT_TO("Commencement (to)"),
        EXPIRATION_FROM("Expiration (from)"),
        EXPIRATION_TO("Expiration (to)"),
        UNSUBSCRIBE_FROM("Unsubscribe (from)"),
        UNSUBSCRIBE_TO("Unsubscribe (to)");

        private final String filterName;
        FILTER(String filterName) {
            this.filterName = filterName;
        }

        public String getName() {
            return Gost.getMessage(filterName);
        }

        /**
         * Returns the row's name-column component, which for date rows is the enable checkbox. The
         * unchecked cast takes its type from the caller's assignment, so a wrong target type fails
         * with ClassCastException at the call site.
         */
        public <T> T getTableComponentName(FlatTableInput table) {
            return (T) table.getComponentName(this.getName());
        }

        /**
         * Returns the row's input component (text field, combo, picker or Yes/No checkbox), cast
         * the same way.
         */
        public <T> T getTableComponentValue(FlatTableInput table) {
            return (T) table.getComponentValue(this.getName());
        }

        public void setComponentCheck(FlatTableInput table) {
            table.addCheckBox(getName(), Gost.getMessage("Yes"), Gost.getMessage("No"));
        }

        public void setComponent(FlatTableInput table, JComponent com) {
            table.addComponent(getName(), com);
        }

        /**
         * Adds a row whose name cell is an enable checkbox; its listener enables or disables every
         * component nested in the input.
         */
        public void setCheckboxComponent(FlatTableInput table, JComponent com) {
            table.addCheckBoxComponent(getName(), com, 28);
            FlatCheckBox cbox = this.getTableComponentName(table);
            cbox.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    boolean enabled = cbox.isSelected();
                    ArticSwingUtils.getAllComponents(com).forEach(c -> c.setEnabled(enabled));
                }
            });
            // Unticking and then firing the listener once makes the input start disabled, matching
            // the unticked box.
            cbox.setSelected(false);
            cbox.getActionListeners()[0].actionPerformed(new ActionEvent(cbox, 0, ""));
        }

        /**
         * A date condition is emitted only when this enable checkbox is ticked.
         */
        public boolean isFilterEnabled(FlatTableInput table) {
            FlatCheckBox cbox = this.getTableComponentName(table);
            return cbox.isSelected();
        }
    }
}

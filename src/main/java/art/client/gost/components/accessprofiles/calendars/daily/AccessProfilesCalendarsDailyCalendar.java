/*
 * A Swing panel for managing access calendars. A table lists the calendars fetched from the
 * server, and selecting one shows a year grid for the year in the picker. In edit mode, clicking a
 * day assigns the timetable chosen in the combo box to that day. A year's data flows from the
 * server into original, then into a cloned working copy that the grid displays and day clicks
 * change, and Save sends working back. The panel adds its buttons to the enclosing FlatWindow's
 * menu when selected and removes them when deselected, while reload refreshes the calendar and
 * timetable lists and clears the selection.
 */
package art.client.gost.components.accessprofiles.calendars.daily;

import art.client.gost.Gost;
import art.client.gost.components.windows.WindowAccessProfiles;
import art.client.gost.interfaces.IGostPanel;
import art.client.gost.invokes.InvokesAccessProfiles;
import art.client.models.Shared;
import art.client.permissions.Components.FlatButtonPermissions;
import art.client.permissions.Components.FlatToggleButtonPermissions;
import art.client.permissions.CustomPermission;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatDialog;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatSplitPane;
import art.library.gui.flat.FlatTextField;
import art.library.gui.flat.FlatToast;
import art.library.gui.flat.FlatToggleButton;
import art.library.gui.flat.FlatWindow;
import art.library.gui.flat.calendar.CalendarInterval;
import art.library.gui.flat.listeners.FlatCalendarListener;
import art.library.gui.flat.table.FlatTableListener;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.icons.FlatIcons;
import art.library.interop.serialization.Serialization;
import art.library.model.devices.gost.types.permissions.Access_Calendar;
import art.library.model.devices.gost.types.permissions.Access_Calendar_Timetable;
import art.library.model.devices.gost.types.permissions.Access_Calendar_Year;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Calendar;
import java.util.Optional;
import java.util.function.Consumer;

import javax.swing.JFrame;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;

public class AccessProfilesCalendarsDailyCalendar extends FlatPanel implements IGostPanel {
    /**
     * Timetable that a day click assigns. Both the combo's item listener and reload set it, and it
     * is null when the server returns no timetables, in which case a day click only shows a
     * dialog.
     */
    private Access_Calendar_Timetable selectedTimetable = null;
    private FlatButton buttonCreateCalendar, buttonRemoveCalendar, buttonRemoveCalendarYear, buttonSaveChanges;
    private FlatToggleButton buttonEdit;
    /**
     * original holds the year as fetched (or freshly created), and working is a deep clone of it
     * that the grid shows and day clicks change. hasChanges compares the two, so edits must go
     * only to working.
     */
    private Access_Calendar_Year original, working;
    private AccessPanelYear panelYear;
    private MyPanelYearSelection panelYearSelection;
    private FlatTableVerticalFilter tableCalendars;
    /**
     * First row of the current table selection, set by MyTableListener. Fetching a year, deleting,
     * saving and the cell-edit update all act on it.
     */
    private Access_Calendar selectedCalendar = null;
    private FlatPanel panelCalendar;
    private FlatSplitPane panel_main;
    private AccessFlatComboTimetable comboTimetable;
    /**
     * Mirrors the Edit toggle. Day clicks are ignored and the unsaved-changes prompt is skipped
     * while it is false.
     */
    private boolean editing;

    public AccessProfilesCalendarsDailyCalendar() {
        // reload needs the table and timetable combo that initialise creates, so the order
        // matters.
        initialise();
        reload();
    }

    private void initialise() {
        // create objects
        this.buttonEdit = new FlatToggleButtonPermissions(Gost.getMessage("&Edit"), CustomPermission.PERMISSION.GOST_EDIT_CALENDARS.get());
        this.buttonEdit.setIcon(FlatIcons.x24.EDIT.getURL());
        this.buttonEdit.setFocusPainted(false);
        this.buttonEdit.getLook().horizontalAlignment = SwingConstants.CENTER;
        this.buttonEdit.revalidate();
        // The toggle's selected state drives edit, so pressing it again leaves edit mode.
        this.buttonEdit.addActionListener(evt -> edit(buttonEdit.isSelected()));

        this.buttonCreateCalendar = new FlatButtonPermissions(CustomPermission.PERMISSION.GOST_CREATE_CALENDARS.get(), Gost.getMessage("&New calendar"));
        this.buttonCreateCalendar.setIcon(FlatIcons.x24.CALENDAR_ADD.getURL());
        this.buttonCreateCalendar.setFocusPainted(false);
        this.buttonCreateCalendar.getLook().horizontalAlignment = SwingConstants.CENTER;
        this.buttonCreateCalendar.revalidate();
        this.buttonCreateCalendar.addActionListener(this::createCalendar);

        this.buttonRemoveCalendar = new FlatButtonPermissions(CustomPermission.PERMISSION.GOST_DELETE_CALENDARS.get(), Gost.getMessage("&Delete calendar"));
        this.buttonRemoveCalendar.setEnabled(false);
        this.buttonRemoveCalendar.setIcon(FlatIcons.x24.CALENDAR_REMOVE.getURL());
        this.buttonRemoveCalendar.setFocusPainted(false);
        this.buttonRemoveCalendar.getLook().horizontalAlignment = SwingConstants.CENTER;
        this.buttonRemoveCalendar.revalidate();
        this.buttonRemoveCalendar.addActionListener(this::removeCalendar);

        // Built before the year picker because MyPanelYearSelection.initialise places this same
        // button in its arrow strip. It is never added to the window menu.
        this.buttonRemoveCalendarYear = new FlatButtonPermissions(CustomPermission.PERMISSION.GOST_DELETE_CALENDARS.get());
        this.buttonRemoveCalendarYear.setIcon(FlatIcons.x24.BIN.getURL());
        this.buttonRemoveCalendarYear.setFocusPainted(false);
        this.buttonRemoveCalendarYear.getLook().horizontalAlignment = SwingConstants.CENTER;
        this.buttonRemoveCalendarYear.revalidate();
        this.buttonRemoveCalendarYear.addActionListener(this::removeCalendarYear);

        this.buttonSaveChanges = new FlatButton(Gost.getMessage("&Save changes"));
        this.buttonSaveChanges.setIcon(FlatIcons.x24.SAVE.getURL());
        this.buttonSaveChanges.setFocusPainted(false);
        this.buttonSaveChanges.getLook().horizontalAlignment = SwingConstants.CENTER;
        this.buttonSaveChanges.revalidate();
        this.buttonSaveChanges.addActionListener(this::saveChanges);

        this.panel_main = new FlatSplitPane();
        FlatPanel panelTable = new FlatPanel();
        this.tableCalendars = new FlatTableVerticalFilter();
        this.tableCalendars.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Gost.getMessage("Name"), "name", 0.3f, true, true, SwingConstants.LEFT));
        this.tableCalendars.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Gost.getMessage("Description"), "description", 0.6f, true, true, SwingConstants.LEFT));
        this.tableCalendars.initialise();
        this.tableCalendars.tableData.properties.sortNameColumn = Gost.getMessage("Name");
        this.tableCalendars.tableData.properties.sortAscendent = true;
        this.tableCalendars.setMinimumSize(new Dimension(250, 0));
        // The table starts read-only, and only edit(true) makes it editable.
        this.tableCalendars.allowEditing(false);
        this.tableCalendars.setEditable(false);
        this.tableCalendars.revalidate();
        this.tableCalendars.repaint();
        this.tableCalendars.addFlatTableListener(new MyTableListener());
        this.tableCalendars.tableCellEditor.addCellEditorListener(new CellEditorListener() {
            @Override
            public void editingStopped(ChangeEvent e) {
                // When a cell edit ends, the calendar in selectedCalendar is sent to the server as
                // an update. That field points at the first selected row.
                InvokesAccessProfiles.updateCalendarNoException(WindowAccessProfiles.serverAccess, selectedCalendar);
            }
            @Override
            public void editingCanceled(ChangeEvent e) { }
        });
        panelTable.setLayout(new BorderLayout());
        panelTable.add(this.tableCalendars, BorderLayout.CENTER);
        panelTable.setRaisedBorder(0, 0, 0, 1);

        this.panelCalendar = new FlatPanel();
        this.panelCalendar.setVisible(false);
        FlatPanel panel_header = new FlatPanel();
        FlatPanel panelTimetableSelectionComponent = getPanelTimetableSelection();
        panelTimetableSelectionComponent.setPreferredSize(new Dimension(0, 24));
        // The picker's constructor already runs its reload for the current year. Its year listener
        // is still null then, so nothing is fetched until a calendar is selected.
        this.panelYearSelection = new MyPanelYearSelection();
        this.panelYearSelection.setPreferredSize(new Dimension(0, 40));
        this.panelYearSelection.setRaisedBorder(0, 0, 1, 0);
        panel_header.setLayout(new BorderLayout());
        panel_header.add(panelTimetableSelectionComponent, BorderLayout.NORTH);
        panel_header.add(this.panelYearSelection, BorderLayout.CENTER);
        panel_header.setRaisedBorder(0, 0, 1, 0);

        // The grid starts on the same year the picker chose.
        this.panelYear = new AccessPanelYear(this.panelYearSelection.getYear());
        this.panelYear.setRaisedBorder(1, 0, 0, 0);
        // Wired only after the picker exists, so later year changes fetch or create the year data
        // for the selected calendar.
        this.panelYearSelection.setYearChangeListener(year -> yearChanged(year));
        this.panelYear.setFlatCalendarListener(new FlatCalendarListener() {
            @Override
            public void selected(long timestamp) {
                // Outside edit mode a day click neither marks the grid nor changes working.
                if (!editing) {
                    return;
                }

                // A day click with no timetable opens a dialog and changes nothing.
                if (selectedTimetable == null) {
                    FlatDialog.showDialog((JFrame) SwingUtilities.getWindowAncestor(AccessProfilesCalendarsDailyCalendar.this),
                            Gost.getMessage(""), Gost.getMessage("No timetable selected"), true, FlatDialog.INFORMATION);
                    return;
                }
                CalendarInterval interval = new CalendarInterval();
                // The timetable stores its colours as ints, which are turned into Color objects
                // for the interval drawn on the grid.
                interval.background = new Color(selectedTimetable.background);
                interval.foreground = new Color(selectedTimetable.foreground);
                interval.timestamp1 = timestamp;
                interval.timestamp2 = 0;
                interval.text = "";
                // The timetables array has one slot per day of the year. For 1 February,
                // DAY_OF_YEAR is 32, so the timetable goes to index 31. With no year loaded, only
                // the grid is marked.
                if (working != null) {
                    Calendar cal = Calendar.getInstance();
                    cal.setTimeInMillis(timestamp);
                    working.timetables[cal.get(Calendar.DAY_OF_YEAR) - 1] = selectedTimetable;
                }
                // Marks the clicked day on the grid with the timetable's colours. The day's record
                // is the working array write above.
                panelYear.getAccessCalendarYear().addSelectionInterval(interval);
            }
        });
        panelCalendar.setLayout(new BorderLayout());
        panelCalendar.add(panel_header, BorderLayout.NORTH);
        panelCalendar.add(panelYear, BorderLayout.CENTER);
        panelCalendar.revalidate();
        panelCalendar.repaint();
        this.panel_main.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e) {
                // Keeps the calendar side at 70 percent of the split pane. For example, a 1000 px
                // wide pane gives it a preferred width of 700.
                panelCalendar.setPreferredSize(new Dimension((int) (panel_main.getWidth() * 0.7), 0));
            }
        });
        this.panel_main.setOneTouchExpandable();
        this.panel_main.setDividerSize(16);
        // Table on the left, year view on the right. The right side stays hidden until a calendar
        // is selected.
        this.panel_main.setLeftComponent(panelTable);
        this.panel_main.setRightComponent(panelCalendar);
        this.panel_main.revalidate();
        this.panel_main.repaint();

        // edition
        edit(false);

        // setup interface
        setLayout(new BorderLayout());
        add(this.panel_main, BorderLayout.CENTER);
        revalidate();
        repaint();
    }

    /**
     * Creates the timetable combo and stores it in comboTimetable as a side effect. initialise
     * calls it before reload reads that field.
     */
    public FlatPanel getPanelTimetableSelection() {
        FlatPanel panelTimetableSelectionComponent = new FlatPanel();
        this.comboTimetable = new AccessFlatComboTimetable();
        this.comboTimetable.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                // Only SELECTED events are used, so the deselect event fired for the old item
                // leaves selectedTimetable alone.
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    selectedTimetable = (Access_Calendar_Timetable) e.getItem();
                }
            }
        });
        panelTimetableSelectionComponent.setLayout(new BorderLayout());
        panelTimetableSelectionComponent.add(this.comboTimetable);
        return panelTimetableSelectionComponent;
    }

    /**
     * Fetches the selected calendar's data for the given year. When the server returns nothing, an
     * empty year is built locally instead, and it reaches the server only through Save.
     */
    private void yearChanged(int year) {
        Optional<Access_Calendar_Year> calendarYear = InvokesAccessProfiles.getCalendarYearNoException(WindowAccessProfiles.serverAccess, selectedCalendar, year);
        if (calendarYear.isPresent()) {
            setCalendar(calendarYear.get());
        } else {
            createCalendarYear();
        }
    }

    /**
     * A non-null year becomes original, and a serialisation clone of it becomes working and is
     * shown on the grid. Null clears both and empties the grid.
     */
    private void setCalendar(Access_Calendar_Year calendar) {
        if (calendar != null) {
            this.original = calendar;
            this.working = Serialization.clone(this.original);
            this.panelYear.setCalendarYear(this.working);
            if (this.original.timetables == null) { // keep the original's timetables in step with the working copy
                this.original.timetables = Serialization.clone(this.working.timetables);
            }
        } else {
            this.original = null;
            this.working = null;
            this.panelYear.setCalendarYear(null);
        }
    }

    /**
     * Asks for confirmation, then deletes the selected calendar on the server. The server's "true"
     * string means success, and any exception's message is shown as an error toast.
     */
    private void removeCalendar(ActionEvent evt) {
        if (this.selectedCalendar == null) {
            FlatToast.showToast(SwingUtilities.getWindowAncestor(this), Gost.getMessage("No calendar selected"), FlatToast.WARNING_TOAST);
            return;
        }
        try {
            int answer = FlatDialog.showDialog((JFrame) SwingUtilities.getWindowAncestor(getRootPane()), Gost.getMessage("Remove calendar"),
                    Gost.getMessage("Selected calendar will be permanently removed, do you want to continue?"), true, FlatDialog.QUESTION);
            // Zero is the first dialog option, taken as confirmation. Any other answer returns
            // before anything is deleted.
            if (answer != 0) {
                return;
            }
            // An empty response counts as "false", so a failed call is reported as a calendar that
            // cannot be removed.
            if (InvokesAccessProfiles.deleteCalendar(WindowAccessProfiles.serverAccess, this.selectedCalendar).orElse("false").equals("true")) {
                FlatToast.showToast(SwingUtilities.getWindowAncestor(getRootPane()), Gost.getMessage("Calendar deleted"), FlatToast.INFORMATION_TOAST);
            } else {
                FlatToast.showToast(SwingUtilities.getWindowAncestor(getRootPane()), Gost.getMessage("Calendar cannot be removed"), FlatToast.ERROR_TOAST);
            }
        } catch (Exception ex) {
            FlatToast.showToast(SwingUtilities.getWindowAncestor(getRootPane()), Gost.getMessage(ex.getMessage()), FlatToast.ERROR_TOAST);
        }
        // Runs after any confirmed attempt, whether it succeeded or failed. It clears the
        // selection and hides the year view.
        reload();
    }

    private void removeCalendarYear(ActionEvent evt) {
        if (this.selectedCalendar == null) {
            FlatToast.showToast(SwingUtilities.getWindowAncestor(this), Gost.getMessage("No calendar selected"), FlatToast.WARNING_TOAST);
            return;
        }
        int answer = FlatDialog.showDialog((JFrame) SwingUtilities.getWindowAncestor(getRootPane()), Gost.getMessage("Remove calendar year"),
                Gost.getMessage("Selected calendar year will be permanently removed, do you want to continue?"), true, FlatDialog.QUESTION);
        if (answer != 0) {
            return;
        }
        // Deletes only the year shown in the picker, for the selected calendar.
        Optional<String> response = InvokesAccessProfiles.deleteCalendarYearNoException(WindowAccessProfiles.serverAccess, this.selectedCalendar, this.panelYearSelection.getYear());
        if (response.orElse("false").equals("true")) {
            FlatToast.showToast(SwingUtilities.getWindowAncestor(this), Gost.getMessage("Calendar deleted"), FlatToast.INFORMATION_TOAST);
        } else {
            FlatToast.showToast(SwingUtilities.getWindowAncestor(this), Gost.getMessage("Calendar cannot be removed"), FlatToast.ERROR_TOAST);
        }
        // Re-reads that year afterwards. After a successful delete the server returns nothing, so
        // a blank year is shown.
        yearChanged(this.panelYearSelection.getYear());
    }

    /**
     * Asks for a name and creates a calendar with only that name set, then reloads the list so it
     * appears.
     */
    private void createCalendar(ActionEvent evt) {
        Access_Calendar calendar = new Access_Calendar();
        calendar.name = FlatDialog.showDialogInput((JFrame) SwingUtilities.getWindowAncestor(this), Gost.getMessage("Calendar"),
                Gost.getMessage("Please, enter a valid calendar name"), true, FlatDialog.INPUT);
        // A cancelled dialog (null) or an empty name is rejected with a toast and nothing is sent.
        if ((calendar.name == null) || calendar.name.isEmpty()) {
            FlatToast.showToast(SwingUtilities.getWindowAncestor(this), Shared.getMessage("Invalid calendar name"), FlatToast.ERROR_TOAST);
            return;
        }
        InvokesAccessProfiles.addCalendarNoException(WindowAccessProfiles.serverAccess, calendar);
        reload();
    }

    private void createCalendarYear() {
        Access_Calendar_Year calendarYear = new Access_Calendar_Year();
        calendarYear.year = this.panelYearSelection.getYear();
        setCalendar(calendarYear);
    }

    /**
     * Pending changes exist only when both copies are loaded and differ as serialised. A failing
     * comparison counts as no changes.
     */
    private boolean hasChanges() {
        if ((this.original == null) || (this.working == null)) {
            return false;
        }
        try {
            return !Serialization.equals(this.original, this.working);
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Sends the whole working year for the selected calendar. It does nothing when no calendar is
     * selected or no year is loaded.
     */
    private void saveChanges(ActionEvent evt) {
        if ((this.selectedCalendar == null) || (this.working == null)) {
            return;
        }
        InvokesAccessProfiles.setCalendarYearNoException(WindowAccessProfiles.serverAccess, this.selectedCalendar, this.working);
    }
    @Override
    public void reload() {
        // The selection is cleared while its calendar is still listed, so the table tells its
        // listener, which forgets the calendar (replacing the rows can drop it silently).
        this.tableCalendars.clearSelection();
        // With no answer from the server, an empty array is used, so the table shows no rows.
        this.tableCalendars.tableData.setData((Object[]) InvokesAccessProfiles.listCalendarsNoException(WindowAccessProfiles.serverAccess).orElse(new Access_Calendar[]{}));
        this.comboTimetable.setItems((Object[]) InvokesAccessProfiles.listTimetablesNoException(WindowAccessProfiles.serverAccess).orElse(new Access_Calendar_Timetable[0]));
        if (this.comboTimetable.getItemCount() > 0) {
            // Reads the combo's current item after its items are replaced, so selectedTimetable
            // matches what the combo shows.
            this.selectedTimetable = (Access_Calendar_Timetable) this.comboTimetable.getSelectedItem();
        } else {
            this.selectedTimetable = null;
        }
        this.tableCalendars.repaint();
    }

    @Override
    public void selected() {
        // Removing this panel's buttons first keeps repeated selection from adding them to the
        // window menu twice.
        deselected();
        Window w = SwingUtilities.getWindowAncestor(this);
        if (w != null) {
            FlatWindow window = FlatWindow.class.cast(w);
            window.addButtonSeparator();
            window.addButtonMenu(this.buttonEdit);
            window.addButtonMenu(this.buttonSaveChanges);
            window.addButtonSeparator();
            // Create and delete are passed together in one call.
            window.addButtonMenu(this.buttonCreateCalendar, this.buttonRemoveCalendar);
        }
    }

    @Override
    public void deselected() {
        Window w = SwingUtilities.getWindowAncestor(this);
        if (w != null) {
            FlatWindow window = FlatWindow.class.cast(w);
            // Removes the four buttons that selected adds.
            window.removeComponentMenu(this.buttonEdit, this.buttonSaveChanges, this.buttonCreateCalendar, this.buttonRemoveCalendar);
        }
    }

    /**
     * Edit mode controls whether day clicks are recorded, whether the table can be edited, and
     * whether the create, delete and save buttons are shown. It starts off. Protected rather than
     * private, since it overrides FlatPanel.edit.
     */
    protected void edit(boolean selected) {
        // The flag is read by the day-click listener and by the picker's unsaved-changes prompt.
        this.editing = selected;
        this.tableCalendars.setEditable(selected);
        this.buttonCreateCalendar.setVisible(selected);
        this.buttonRemoveCalendar.setVisible(selected);
        // The year-delete button sits in the picker, so it is enabled and disabled rather than
        // shown and hidden like the others.
        this.buttonRemoveCalendarYear.setEnabled(selected);
        this.buttonSaveChanges.setVisible(selected);
    }

    /**
     * Year picker made of a bold numeric field plus up, down and delete-year buttons. Every
     * accepted year passes through yearChanged(String), which hands it to the outer panel's
     * listener.
     */
    private class MyPanelYearSelection extends FlatPanel {
        /**
         * Accepted years run from 1970 to 2099, inclusive.
         */
        private static final int MAX_YEAR = 2099, MIN_YEAR = 1970;
        /**
         * Starts at the current year taken from the default Calendar.
         */
        private int selectedYear = Calendar.getInstance().get(Calendar.YEAR);
        private FlatTextField panelYearPicker;
        private Consumer<Integer> yearChangeListener;

        public MyPanelYearSelection() {
            initialise();
            reload();
        }

        public int getYear() {
            return this.selectedYear;
        }

        public void setYearChangeListener(Consumer<Integer> listener) {
            this.yearChangeListener = listener;
        }

        /**
         * Parses and clamps typed text before accepting it. Text that is not a number throws and
         * is swallowed, so the year stays unchanged.
         */
        private void yearChanged(String value) {
            try {
                int val = Integer.valueOf(value);
                // A negative value is retried as 1970, and anything above 2099 is retried as 2099.
                // For example, typing 2150 selects 2099 and rewrites the field.
                if (val < 0) {
                    yearChanged(String.valueOf(MIN_YEAR));
                } else if (val > MAX_YEAR) {
                    yearChanged(String.valueOf(MAX_YEAR));
                } else if ((val >= MIN_YEAR) && (val <= MAX_YEAR)) {
                    // The save prompt runs before selectedYear moves, while working still holds
                    // the old year's data.
                    askForUnsavedChanges();
                    this.selectedYear = val;
                    if (this.yearChangeListener != null) {
                        yearChangeListener.accept(this.selectedYear);
                    }
                    // The field is rewritten only when its text differs from the accepted year, as
                    // when a value is clamped.
                    if (!this.panelYearPicker.getText().equals(String.valueOf(this.selectedYear))) {
                        this.panelYearPicker.setText(String.valueOf(this.selectedYear));
                    }
                }
            } catch (Exception ex) { }
        }

        public void askForUnsavedChanges() {
            // The prompt appears only in edit mode and only when working differs from original.
            if (!editing || !hasChanges()) {
                return;
            }
            int answer = FlatDialog.showDialog((JFrame) SwingUtilities.getWindowAncestor(this), Gost.getMessage("Warning"),
                    Gost.getMessage("Current year has pending changes, do you want to save them?"), true, FlatDialog.QUESTION);
            // Zero, the first option, saves. Any other answer drops the edits, because the
            // listener then loads the new year.
            if (answer == 0) {
                saveChanges(null);
            }
        }

        private void initialise() {
            FlatPanel panelYear = new FlatPanel();
            this.panelYearPicker = new FlatTextField();
            this.panelYearPicker.setNumeric(true, 0, 0);
            this.panelYearPicker.getLook().horizontalAlignment = SwingConstants.CENTER;
            this.panelYearPicker.getLook().font = new Font(this.panelYearPicker.getLook().font.getName(), Font.BOLD, 20);
            this.panelYearPicker.addKeyListener(new KeyAdapter() {
                @Override
                public void keyTyped(KeyEvent e) {
                    // Deferred with invokeLater so the field's text is read after the typed key
                    // has been handled.
                    SwingUtilities.invokeLater(() -> yearChanged(panelYearPicker.getText()));
                }
            });
            this.panelYearPicker.revalidate();
            panelYear.setLayout(new BorderLayout());
            panelYear.add(this.panelYearPicker, BorderLayout.CENTER);
            panelYear.setRaisedBorder(0, 0, 1, 0);
            FlatPanel panelArrows = new FlatPanel();
            FlatPanel panelButtonIncreaseYear = new FlatPanel();
            FlatButton buttonIncreaseYear = new FlatButton();
            buttonIncreaseYear.setFocusPainted(false);
            buttonIncreaseYear.setIcon(FlatIcons.x24.MOVE_UP.getURL());
            buttonIncreaseYear.getLook().horizontalAlignment = SwingConstants.CENTER;
            buttonIncreaseYear.revalidate();
            buttonIncreaseYear.addActionListener(evt -> {
                // Steps up one year, capped at 2099. reload then pushes the new value through
                // yearChanged.
                this.selectedYear = Math.min(MAX_YEAR, this.selectedYear + 1);
                reload();
            });
            panelButtonIncreaseYear.setRaisedBorder(0, 0, 0, 1);
            panelButtonIncreaseYear.setLayout(new BorderLayout());
            panelButtonIncreaseYear.add(buttonIncreaseYear, BorderLayout.CENTER);
            FlatPanel panelButtonDecreaseYear = new FlatPanel();
            FlatButton buttonDecreaseYear = new FlatButton();
            buttonDecreaseYear.setFocusPainted(false);
            buttonDecreaseYear.setIcon(FlatIcons.x24.MOVE_DOWN.getURL());
            buttonDecreaseYear.getLook().horizontalAlignment = SwingConstants.CENTER;
            buttonDecreaseYear.revalidate();
            buttonDecreaseYear.addActionListener(evt -> {
                // Steps down one year, with 1970 as the floor.
                this.selectedYear = Math.max(MIN_YEAR, this.selectedYear - 1);
                reload();
            });
            panelButtonDecreaseYear.setRaisedBorder(0, 1, 0, 1);
            panelButtonDecreaseYear.setLayout(new BorderLayout());
            panelButtonDecreaseYear.add(buttonDecreaseYear, BorderLayout.CENTER);
            FlatPanel panelButtonRemoveYear = new FlatPanel();
            panelButtonRemoveYear.setRaisedBorder(0, 1, 0, 0);
            panelButtonRemoveYear.setLayout(new BorderLayout());
            // Reuses the outer panel's year-delete button, which initialise created before this
            // picker.
            panelButtonRemoveYear.add(buttonRemoveCalendarYear, BorderLayout.CENTER);
            // One row of three equal cells: up, down and delete year.
            panelArrows.setLayout(new GridLayout(1, 3));
            panelArrows.add(panelButtonIncreaseYear);
            panelArrows.add(panelButtonDecreaseYear);
            panelArrows.add(panelButtonRemoveYear);
            panelArrows.setPreferredSize(new Dimension(100, 0));
            panelArrows.setRaisedBorder(0, 1, 0, 0);
            setLayout(new BorderLayout());
            add(panelYear, BorderLayout.CENTER);
            add(panelArrows, BorderLayout.EAST);
        }

        public void reload() {
            // Writes selectedYear into the field and runs it through yearChanged, which validates
            // it and notifies the listener.
            this.panelYearPicker.setText(String.valueOf(this.selectedYear));
            yearChanged(this.panelYearPicker.getText());
        }
    }

    /**
     * Pairs a timetable with its name for display.
     */
    private class MyTimeTableWrapper {
        private final Access_Calendar_Timetable timetable;

        public MyTimeTableWrapper(Access_Calendar_Timetable timetable) {
            this.timetable = timetable;
        }

        public Access_Calendar_Timetable getTimetable() {
            // Fetches a current copy of the timetable from the server by its identifier, and
            // returns null when none comes back.
            return InvokesAccessProfiles.getTimetableNoException(WindowAccessProfiles.serverAccess, this.timetable.identifier).orElse(null);
        }

        @Override
        public String toString() {
            // The timetable's name is the text shown for the wrapper.
            return this.timetable.name;
        }
    }

    /**
     * Table listener in which only selection has an effect.
     */
    private class MyTableListener extends FlatTableListener {
        @Override
        public void doubleClick(Object[] objects) { }

        @Override
        public void modified(Object object) { }

        @Override
        public void add(int index) { }

        @Override
        public void delete(Object[] objects, KeyEvent evt) { }

        @Override
        public void button(Object source, Object[] objects) { }

        @Override
        public void selection(Object[] objects) {
            // Any selection enables delete and loads the picker's year for the first selected
            // calendar. An empty or null selection clears the calendar and disables delete.
            if ((objects != null) && (objects.length > 0)) {
                buttonRemoveCalendar.setEnabled(true);
                // Only the first row counts when several rows are selected.
                selectedCalendar = Access_Calendar.class.cast(objects[0]);
                yearChanged(panelYearSelection.getYear());
            } else {
                selectedCalendar = null;
                buttonRemoveCalendar.setEnabled(false);
            }
            boolean isVisible = panelCalendar.isVisible();
            // The year view is shown only while a calendar is selected.
            panelCalendar.setVisible(selectedCalendar != null);
            if (!isVisible && panelCalendar.isVisible()) {
                // On the switch from hidden to shown, the divider moves to 30 percent, giving the
                // table that share. Later selections keep wherever the user dragged it.
                panel_main.setDividerLocation(0.3);
            }
        }
    }
}

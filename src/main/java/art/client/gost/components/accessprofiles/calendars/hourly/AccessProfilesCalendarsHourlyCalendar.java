/*
 * Lets a user view and edit named timetables held on a server through InvokesAccessProfiles. Each
 * timetable is a 1440-entry array of per-minute flags plus a background colour. Selecting a table
 * row fetches that timetable and keeps it as original, with a serialized clone as working; the
 * nested panel turns working's minute flags into ScheduleTask blocks drawn by the day view. Every
 * schedule event in the day view rebuilds working.minutes from the drawn tasks, and Save sends
 * working only when it differs from original. The Edit toggle switches the table, day view and
 * buttons between read-only and editable; selected and deselected add and remove those buttons on
 * the enclosing FlatWindow's menu.
 */
package art.client.gost.components.accessprofiles.calendars.hourly;

import art.client.gost.Gost;
import art.client.gost.components.windows.WindowAccessProfiles;
import art.client.gost.interfaces.IGostPanel;
import art.client.gost.invokes.InvokesAccessProfiles;
import art.client.permissions.Components.FlatButtonPermissions;
import art.client.permissions.Components.FlatToggleButtonPermissions;
import art.client.permissions.CustomPermission;
import art.library.gui.FlatGUI;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatColorPicker;
import art.library.gui.flat.FlatDialog;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatPopupMenu;
import art.library.gui.flat.FlatSplitPane;
import art.library.gui.flat.FlatToast;
import art.library.gui.flat.FlatToggleButton;
import art.library.gui.flat.FlatWindow;
import art.library.gui.flat.colorpicker.listeners.ColorListener;
import art.library.gui.flat.colorpicker.model.ColorModel;
import art.library.gui.flat.schedule.ScheduleListener;
import art.library.gui.flat.schedule.ScheduleTask;
import art.library.gui.flat.table.FlatTableListener;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.icons.FlatIcons;
import art.library.interop.serialization.Serialization;
import art.library.model.devices.gost.types.permissions.Access_Calendar_Timetable;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Optional;
import java.util.Random;
import java.util.stream.Stream;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JSplitPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;

public class AccessProfilesCalendarsHourlyCalendar extends FlatPanel implements IGostPanel {
	private static final int CALENDAR_GAP = 15;

	private AccessGraphicsDay graphicsDay;

	//components
	private FlatTableVerticalFilter tableVerticalFilterSchedules;
	private FlatButton buttonAddTimetable;
	private FlatButton buttonRemoveTimetable;
	private FlatButton buttonSaveChanges;
	private FlatToggleButton buttonEdit;
	/**
	 * Original is the server copy fetched when a row was selected; working is its clone that the
	 * user edits. Both are null when nothing is selected, and hasChanges compares the two.
	 */
	private Access_Calendar_Timetable original;
	private Access_Calendar_Timetable working;

	/**
	 * Mirrors the Edit toggle. The nested panel and the table listener read it to decide
	 * visibility, day-view editability and whether the remove button is enabled.
	 */
	private boolean isEditing = false;
	/**
	 * Built during field initialisation, before initialise runs. Its reload draws on graphicsDay,
	 * so it must not be reloaded until initialise has created graphicsDay.
	 */
	private final MyPanelSelectedTimetable panelSelectedTimetable = new MyPanelSelectedTimetable();

	public AccessProfilesCalendarsHourlyCalendar() {
		initialise();
		reload();
	}

	public void setColor(Color c) {
		graphicsDay.setColor(c);
	}

	@Override
	public void reload() {
		tableVerticalFilterSchedules.clearSelection();
		// If the call fails or returns nothing, an empty array leaves the table empty instead of
		// holding null data.
		Access_Calendar_Timetable[] ltable = InvokesAccessProfiles.listTimetablesNoException(WindowAccessProfiles.serverAccess).orElse(new Access_Calendar_Timetable[0]);
		tableVerticalFilterSchedules.tableData.setData(ltable);
		tableVerticalFilterSchedules.repaint();
	}

	/**
	 * A null argument clears both copies and disables Save. Otherwise working is cloned so that
	 * edits to it leave original untouched until Save compares them.
	 */
	private void reload(Access_Calendar_Timetable timetable) {
		if (timetable != null) {
			original = timetable;
			working = Serialization.clone(original);
		} else {
			original = null;
			working = null;
		}
		buttonSaveChanges.setEnabled(timetable != null);
		panelSelectedTimetable.reload(working);
	}

	/**
	 * Returns false when nothing is selected or when the serialization comparison throws. In both
	 * cases saveChanges sends nothing.
	 */
	private boolean hasChanges() {
		if (original != null && working != null) {
			try {
				return !Serialization.equals(original, working);
			} catch (Exception ex) {
				return false;
			}
		} else {
			return false;
		}
	}

	/**
	 * Scans the flags for runs of 1 and records each run as an inclusive [start, end] pair.
	 * Minutes 480..1019 set, with 1020 clear, give [480,1019], closed when index 1020 is seen. A
	 * run still open at index 1439 is closed there by the else-if.
	 */
	private ArrayList<ScheduleTask> getSchedules(Access_Calendar_Timetable timeTable) {
		List<int[]> lMinuteBlocks = new ArrayList<>();
		Integer startMinute = null;
		for (int i = 0; i < timeTable.minutes.length; i++) {
			if (timeTable.minutes[i] == 1) {
				if (startMinute == null) {
					startMinute = i;
				} else if (i == timeTable.minutes.length - 1) {
					lMinuteBlocks.add(new int[] { startMinute, i });
				}
			} else {
				if (startMinute != null) {
					lMinuteBlocks.add(new int[] { startMinute, i - 1 });
					startMinute = null;
				}
			}
		}

		ArrayList<ScheduleTask> lSchedules = new ArrayList<>();
		for (int[] minuteBlock : lMinuteBlocks) {
			long timestampStart = graphicsDay.getTimestampBegin();
			// Offsets count from the day view's begin timestamp. Minute 480 maps to 480*60*1000 =
			// 28,800,000 ms after it, and the largest value, 1439*60000 = 86,340,000, still fits
			// in int arithmetic.
			ScheduleTask task = new ScheduleTask(timestampStart + (minuteBlock[0] * 60 * 1000), timestampStart + (minuteBlock[1] * 60 * 1000));
			lSchedules.add(task);
		}
		return lSchedules;
	}

	private void initialise() {
		try {
			// Gated by the edit-timetables permission; the toggle's new state is passed straight
			// to edit.
			buttonEdit = new FlatToggleButtonPermissions(Gost.getMessage("&Edit"), CustomPermission.PERMISSION.GOST_EDIT_TIMETABLES.get());
			buttonEdit.setIcon(FlatIcons.x24.EDIT.getURL());
			buttonEdit.getLook().horizontalAlignment = SwingConstants.CENTER;
			buttonEdit.addActionListener(evt -> edit(buttonEdit.isSelected()));
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// Create is gated by the create permission and Remove by the edit permission. Remove
		// starts disabled until the table listener enables it for a row selected while editing.
		buttonAddTimetable = new FlatButtonPermissions(CustomPermission.PERMISSION.GOST_CREATE_TIMETABLES.get(), Gost.getMessage("&Create timetable"));
		buttonAddTimetable.setIcon(FlatIcons.x24.ADD_CLOCK.getURL());
		buttonAddTimetable.getLook().horizontalAlignment = SwingConstants.CENTER;
		buttonAddTimetable.addActionListener(this::addTimetable);

		buttonRemoveTimetable = new FlatButtonPermissions(CustomPermission.PERMISSION.GOST_EDIT_TIMETABLES.get(), Gost.getMessage("&Remove timetable"));
		buttonRemoveTimetable.setEnabled(false);
		buttonRemoveTimetable.setIcon(FlatIcons.x24.REMOVE_CLOCK.getURL());
		buttonRemoveTimetable.getLook().horizontalAlignment = SwingConstants.CENTER;
		buttonRemoveTimetable.addActionListener(this::removeTimetable);

		// Enabled by reload(timetable) only while a timetable is selected, and shown only in edit
		// mode.
		buttonSaveChanges = new FlatButton(Gost.getMessage("&Save changes"));
		buttonSaveChanges.setIcon(FlatIcons.x24.SAVE.getURL());
		buttonSaveChanges.getLook().horizontalAlignment = SwingConstants.CENTER;
		buttonSaveChanges.addActionListener(this::saveChanges);

		FlatSplitPane main_panel = new FlatSplitPane();
		FlatPanel panelLeft = new FlatPanel();

		//schedules table
		tableVerticalFilterSchedules = new FlatTableVerticalFilter();
		// Width fractions are 0.80 and 0.20 of the table; the columns read the row objects' name
		// and background fields.
		tableVerticalFilterSchedules.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Gost.getMessage("Name"), "name", 0.80f, true, true, JLabel.LEFT));
		tableVerticalFilterSchedules.tableData.addTableColumn(TableDataColumn.newTableDataColumnColor(Gost.getMessage("Color"), "background", 0.20f, false, true, JLabel.CENTER));
		tableVerticalFilterSchedules.initialise();
		tableVerticalFilterSchedules.tableData.properties.sortNameColumn = Gost.getMessage("Name");
		tableVerticalFilterSchedules.tableData.properties.sortAscendent = true;
		tableVerticalFilterSchedules.setMinimumSize(new Dimension(250, 0));
		tableVerticalFilterSchedules.allowEditing(false);
		tableVerticalFilterSchedules.setEditable(false);
		tableVerticalFilterSchedules.revalidate();
		tableVerticalFilterSchedules.repaint();
		tableVerticalFilterSchedules.addFlatTableListener(new MyTableListener());
		// Runs after an in-table rename and relies on original and working being set by a prior
		// selection. The renamed row takes original's minutes, so unsaved minute edits in working
		// are not sent with the rename. The name is copied into both copies so hasChanges does not
		// treat the rename as unsaved.
		tableVerticalFilterSchedules.tableCellEditor.addCellEditorListener(new CellEditorListener() {
			@Override
			public void editingStopped(ChangeEvent e) {
				Access_Calendar_Timetable timetable = (Access_Calendar_Timetable.class.cast(tableVerticalFilterSchedules.getSelectedData()[0]));
				timetable.minutes = original.minutes;
				original.name = timetable.name;
				working.name = timetable.name;
				InvokesAccessProfiles.addTimetableNoException(WindowAccessProfiles.serverAccess, timetable);
			}

			@Override
			public void editingCanceled(ChangeEvent e) {
			}
		});

		panelLeft.setLayout(new BorderLayout());
		panelLeft.add(tableVerticalFilterSchedules, BorderLayout.CENTER);
		panelLeft.setRaisedBorder(0, 0, 0, 1);
		panelLeft.setPreferredSize(new Dimension(250, 0));

		FlatPanel panelCenter = new FlatPanel();

		panelSelectedTimetable.setPreferredSize(new Dimension(0, 30));
		graphicsDay = new AccessGraphicsDay(CALENDAR_GAP);
		graphicsDay.setEditable(false);
		// The begin timestamp set here is the base that getSchedules adds minute offsets to.
		graphicsDay.setTimestamps(System.currentTimeMillis(), System.currentTimeMillis());
		// The date pattern goes through the message lookup, so it can be localised.
		graphicsDay.setDayTitleFormat(new SimpleDateFormat(FlatGUI.configuration.getMessage("dd/MM/yyyy")));

		panelCenter.setLayout(new BorderLayout());
		panelCenter.add(panelSelectedTimetable, BorderLayout.NORTH);
		panelCenter.add(graphicsDay, BorderLayout.CENTER);
		panelCenter.revalidate();
		panelCenter.repaint();
		panelCenter.setRaisedBorder(0, 1, 0, 0);

		main_panel.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
		main_panel.setOneTouchExpandable();
		main_panel.setDividerLocation(0.35);
		main_panel.setLeftComponent(panelLeft);
		main_panel.setRightComponent(panelCenter);
		// Must run after every button and graphicsDay exist, because edit touches each of them;
		// the panel starts read-only.
		edit(false);

		main_panel.addComponentListener(new ComponentAdapter() {
			@Override
			public void componentResized(ComponentEvent e) {
				// Keeps the centre's preferred width at 70% of the split pane; a width of 1000 px
				// gives 700.
				panelCenter.setPreferredSize(new Dimension((int) (main_panel.getWidth() * 0.70), 0));
			}
		});

		panelSelectedTimetable.setVisible(false);
		// Every schedule event rebuilds working.minutes from the whole task list, so adds, moves,
		// removals and clears all reach working the same way.
		graphicsDay.addScheduleListener(new ScheduleListener() {
			@Override
			public void visibleDates(long timestampBegin, long timestampEnd) {
				updateSchedules();
			}

			@Override
			public void scheduleTaskSelected(ScheduleTask scheduleTask) {
				updateSchedules();
			}

			@Override
			public void scheduleTaskSelected() {
				updateSchedules();
			}

			@Override
			public void scheduleTaskChanged(ScheduleTask scheduleTask) {
				updateSchedules();
			}

			@Override
			public void scheduleTaskAdded(ScheduleTask scheduleTask) {
				updateSchedules();
			}

			@Override
			public void scheduleTaskRemoved(ScheduleTask scheduleTask) {
				updateSchedules();
			}

			@Override
			public void scheduleTaskCleared() {
				updateSchedules();
			}
		});

		this.setLayout(new BorderLayout());
		this.add(main_panel, BorderLayout.CENTER);
		this.revalidate();
		this.repaint();

		setColor(java.awt.Color.red);
	}

	/**
	 * Reads the day view's task list by field name and rebuilds working.minutes from zero on each
	 * call. A task ending at 00:00 is treated as ending at 23:59, and ends are inclusive, so
	 * 08:30–10:00 sets minutes 510..600. When nothing is selected, working is null; the assignment
	 * throws and the catch ends the update.
	 */
	private void updateSchedules() {
		try {
			@SuppressWarnings("unchecked")
			ArrayList<ScheduleTask> listScheduleTask = (ArrayList<ScheduleTask>) FlatGUI.getValue(graphicsDay, "listScheduleTask");

			working.minutes = new int[1440];
			for (ScheduleTask task : listScheduleTask) {
				int startHour = task.calendarBegin.get(Calendar.HOUR_OF_DAY);
				int startMinute = task.calendarBegin.get(Calendar.MINUTE);
				int endHour = task.calendarEnd.get(Calendar.HOUR_OF_DAY);
				int endMinute = task.calendarEnd.get(Calendar.MINUTE);
				if (endHour == 0 && endMinute == 0) {
					endHour = 23;
					endMinute = 59;
				}

				int totalMinutesStart = (startHour * 60) + startMinute;
				int totalMinutesEnd = (endHour * 60) + endMinute;
				if (totalMinutesStart == 0 && totalMinutesEnd == 0) {
					Stream.iterate(0, i -> i + 1).limit(working.minutes.length).forEach(i -> working.minutes[i] = 1);
					continue;
				}

				for (int i = 0; i < working.minutes.length; i++) {
					if (i >= totalMinutesStart && i <= totalMinutesEnd) {
						working.minutes[i] = 1;
					}
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Shared source of the random background colour for new timetables.
	 */
	static final Random rnd = new Random();

	/**
	 * Answer 0 is the confirming choice. The server's reply must be the string "true" to count as
	 * success, and the table is reloaded whatever the outcome.
	 */
	private void removeTimetable(ActionEvent evt) {
		int answer = FlatDialog.showDialog((JFrame) SwingUtilities.getWindowAncestor(getRootPane()), Gost.getMessage("Remove timetable"), Gost.getMessage("Selected timetable will be permanently removed, do you want to continue?"), true, FlatDialog.QUESTION);
		if (answer != 0) {
			return;
		}
		Optional<String> response = InvokesAccessProfiles.deleteTimetableNoException(WindowAccessProfiles.serverAccess, working);
		if (response.isPresent() && response.get().equals("true")) {
			FlatToast.showToast(SwingUtilities.getWindowAncestor(this), Gost.getMessage("Timetable succesfully removed"), FlatToast.INFORMATION_TOAST);
		} else {
			FlatToast.showToast(SwingUtilities.getWindowAncestor(this), Gost.getMessage("Timetable cannot be removed"), FlatToast.ERROR_TOAST);
		}
		reload();
	}

	/**
	 * A cancelled or empty name is rejected. The new timetable gets a random colour in
	 * 0..0xfffffe, because nextInt excludes its bound, and all minutes clear; reload(null) then
	 * drops the old selection state.
	 */
	private void addTimetable(ActionEvent evt) {
		String answer = FlatDialog.showDialogInput((JFrame) SwingUtilities.getWindowAncestor(this), Gost.getMessage("New timetable"), Gost.getMessage("Enter timetable name"), true, FlatDialog.INPUT);
		if (answer == null || "".equals(answer)) {
			FlatToast.showToast(SwingUtilities.getWindowAncestor(this), Gost.getMessage("Invalid timetable name"), FlatToast.ERROR_TOAST);
			return;
		}

		Access_Calendar_Timetable timetable = new Access_Calendar_Timetable();
		timetable.name = answer;
		timetable.background = rnd.nextInt(0xffffff);
		timetable.minutes = new int[1440];
		InvokesAccessProfiles.addTimetableNoException(WindowAccessProfiles.serverAccess, timetable);
		reload();
		reload(null);
	}

	/**
	 * Sends only when working differs from original, then reloads the table and clears the
	 * selection, so the user selects the row again to see saved data.
	 */
	private void saveChanges(ActionEvent evt) {
		if (hasChanges()) {
			InvokesAccessProfiles.addTimetableNoException(WindowAccessProfiles.serverAccess, working);
			reload();
			reload(null);
		}
	}

	@Override
	public void selected() {
		// Removes any previously added buttons first, so selecting the tab again does not add them
		// twice. The cast below requires the ancestor window to be a FlatWindow.
		deselected();
		Window w = SwingUtilities.getWindowAncestor(this);
		if (w != null) {
			FlatWindow fw = FlatWindow.class.cast(w);
			fw.addButtonSeparator();
			fw.addButtonMenu(buttonEdit);
			fw.addButtonMenu(buttonSaveChanges);
			fw.addButtonSeparator();
			fw.addButtonMenu(buttonAddTimetable, buttonRemoveTimetable);
		}
	}

	@Override
	public void deselected() {
		Window w = SwingUtilities.getWindowAncestor(this);
		if (w != null) {
			FlatWindow fw = FlatWindow.class.cast(w);
			fw.removeComponentMenu(buttonEdit, buttonSaveChanges, buttonAddTimetable, buttonRemoveTimetable);
		}
	}


	// Protected rather than private, since it overrides FlatPanel.edit.
	protected void edit(boolean selected) {
		// Only shows or hides the buttons; the remove button's enabled state is set by the table
		// listener on selection.
		isEditing = selected;
		tableVerticalFilterSchedules.setEditable(selected);
		graphicsDay.setEditable(selected);
		panelSelectedTimetable.edit(selected);
		buttonRemoveTimetable.setVisible(selected);
		buttonAddTimetable.setVisible(selected);
		buttonSaveChanges.setVisible(selected);
	}

	/**
	 * Its timeTable is the same object as working. Colour picks therefore write into
	 * working.background and count as a change for Save.
	 */
	private class MyPanelSelectedTimetable extends FlatPanel {
		private Access_Calendar_Timetable timeTable;

		private FlatColorPicker colorPicker;
		private FlatButton buttonColorPicker;

		public MyPanelSelectedTimetable() {
			initialise();
		}

		public MyPanelSelectedTimetable(Access_Calendar_Timetable timeTable) {
			this();
			reload(timeTable);
		}

		public void edit(boolean value) {
			buttonColorPicker.setEnabled(value);
			setVisible(value);
		}

		private void initialise() {
			//create color button
			buttonColorPicker = new FlatButton();
			buttonColorPicker.setFocusPainted(false);
			// TimeTable is still null during construction, so the button starts black.
			buttonColorPicker.getLook().colorBackground = timeTable != null ? new Color(timeTable.background) : java.awt.Color.black;
			buttonColorPicker.getLook().opaque = true;
			buttonColorPicker.revalidate();
			buttonColorPicker.addActionListener(evt -> {
				if (timeTable != null) {
					FlatPopupMenu popupColor = new FlatPopupMenu();
					popupColor.setPreferredSize(new Dimension(564, 248));
					popupColor.add(colorPicker);
					// Places the popup left of and above the panel. With a panel 30 px high and a
					// popup 248 px high, y = 30 - (248 + 30) = -248, just above the panel; x is
					// the panel width minus 664.
					popupColor.show(this, (this.getWidth() - 664), (this.getHeight() - (popupColor.getPreferredSize().height + this.getHeight())));
				}
			});

			colorPicker = new FlatColorPicker(true, true);
			colorPicker.addColorListener(new ColorListener() {

				@Override
				public void colorChanged(ColorModel colorModel) {
					if (timeTable != null) {
						timeTable.background = colorModel.getColor().getRGB();
						buttonColorPicker.getLook().colorBackground = timeTable != null ? new Color(timeTable.background) : java.awt.Color.black;
						buttonColorPicker.revalidate();
						graphicsDay.setColor(new Color(timeTable.background));
						graphicsDay.repaint();
					}
				}
			});

			this.setLayout(new GridBagLayout());
			GridBagConstraints c = new GridBagConstraints();
			c.fill = GridBagConstraints.BOTH;
			c.weightx = 1;
			c.weighty = 1;
			c.gridx = 0;
			c.gridy = 0;
			c.insets = new Insets(5, 5, 5, 5);
			this.add(buttonColorPicker, c);
			this.revalidate();
			this.repaint();
		}

		public void reload(Access_Calendar_Timetable timetable) {
			timeTable = timetable;
			// Visible only while editing and with a timetable loaded. The day view becomes
			// editable only in that same case.
			setVisible(isEditing && timetable != null);

			if (timetable != null) {
				colorPicker.setColor(new Color(timetable.background));
				graphicsDay.setColor(colorPicker.getColor());
				graphicsDay.setScheduleTask(getSchedules(timetable));
				graphicsDay.setEditable(isEditing);
			} else {
				graphicsDay.setScheduleTask(new ArrayList<>());
				graphicsDay.setEditable(false);
			}
			graphicsDay.repaint();
		}
	}

	// TABLE
	private class MyTableListener extends FlatTableListener {
		@Override
		public void doubleClick(Object[] objects) {
		}

		@Override
		public void selection(Object[] objects) {
			if (objects != null && objects.length > 0) {
				// Fetches a fresh copy by identifier instead of using the row object, so original
				// reflects server state. If the fetch returns nothing, the previous selection
				// stays loaded.
				InvokesAccessProfiles.getTimetableNoException(WindowAccessProfiles.serverAccess, Access_Calendar_Timetable.class.cast(objects[0]).identifier).ifPresent(timetable -> reload(timetable));
				buttonRemoveTimetable.setEnabled(isEditing);
			} else {
				buttonRemoveTimetable.setEnabled(false);
				reload(null);
			}
		}

		@Override
		public void modified(Object o) {
		}

		@Override
		public void add(int i) {
		}

		@Override
		public void delete(Object[] objects, KeyEvent keyEvent) {
		}

		@Override
		public void button(Object source, Object[] objects) {
		}
	}
}

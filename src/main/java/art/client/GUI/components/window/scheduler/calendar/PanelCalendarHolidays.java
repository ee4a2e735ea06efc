/*
 * Lets a user mark holidays on a one-year calendar, tag each with a weekday label, and store them
 * as the full holiday set for that year. A weekday combo on top chooses the label. While edit mode
 * is on, each click on a day either paints it green with that label or, when the blank entry is
 * chosen, clears it. reload clears every month and repaints the stored holidays of currentYear.
 * save reads each month's selections back into Holiday objects, deletes the year's stored holidays
 * and creates the new list.
 */
package art.client.GUI.components.window.scheduler.calendar;

import art.client.GUI.components.ArticFlatPanel;
import art.client.invokes.InvokesCalendar;
import art.client.models.Shared;
import art.library.gui.flat.FlatDialog;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.calendar.CalendarDay;
import art.library.gui.flat.calendar.CalendarInterval;
import art.library.gui.flat.calendar.FlatCalendarMonth;
import art.library.gui.flat.calendar.FlatCalendarYear;
import art.library.gui.flat.listeners.FlatCalendarListener;
import art.library.model.devices.colors.controller.M.configuration.M_SpecialDay;
import art.library.model.transactions.holidaycalendar.Holiday;

import java.awt.BorderLayout;
import java.awt.Color;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Optional;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public class PanelCalendarHolidays extends ArticFlatPanel {

	// Fields
	// components
	private FlatTableInput tableWeekday = null;
	/**
	 * The calendar grid whose per-month selections are the only record of edits. setYear replaces
	 * it with a new instance, so anything unsaved is lost when the year changes.
	 */
	private FlatCalendarYear flatCalendarYear = null;
	private FlatPanel panelWeekday = null;
	/**
	 * Gates the click listeners: while false, clicks on days change nothing.
	 */
	private boolean isEditing = false;
	private ArticFlatPanel panelCalendar;

	/**
	 * Year used by reload and save. It stays 0 until setYear is called, so setYear must run before
	 * either gives results for a real year.
	 */
	private int currentYear = 0;
	
	//////////////////////////////////////////////////////////////////////////
	// Constructor															//
	//////////////////////////////////////////////////////////////////////////
	public PanelCalendarHolidays() {
		// initialise
		initialise();
	}
	
	/**
	 * Switching edit mode also reloads, so leaving edit mode without saving drops unsaved
	 * selections and redraws what is stored.
	 */
	@Override
	public void edit(boolean value) {
		isEditing = value;
		reload();
	}

	/**
	 * Replaces the stored holidays of currentYear with what is on screen, turning each selected
	 * day of each month into one Holiday.
	 */
	public void save() {
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.YEAR, currentYear);

		//////////////////////////////////////////////////////////////////////////////////////
		// Delete all holidays of the year and create them again
		//////////////////////////////////////////////////////////////////////////////////////
		List<Holiday> lHoliday = new ArrayList<Holiday>();
		for (FlatCalendarMonth calendarMonth:flatCalendarYear.lFlatCalendarMonth) {
			// The month's position in the list is used as the zero-based Calendar month. For
			// example, the third month gives MONTH 2, which is stored below as month 3.
			int currentMonth = flatCalendarYear.lFlatCalendarMonth.indexOf(calendarMonth);
			cal.set(Calendar.MONTH, currentMonth);
			for (CalendarDay calendarDay:calendarMonth.mselection.values()) {
				cal.set(Calendar.DAY_OF_MONTH, calendarDay.day);
				Holiday holiday = new Holiday();
				holiday.year =cal.get(Calendar.YEAR);
				holiday.day = cal.get(Calendar.DAY_OF_MONTH);
				holiday.month = cal.get(Calendar.MONTH) + 1; // Calendar months start at 0
				// The weekday number is recovered by comparing the day's label with the same
				// localized abbreviations that selection writes, so Mon maps to 1 through Sun to
				// 7. A label matching none of them, such as an empty one, leaves weekday unset
				// here.
				if (calendarDay.text.equals(Shared.getMessage("Mon"))) {
					holiday.weekday = 1;
				} else if (calendarDay.text.equals(Shared.getMessage("Tue"))) {
					holiday.weekday = 2;
				} else if (calendarDay.text.equals(Shared.getMessage("Wed"))) {
					holiday.weekday = 3;
				} else if (calendarDay.text.equals(Shared.getMessage("Thu"))) {
					holiday.weekday = 4;
				} else if (calendarDay.text.equals(Shared.getMessage("Fri"))) {
					holiday.weekday = 5;
				} else if (calendarDay.text.equals(Shared.getMessage("Sat"))) {
					holiday.weekday = 6;
				} else if (calendarDay.text.equals(Shared.getMessage("Sun"))) {
					holiday.weekday = 7;
				}
				lHoliday.add(holiday);
			}
		}
		try {

			// Deleting first and then creating makes the save a full replacement, so days cleared
			// on screen disappear from storage. With no selections only the delete runs, leaving
			// the year with no holidays.
			InvokesCalendar.deleteHolidayYear(currentYear);
			if (lHoliday.size() > 0)
				InvokesCalendar.createHoliday(lHoliday.toArray(new Holiday[0]));
			FlatDialog.showDialog((JFrame) SwingUtilities.getWindowAncestor(this), Shared.getMessage("Saved changes"),
					Shared.getMessage("Calendar succesfully saved"), true, FlatDialog.INFORMATION);
		} catch (Exception ex) {
			// Any exception from the delete or the create lands here and its message is shown
			// instead of the success dialog.
			FlatDialog.showDialog((JFrame) SwingUtilities.getWindowAncestor(this), Shared.getMessage("Error"),
					ex.getMessage(), true, FlatDialog.ERROR);
		}
	}
	
	/**
	 * Each time the panel is selected, its contents are re-read from storage.
	 */
	@Override
	public void selection() {
		reload();
	}
	@Override
	public void deselection() {
		
	}
	/**
	 * Builds a fresh calendar for the given year, with the same edit-gated click listener as
	 * initialise, swaps it into panelCalendar, then loads that year's holidays.
	 */
	public void setYear(int year) {
		currentYear = year;

		flatCalendarYear = new FlatCalendarYear(currentYear, 4, 3);
		flatCalendarYear.addListener(new FlatCalendarListener() {
			@Override
			public void selected(long timestamp) {
				if (!isEditing) return;
				Calendar calendar = Calendar.getInstance();
				calendar.setTimeInMillis(timestamp);
				selection(calendar, null, false);
			}
		});
		panelCalendar.setCenterComponent(flatCalendarYear);
		reload();
	}

	@Override
	public void reload() {
		// Any exception from clearing, reading or marking is caught, so the revalidate and repaint
		// below still run.
		try {
			// remove/reset previous selections
			flatCalendarYear.lFlatCalendarMonth.forEach((val)-> {
				val. mselection.clear();
				val.repaint();
			});

			// An empty Optional leaves the calendar blank.
			Optional<Holiday []> holidays = InvokesCalendar.readHolidayYearNoException(currentYear);
			if (holidays.isPresent()) {
				for (Holiday holiday:holidays.get()) {
					Calendar cal = Calendar.getInstance();
					cal.setTimeInMillis(holiday.getTimestamp());
					// Passing database as true takes the label from the stored weekday instead of
					// the combo.
					selection(cal, holiday, true);
				}
			}
		} catch (Exception ex) {
		}
		
		this.revalidate();
		this.repaint();
	}
	
	private void initialise() {
		// Index 0 is a blank entry meaning no weekday. Indexes 1 to 7 run Monday to Sunday and
		// match the cases in selection.
		String[] textWeekDays = { Shared.getMessage(" "), Shared.getMessage("Monday"), Shared.getMessage("Tuesday"),
				Shared.getMessage("Wednesday"),
								  Shared.getMessage("Thursday"), Shared.getMessage("Friday"), Shared.getMessage("Saturday"),
				Shared.getMessage("Sunday")};
		
		//////////////////////////////////////////////////////////////////////////////////////////////////////////
		// DayWeek Table
		//////////////////////////////////////////////////////////////////////////////////////////////////////////
		panelWeekday =new FlatPanel();
		
		// Holds only the weekday combo; its chosen index is read on every calendar click.
		tableWeekday = new FlatTableInput(200);
		tableWeekday.addComboBox(Shared.getMessage("Weekday"), textWeekDays, 22);
		tableWeekday.setEditable(true);
		tableWeekday.revalidate();
		panelWeekday.setLayout(new BorderLayout());
		panelWeekday.add(tableWeekday.getScrollPane(),BorderLayout.CENTER);
		panelWeekday.setRaisedBorder(0, 0, 1, 0);
		panelWeekday.setSize(0, tableWeekday.getDimensionHeight() + 1);
		
		//////////////////////////////////////////////////////////////////////////////////////////////////////////
		// Calendar
		//////////////////////////////////////////////////////////////////////////////////////////////////////////

		panelCalendar=new ArticFlatPanel();
		// Initial calendar for the current year so the panel has content before setYear.
		// currentYear is not set here.
		flatCalendarYear= new FlatCalendarYear(Calendar.getInstance().get(Calendar.YEAR), 4, 3);
		flatCalendarYear.addListener(new FlatCalendarListener() {
			@Override
			public void selected(long timestamp) {
				if (!isEditing) return;
				Calendar calendar = Calendar.getInstance();
				calendar.setTimeInMillis(timestamp);
				selection(calendar, null, false);				
			}
		});
		panelCalendar.setCenterComponent(flatCalendarYear);

		
		this.setLayout(new BorderLayout());
		this.add(panelWeekday,BorderLayout.NORTH);
		this.add(panelCalendar,BorderLayout.CENTER);		
	}
	
	
	/**
	 * Builds a green interval at the day's timestamp with timestamp2 of 0 and gives it a label.
	 * For a click (database false) the label comes from the weekday combo: index 3 gives Wed and
	 * the day is added, while index 0 gives an empty label and the day's selection is removed. For
	 * a stored holiday (database true) holiday must be non-null; its weekday 1 to 7 picks the
	 * label, and the day is always added.
	 */
	private void selection(Calendar calendar, Holiday holiday, boolean database) {
		CalendarInterval interval = new CalendarInterval();
		interval.timestamp1 = calendar.getTimeInMillis();
		interval.timestamp2 = 0;
		interval.background = Color.green;
		interval.foreground = Color.black;
		if (database == false) {
			switch (tableWeekday.getValueIndex(Shared.getMessage("Weekday"))) {
			case 0:
				// no weekday selected
				interval.text = "";
				break;
			case 1:
				// monday
				interval.text = Shared.getMessage("Mon");
				break;
			case 2:
				// tuesday
				interval.text = Shared.getMessage("Tue");
				break;
			case 3:
				// wednesday
				interval.text = Shared.getMessage("Wed");
				break;
			case 4:
				// thursday
				interval.text = Shared.getMessage("Thu");
				break;
			case 5:
				// friday
				interval.text = Shared.getMessage("Fri");
				break;
			case 6:
				// saturday
				interval.text = Shared.getMessage("Sat");
				break;
			case 7:
				// sunday
				interval.text = Shared.getMessage("Sun");
				break;
			}
			// adds the selection to the calendar, or removes it when no weekday is selected
			if (tableWeekday.getValueIndex(Shared.getMessage("Weekday")) == 0) {
				flatCalendarYear.removeSelectionInterval(interval);
			} else {
				flatCalendarYear.addSelectionInterval(interval);
			}
		} else {
			// A weekday outside 1 to 7 matches no case, so the interval keeps whatever text
			// CalendarInterval starts with.
			switch (holiday.weekday) {
			case 1:
				// monday
				interval.text = Shared.getMessage("Mon");
				break;
			case 2:
				// tuesday
				interval.text = Shared.getMessage("Tue");
				break;
			case 3:
				// wednesday
				interval.text = Shared.getMessage("Wed");
				break;
			case 4:
				// thursday
				interval.text = Shared.getMessage("Thu");
				break;
			case 5:
				// friday
				interval.text = Shared.getMessage("Fri");
				break;
			case 6:
				// saturday
				interval.text = Shared.getMessage("Sat");
				break;
			case 7:
				// sunday
				interval.text = Shared.getMessage("Sun");
				break;
			}
			// adds the selection to the calendar
			flatCalendarYear.addSelectionInterval(interval);
		}
	}	

	private void selection(M_SpecialDay special) {
		// adds the txt to the calendar
		CalendarInterval interval = new CalendarInterval();
		interval.timestamp1 = special.getTimestamp();
		interval.timestamp2 = 0;
		interval.background = Color.green;
		interval.foreground = Color.black;
		switch (special.weekday) {
		case 0:
			// no weekday
			interval.text = "";
			break;
		case 1:
			// monday
			interval.text = Shared.getMessage("Mon");
			special.weekday = 1;
			break;
		case 2:
			// tuesday
			interval.text = Shared.getMessage("Tue");
			special.weekday = 2;
			break;
		case 3:
			// wednesday
			interval.text = Shared.getMessage("Wed");
			special.weekday = 3;
			break;
		case 4:
			// thursday
			interval.text = Shared.getMessage("Thu");
			special.weekday = 4;
			break;
		case 5:
			// friday
			interval.text = Shared.getMessage("Fri");
			special.weekday = 5;
			break;
		case 6:
			// saturday
			interval.text = Shared.getMessage("Sat");
			special.weekday = 6;
			break;
		case 7:
			// sunday
			interval.text = Shared.getMessage("Sun");
			special.weekday = 7;
			break;
		}
		flatCalendarYear.addSelectionInterval(interval);
	}

	

}

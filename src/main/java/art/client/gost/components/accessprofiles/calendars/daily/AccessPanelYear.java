package art.client.gost.components.accessprofiles.calendars.daily;

import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.calendar.CalendarInterval;
import art.library.gui.flat.calendar.FlatCalendarYear;
import art.library.gui.flat.listeners.FlatCalendarListener;
import art.library.model.devices.gost.types.permissions.Access_Calendar_Timetable;
import art.library.model.devices.gost.types.permissions.Access_Calendar_Year;

import java.awt.BorderLayout;
import java.awt.Color;
import java.util.Calendar;

/**
 * The twelve months of a calendar year, each day coloured as the timetable it has.
 */
public class AccessPanelYear extends FlatPanel
{
	private FlatCalendarYear calendarYear = null;
	private FlatCalendarListener listener = null;

	public AccessPanelYear(int year)
	{
		setLayout(new BorderLayout());
		build(year);
	}

	private void build(int year)
	{
		removeAll();
		calendarYear = new FlatCalendarYear(year, 4, 3);
		// The kept listener is added again to each new year built.
		if (listener != null) calendarYear.addListener(listener);
		add(calendarYear, BorderLayout.CENTER);
		revalidate();
		repaint();
	}

	public void setFlatCalendarListener(FlatCalendarListener listener)
	{
		this.listener = listener;
		// Also stored, so years built later get the same listener.
		calendarYear.addListener(listener);
	}

	public FlatCalendarYear getAccessCalendarYear()
	{
		return calendarYear;
	}

	/**
	 * Shows the year given; day n of the year has the timetable at index n - 1. Null shows the
	 * current year empty.
	 */
	public void setCalendarYear(Access_Calendar_Year year)
	{
		Calendar calendar = Calendar.getInstance();
		// Rebuilt on every call, so the days of the previous year are dropped.
		build(year != null ? year.year : calendar.get(Calendar.YEAR));
		if (year == null || year.timetables == null) return;
		for (int i = 0; i < year.timetables.length; i++)
		{
			Access_Calendar_Timetable timetable = year.timetables[i];
			if (timetable == null) continue;
			// Cleared so the time is midnight, local time, of that day.
			calendar.clear();
			calendar.set(Calendar.YEAR, year.year);
			calendar.set(Calendar.DAY_OF_YEAR, i + 1);
			// Index 365 only exists in leap years.
			if (calendar.get(Calendar.YEAR) != year.year) continue;
			CalendarInterval interval = new CalendarInterval();
			interval.background = new Color(timetable.background);
			interval.foreground = new Color(timetable.foreground);
			interval.timestamp1 = calendar.getTimeInMillis();
			interval.timestamp2 = 0;
			interval.text = "";
			calendarYear.addSelectionInterval(interval);
		}
	}
}

package art.library.gui.flat.calendar;

import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.listeners.FlatCalendarListener;

import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The twelve months of a year in a grid of the given columns and rows. Clicked days go to the
 * listeners; intervals mark (or unmark) their days.
 */
public class FlatCalendarYear extends FlatPanel {

	public List<FlatCalendarMonth> lFlatCalendarMonth = new ArrayList<>();

	private final int year;
	private final List<FlatCalendarListener> listeners = new ArrayList<>();

	public FlatCalendarYear(int year, int columns, int rows) {
		this.year = year;
		// Rows by columns of months, with 8 pixel gaps.
		setLayout(new GridLayout(rows, columns, 8, 8));
		for (int month = 0; month < 12; month++) {
			// The list index equals the Calendar month, which forEachDay relies on.
			FlatCalendarMonth calendarMonth = new FlatCalendarMonth(year, month, timestamp -> new ArrayList<>(listeners).forEach(listener -> listener.selected(timestamp)));
			lFlatCalendarMonth.add(calendarMonth);
			add(calendarMonth);
		}
	}

	public void addListener(FlatCalendarListener listener) {
		listeners.add(listener);
	}

	public void addSelectionInterval(CalendarInterval interval) {
		// A later interval replaces an earlier mark on the same day. Removing clears a day
		// whichever interval marked it.
		forEachDay(interval, (month, day) -> month.mselection.put(day, new CalendarDay(day, interval.text, interval.background, interval.foreground)));
	}

	public void removeSelectionInterval(CalendarInterval interval) {
		forEachDay(interval, (month, day) -> month.mselection.remove(day));
	}

	/**
	 * Every day of the interval that falls in this year.
	 */
	private void forEachDay(CalendarInterval interval, java.util.function.BiConsumer<FlatCalendarMonth, Integer> action) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(interval.timestamp1);
		// Stepping from local midnight lands on each day's start. Because the end is inclusive, a
		// timestamp2 at any hour of the last day still marks that day.
		calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		// An end before the start marks only the first day.
		long end = interval.timestamp2 > interval.timestamp1 ? interval.timestamp2 : interval.timestamp1;
		while (calendar.getTimeInMillis() <= end) {
			// Days outside this year are still stepped through, but they are not marked.
			if (calendar.get(Calendar.YEAR) == year) {
				FlatCalendarMonth month = lFlatCalendarMonth.get(calendar.get(Calendar.MONTH));
				action.accept(month, calendar.get(Calendar.DAY_OF_MONTH));
				month.repaint();
			}
			// Adding to DAY_OF_MONTH rolls over into the next month and year.
			calendar.add(Calendar.DAY_OF_MONTH, 1);
		}
	}
}

package art.library.gui.flat.calendar;

import java.awt.Color;

/**
 * A marked day of a FlatCalendarMonth.
 */
public class CalendarDay {
	/**
	 * Day of the month, starting at 1, and the same as its key in mselection.
	 */
	public int day;
	public String text = "";
	public Color background;
	public Color foreground;

	public CalendarDay(int day, String text, Color background, Color foreground) {
		this.day = day;
		this.text = text;
		this.background = background;
		this.foreground = foreground;
	}
}

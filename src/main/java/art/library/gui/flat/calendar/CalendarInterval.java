package art.library.gui.flat.calendar;

import java.awt.Color;

/**
 * Days to mark on a calendar: from timestamp1 to timestamp2 (0 marks the day of timestamp1 only),
 * with their colours and text.
 */
public class CalendarInterval {
	public long timestamp1 = 0;
	/**
	 * Any value not after timestamp1, not only 0, marks just the day of timestamp1.
	 */
	public long timestamp2 = 0;
	public Color background = Color.green;
	public Color foreground = Color.black;
	public String text = "";
}

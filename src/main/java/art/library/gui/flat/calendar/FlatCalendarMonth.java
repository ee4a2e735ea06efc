package art.library.gui.flat.calendar;

import art.library.gui.FlatGUI;
import art.library.gui.flat.FlatPanel;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.function.LongConsumer;

/**
 * One month: a title row, the weekday initials and a 7 column grid of days, Monday first. Marked
 * days (mselection, by day of month) are filled with their colours and show their text.
 */
public class FlatCalendarMonth extends FlatPanel {

	/**
	 * Keyed by day of the month. Keys beyond the month's length are never painted.
	 */
	public LinkedHashMap<Integer, CalendarDay> mselection = new LinkedHashMap<>();

	private final int year;
	/**
	 * The month is 0-based as in Calendar, and also indexes getMonths().
	 */
	private final int month;

	public FlatCalendarMonth(int year, int month, LongConsumer clicked) {
		this.year = year;
		this.month = month;
		addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				int day = getDayAt(e.getX(), e.getY());
				if (day <= 0) return;
				Calendar calendar = first();
				calendar.set(Calendar.DAY_OF_MONTH, day);
				clicked.accept(calendar.getTimeInMillis());
			}
		});
	}

	private Calendar first() {
		Calendar calendar = Calendar.getInstance();
		// clear drops the time fields, so a clicked day is reported as its local midnight.
		calendar.clear();
		calendar.set(year, month, 1);
		return calendar;
	}

	private int offset() {
		// DAY_OF_WEEK runs from Sunday=1 to Saturday=7. Adding 5 modulo 7 gives Monday 0 through
		// Sunday 6; for Sunday, (1+5)%7 = 6.
		return (first().get(Calendar.DAY_OF_WEEK) + 5) % 7;
	}

	private int cellHeight() {
		// The height is split into 8 rows: title, initials and up to 6 weeks. The minimum of 1
		// avoids division by zero.
		return Math.max(1, getHeight() / 8);
	}

	private int getDayAt(int x, int y) {
		// The title and initials rows give negative rows. Cells before the 1st give a day below 1,
		// and cells after the last day exceed the maximum; both return 0.
		int row = y / cellHeight() - 2;
		int column = x * 7 / Math.max(1, getWidth());
		if (row < 0 || column > 6) return 0;
		int day = row * 7 + column - offset() + 1;
		return day >= 1 && day <= first().getActualMaximum(Calendar.DAY_OF_MONTH) ? day : 0;
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		Graphics2D g2 = (Graphics2D) g;
		g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g2.setFont(FlatGUI.lookDesign.getFont("label.font"));
		FontMetrics metrics = g2.getFontMetrics();
		int height = cellHeight();
		double width = getWidth() / 7.0;
		Color foreground = FlatGUI.lookDesign.getColor("label.color.foreground");

		String title = new DateFormatSymbols().getMonths()[month];
		g2.setColor(foreground);
		g2.drawString(title, (getWidth() - metrics.stringWidth(title)) / 2, FlatGUI.getBaselineText(metrics, height));
		String[] weekdays = new DateFormatSymbols().getShortWeekdays();
		for (int i = 0; i < 7; i++) {
			// Short weekdays are indexed from 1 (Sunday) to 7. i=0 gives 2, Monday, and i=6 gives
			// 1, Sunday.
			String name = weekdays[(i + 1) % 7 + 1];
			name = name.isEmpty() ? "" : name.substring(0, 1).toUpperCase();
			g2.drawString(name, (int) (i * width + (width - metrics.stringWidth(name)) / 2), height + FlatGUI.getBaselineText(metrics, height));
		}
		int days = first().getActualMaximum(Calendar.DAY_OF_MONTH);
		for (int day = 1; day <= days; day++) {
			int cell = day - 1 + offset();
			// The column is cell % 7, and the row is counted after the two header rows.
			int x = (int) (cell % 7 * width), y = (2 + cell / 7) * height;
			CalendarDay selection = mselection.get(day);
			String text = String.valueOf(day);
			if (selection != null) {
				g2.setColor(selection.background);
				g2.fillRect(x + 1, y + 1, (int) width - 2, height - 2);
				if (selection.text != null && !selection.text.isEmpty()) {
					// Only the first line of the text is shown after the number.
					text = day + " " + selection.text.split("\r?\n")[0];
				}
			}
			g2.setColor(selection != null ? selection.foreground : foreground);
			g2.drawString(text, (int) (x + (width - metrics.stringWidth(text)) / 2), y + FlatGUI.getBaselineText(metrics, height));
		}
	}
}

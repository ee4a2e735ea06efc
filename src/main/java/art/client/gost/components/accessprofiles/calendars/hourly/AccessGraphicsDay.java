package art.client.gost.components.accessprofiles.calendars.hourly;

import art.client.models.ModelGUI;
import art.library.gui.FlatGUI;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.schedule.ScheduleListener;
import art.library.gui.flat.schedule.ScheduleTask;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * One day as a column of 24 hours with the intervals (schedule tasks) it holds. While editable, a
 * drag draws a new interval, in steps of 15 minutes, and a right click removes the one under the
 * mouse. Every change is told to the schedule listeners.
 */
public class AccessGraphicsDay extends FlatPanel
{
	/**
	 * Minutes to which drawn interval ends are rounded down.
	 */
	private static final int STEP = 15;
	/**
	 * Pixels above the hours kept for the day's title.
	 */
	private static final int TITLE = 24;

	/**
	 * Read by name by the calendar that owns the day.
	 */
	private final ArrayList<ScheduleTask> listScheduleTask = new ArrayList<>();
	private final List<ScheduleListener> listeners = new ArrayList<>();
	private final int gap;

	private long timestampBegin = 0;
	private SimpleDateFormat dayTitleFormat = new SimpleDateFormat("dd/MM/yyyy");
	private Color color = Color.red;
	private boolean editable = false;
	/**
	 * Minutes of the interval being drawn; null while no drag is under way.
	 */
	private Integer dragStart = null;
	private Integer dragEnd = null;

	public AccessGraphicsDay(int gap)
	{
		this.gap = gap;
		MouseAdapter mouse = new MouseAdapter()
		{
			@Override
			public void mousePressed(MouseEvent e)
			{
				if (!editable) return;
				// Right button removes every interval under the mouse; any other starts a drag.
				if (e.getButton() == MouseEvent.BUTTON3) removeTask(getMinute(e.getY()));
				else dragStart = getMinute(e.getY());
			}

			@Override
			public void mouseDragged(MouseEvent e)
			{
				if (dragStart == null) return;
				dragEnd = getMinute(e.getY());
				repaint();
			}

			@Override
			public void mouseReleased(MouseEvent e)
			{
				if (dragStart == null) return;
				int end = getMinute(e.getY());
				// A drag upward gives the same interval as a downward one.
				int from = Math.min(dragStart, end), to = Math.max(dragStart, end);
				dragStart = null;
				dragEnd = null;
				// A click with no drag, or one inside the same step, adds nothing.
				if (to > from) addTask(from, to);
				repaint();
			}
		};
		addMouseListener(mouse);
		addMouseMotionListener(mouse);
	}

	public void addScheduleListener(ScheduleListener listener)
	{
		listeners.add(listener);
	}

	public void setEditable(boolean editable)
	{
		this.editable = editable;
	}

	/**
	 * The day shown is the one of the first timestamp; intervals are placed from its midnight.
	 */
	public void setTimestamps(long timestampBegin, long timestampEnd)
	{
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(timestampBegin);
		// Midnight of the first timestamp's day; the end timestamp given does not change the day.
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		this.timestampBegin = calendar.getTimeInMillis();
		// The listeners are told the whole day, midnight to midnight plus DAY_MILIS.
		listeners.forEach(listener -> listener.visibleDates(this.timestampBegin, this.timestampBegin + ModelGUI.DAY_MILIS));
		repaint();
	}

	public long getTimestampBegin()
	{
		return timestampBegin;
	}

	public void setDayTitleFormat(SimpleDateFormat dayTitleFormat)
	{
		this.dayTitleFormat = dayTitleFormat;
	}

	public void setColor(Color color)
	{
		this.color = color;
		listScheduleTask.forEach(task -> task.setColor(color));
	}

	public void setScheduleTask(List<ScheduleTask> tasks)
	{
		listScheduleTask.clear();
		// Listeners hear the clearing before each task is added again.
		listeners.forEach(ScheduleListener::scheduleTaskCleared);
		for (ScheduleTask task : tasks)
		{
			task.setColor(color);
			listScheduleTask.add(task);
			listeners.forEach(listener -> listener.scheduleTaskAdded(task));
		}
		repaint();
	}

	private void addTask(int from, int to)
	{
		// Example: from 90 and to 120 give 01:30 to 02:00 of the day.
		ScheduleTask task = new ScheduleTask(timestampBegin + from * ModelGUI.MINUTE_MILIS, timestampBegin + to * ModelGUI.MINUTE_MILIS);
		task.setColor(color);
		listScheduleTask.add(task);
		listeners.forEach(listener -> listener.scheduleTaskAdded(task));
	}

	private void removeTask(int minute)
	{
		long timestamp = timestampBegin + minute * ModelGUI.MINUTE_MILIS;
		// Walks a copy, so tasks can be removed from the list while looping.
		for (ScheduleTask task : new ArrayList<>(listScheduleTask))
		{
			// Both ends count, so a minute on a boundary removes both tasks that meet there.
			if (timestamp >= task.getTimestampBegin() && timestamp <= task.getTimestampEnd())
			{
				listScheduleTask.remove(task);
				listeners.forEach(listener -> listener.scheduleTaskRemoved(task));
			}
		}
		repaint();
	}

	/**
	 * The minute of the day at the height y, rounded to the step.
	 */
	private int getMinute(int y)
	{
		// Pixels per minute over the 1440 minutes of the day, between the title and the gaps.
		double dy = (getHeight() - TITLE - 2 * gap) / 1440d;
		// Example: with dy 1 and gap 10, y 131 gives minute 97.
		int minute = (int) Math.round((y - TITLE - gap) / dy);
		// Clamped, so dragging above or below the column gives 00:00 or 24:00.
		minute = Math.max(0, Math.min(1440, minute));
		// Rounded down to the step: 97 gives 90.
		return (minute / STEP) * STEP;
	}

	@Override
	public void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		Graphics2D g2 = (Graphics2D) g;
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		int w = getWidth(), h = getHeight() - TITLE - 2 * gap;
		double dy = h / 1440d;
		// The 40 pixels after the gap hold the hour labels.
		int left = gap + 40;

		g2.setColor(FlatGUI.lookDesign.getColor("label.color.foreground"));
		g2.drawString(dayTitleFormat.format(timestampBegin), left, 16);

		// Hours
		for (int hour = 0; hour <= 24; hour++)
		{
			// 25 lines, so both the start and the end of the day are drawn.
			int y = TITLE + gap + (int) (hour * 60 * dy);
			g2.setColor(FlatGUI.lookDesign.getColor("label.color.background").darker());
			g2.drawLine(left, y, w - gap, y);
			g2.setColor(FlatGUI.lookDesign.getColor("label.color.foreground"));
			g2.drawString(String.format("%02d:00", hour % 24), gap, y + 4);
		}

		// Intervals
		for (ScheduleTask task : listScheduleTask)
		{
			// Placed by minutes since this day's midnight; parts outside the day fall outside the
			// column.
			int y1 = TITLE + gap + (int) (((task.getTimestampBegin() - timestampBegin) / 60000d) * dy);
			int y2 = TITLE + gap + (int) (((task.getTimestampEnd() - timestampBegin) / 60000d) * dy);
			g2.setColor(task.color);
			// At least 1 pixel high, so a very short interval still shows.
			g2.fillRect(left + 1, y1, w - gap - left - 1, Math.max(1, y2 - y1));
		}
		if (dragStart != null && dragEnd != null)
		{
			int y1 = TITLE + gap + (int) (Math.min(dragStart, dragEnd) * dy);
			int y2 = TITLE + gap + (int) (Math.max(dragStart, dragEnd) * dy);
			g2.setColor(color.brighter());
			g2.fillRect(left + 1, y1, w - gap - left - 1, Math.max(1, y2 - y1));
		}
	}
}

package art.library.gui.flat.listeners;

/**
 * Days clicked on a FlatCalendarYear.
 */
public abstract class FlatCalendarListener {

	/** The day clicked (its start, local time). */
	public abstract void selected(long timestamp);
}

package art.library.gui.flat.calendar;

public class FlatCalendarYear {
}

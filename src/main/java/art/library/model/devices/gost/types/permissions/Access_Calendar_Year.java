package art.library.model.devices.gost.types.permissions;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * The timetables of a calendar for one year.
 */
@JsonPropertyOrder({"Calendar", "Year", "Timetables"})
public class Access_Calendar_Year {
	// Identifier of the calendar.
	@JsonProperty("Calendar")
	public long calendar = 0;
	// The array below starts with 366 entries so a leap year fits; a 365-day year leaves the last
	// entry unused.
	@JsonProperty("Year")
	public int year = 0;
	// One per day of the year, null where no timetable applies.
	@JsonProperty("Timetables")
	public Access_Calendar_Timetable[] timetables = new Access_Calendar_Timetable[366];

}

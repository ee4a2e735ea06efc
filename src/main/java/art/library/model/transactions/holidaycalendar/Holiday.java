package art.library.model.transactions.holidaycalendar;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.Calendar;

/**
 * A holiday: its date (month 1 to 12) and the weekday its timetables follow (1 Monday to 7
 * Sunday).
 */
@JsonPropertyOrder({"Year", "Month", "Day", "Weekday"})
public class Holiday {

	@JsonProperty("Year")
	public int year;

	@JsonProperty("Month")
	public int month;

	@JsonProperty("Day")
	public int day;

	@JsonProperty("Weekday")
	public int weekday;

	// Local midnight of the date.
	@JsonIgnore
	public long getTimestamp() {
		Calendar calendar = Calendar.getInstance();
		// Clears the time fields; otherwise the current time of day would be kept.
		calendar.clear();
		// Calendar months count from 0, so month 3 becomes 2, March.
		calendar.set(year, month - 1, day);
		return calendar.getTimeInMillis();
	}
}

package art.library.model.devices.colors.controller.M.configuration;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;

import java.util.Calendar;

/**
 * Special day of table F: a day of the year run as the given weekday (1 Monday to 7 Sunday, 0
 * none).
 */
@JsonRootName(value = "Special day")
public class M_SpecialDay {
	@JsonProperty(value = "Day")
	public int day = 1;
	@JsonProperty(value = "Month")
	public int month = 1;
	@JsonProperty(value = "Weekday")
	public int weekday = 0;
	
	// Midnight of the day in the current year
	@JsonIgnore
	public long getTimestamp () {
		Calendar calendar = Calendar.getInstance();
		// clear() drops the current time of day that getInstance set, which leaves midnight in the
		// default time zone.
		calendar.clear();
		// Calendar months start at 0, hence month - 1. Calendar is lenient, so 29 February in a
		// non-leap year rolls over to 1 March.
		calendar.set(Calendar.getInstance().get(Calendar.YEAR), month - 1, day);
		return calendar.getTimeInMillis();
	}
}

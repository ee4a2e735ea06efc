package art.library.model.devices.colors.controller.M.configuration;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;

import java.util.Calendar;

/**
 * Dawn and sunset of one day, in minutes since midnight.
 */
@JsonRootName(value = "Dawn sunset")
public class M_DawnSunset {
	@JsonProperty(value = "Day")
	public int day = 1;
	@JsonProperty(value = "Month")
	public int month = 1;
	@JsonProperty(value = "Dawn")
	public int dawn = 0;
	@JsonProperty(value = "Sunset")
	public int sunset = 0;
	
	// Midnight of the day in the current year
	@JsonIgnore
	public long getTimestamp () {
		Calendar calendar = Calendar.getInstance();
		// clear() zeroes hour, minute, second and millisecond, so the result is midnight in the
		// default time zone.
		calendar.clear();
		// month is 1-based here but 0-based in Calendar, so March (3) becomes 2.
		calendar.set(Calendar.getInstance().get(Calendar.YEAR), month - 1, day);
		return calendar.getTimeInMillis();
	}
}

package art.library.model.devices.colors.controller.RTZ32.configuration;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Special day of table 52 and the timetable it runs.
 */
@JsonPropertyOrder({"Day", "Month", "Timetable"})
public class RTZ32_Configuration_SpecialDay {

	// No year is kept; a special day is identified by its day and month alone.
	@JsonProperty("Day")
	public int day = 0;
	@JsonProperty("Month")
	public int month = 0;
	@JsonProperty("Timetable")
	public int timetable = 0;

	public RTZ32_Configuration_SpecialDay() {
	}
}

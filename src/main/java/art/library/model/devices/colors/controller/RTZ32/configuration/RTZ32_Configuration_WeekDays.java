package art.library.model.devices.colors.controller.RTZ32.configuration;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Timetable of each week day (table 50).
 */
@JsonPropertyOrder({"Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday"})
public class RTZ32_Configuration_WeekDays {

	// Each day holds the number of the timetable it runs, from Monday to Sunday. All stay 0 until
	// table 50 is read.
	@JsonProperty("Monday")
	public int monday = 0;
	@JsonProperty("Tuesday")
	public int tuesday = 0;
	@JsonProperty("Wednesday")
	public int wednesday = 0;
	@JsonProperty("Thursday")
	public int thursday = 0;
	@JsonProperty("Friday")
	public int friday = 0;
	@JsonProperty("Saturday")
	public int saturday = 0;
	@JsonProperty("Sunday")
	public int sunday = 0;

	public RTZ32_Configuration_WeekDays() {
	}
}

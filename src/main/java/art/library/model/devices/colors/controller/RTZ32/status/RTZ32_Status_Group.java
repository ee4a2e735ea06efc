package art.library.model.devices.colors.controller.RTZ32.status;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Alarm timestamps of one group; 0 means the alarm is off.
 */
@JsonPropertyOrder({"Number", "Alarm incompatibility green", "Alarm incompatibility no red", "Alarm damaged green", "Alarm damaged yellow", "Alarm damaged red", "Alarm flashing red", "Alarm blown green", "Alarm blown yellow", "Alarm blown red"})
public class RTZ32_Status_Group {

	// Number of the group the alarms below belong to.
	@JsonProperty("Number")
	public int number = 0;
	// Each alarm holds the timestamp it was raised at, and 0 when off; test each field against 0
	// to know whether that alarm is active.
	@JsonProperty("Alarm incompatibility green")
	public long alarm_incompatibility_green = 0;
	@JsonProperty("Alarm incompatibility no red")
	public long alarm_incompatibility_no_red = 0;
	@JsonProperty("Alarm damaged green")
	public long alarm_damaged_green = 0;
	@JsonProperty("Alarm damaged yellow")
	public long alarm_damaged_yellow = 0;
	@JsonProperty("Alarm damaged red")
	public long alarm_damaged_red = 0;
	@JsonProperty("Alarm flashing red")
	public long alarm_flashing_red = 0;
	@JsonProperty("Alarm blown green")
	public long alarm_blown_green = 0;
	@JsonProperty("Alarm blown yellow")
	public long alarm_blown_yellow = 0;
	@JsonProperty("Alarm blown red")
	public long alarm_blown_red = 0;

	public RTZ32_Status_Group() {
	}
}

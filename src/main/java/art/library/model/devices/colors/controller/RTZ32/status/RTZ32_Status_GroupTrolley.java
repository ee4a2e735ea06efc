package art.library.model.devices.colors.controller.RTZ32.status;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Blown lamp timestamps of one trolley group; 0 means the alarm is off.
 */
@JsonPropertyOrder({"Number", "Alarm blown vertical", "Alarm blown triangle", "Alarm blown horizontal", "Alarm blown vertical opposite", "Alarm blown triangle opposite", "Alarm blown horizontal opposite"})
public class RTZ32_Status_GroupTrolley {

	// Number of the trolley group the alarms below belong to.
	@JsonProperty("Number")
	public int number = 0;
	// Each field is the timestamp of that lamp's blown alarm, and 0 when off; the opposite fields
	// are separate alarms with the same rule.
	@JsonProperty("Alarm blown vertical")
	public long alarm_blown_vertical = 0;
	@JsonProperty("Alarm blown triangle")
	public long alarm_blown_triangle = 0;
	@JsonProperty("Alarm blown horizontal")
	public long alarm_blown_horizontal = 0;
	@JsonProperty("Alarm blown vertical opposite")
	public long alarm_blown_vertical_opposite = 0;
	@JsonProperty("Alarm blown triangle opposite")
	public long alarm_blown_triangle_opposite = 0;
	@JsonProperty("Alarm blown horizontal opposite")
	public long alarm_blown_horizontal_opposite = 0;

	public RTZ32_Status_GroupTrolley() {
	}
}

package art.library.model.devices.colors.controller.RTZ32.status;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Input/output card and the timestamp of its alarm; 0 means the alarm is off.
 */
@JsonPropertyOrder({"Number", "Alarm"})
public class RTZ32_Status_Card {

	@JsonProperty("Number")
	public int number = 0;
	// Any non-zero value means the alarm is active, and the value is when it was raised.
	@JsonProperty("Alarm")
	public long alarm = 0;

	public RTZ32_Status_Card() {
	}
}

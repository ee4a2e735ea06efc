package art.library.model.transactions.alarms;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Describes one alarm: the device class and alarm field it belongs to and its text. The server
 * sends one per class and alarm; an alarm raised on a device also names the device.
 */
@JsonPropertyOrder({"Class", "Device identifier", "Alarm name", "Description"})
public class AlarmInformation {

	@JsonProperty("Class")
	public String clazz = null;

	// Null in the description sent for each class and alarm; set when the alarm is raised on a
	// device.
	@JsonProperty("Device identifier")
	public String deviceIdentifier = null;

	@JsonProperty("Alarm name")
	public String alarmName = null;

	@JsonProperty("Description")
	public String description = null;

	@JsonIgnore
	public String getAlarmName() {
		return alarmName;
	}

	// Class and alarm name, e.g. "art...Chronos.alarm_storage".
	@JsonIgnore
	public String getIdentififer() {
		// A null class or alarm name shows up as the text "null" in the identifier.
		return clazz + "." + alarmName;
	}
}

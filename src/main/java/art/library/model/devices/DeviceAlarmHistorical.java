package art.library.model.devices;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * One closed alarm from the history: the device, the alarm field name and when it was raised and
 * cleared.
 */
@JsonPropertyOrder({"Identifier", "Alarm", "Active", "Activation", "Deactivation"})
public class DeviceAlarmHistorical {

	// Identifier of the device.
	@JsonProperty("Identifier")
	public String identifier = null;

	// Name of the alarm_* field, in the form Device.getAlarm takes.
	@JsonProperty("Alarm")
	public String alarm = null;

	// Still active; only closed alarms go to the alarms list.
	@JsonProperty("Active")
	public boolean active = false;

	@JsonProperty("Activation")
	public long tsActivation = 0;

	@JsonProperty("Deactivation")
	public long tsDeactivation = 0;
}

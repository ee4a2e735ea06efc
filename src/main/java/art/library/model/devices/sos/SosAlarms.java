package art.library.model.devices.sos;

import art.library.model.devices.DeviceAlarms;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Alarms of an SOS post: a call waiting to be answered, from a user or from the maintenance staff;
 * a value above zero is the time the call came in.
 */
@JsonPropertyOrder({ "Alarm pending call", "Alarm maintenance pending call" })
public class SosAlarms extends DeviceAlarms {

	// Zero means no call is waiting; clear() puts it back to zero.
	@JsonProperty("Alarm pending call")
	public long alarm_pending_call = 0;

	@JsonProperty("Alarm maintenance pending call")
	public long alarm_maintenance_pending_call = 0;

	@JsonIgnore
	@Override
	public void clear() {
		this.alarm_pending_call = 0;
		this.alarm_maintenance_pending_call = 0;
		// The own fields are reset first, then the base alarms; dropping super.clear() would leave
		// the base fields set.
		super.clear();
	}
}

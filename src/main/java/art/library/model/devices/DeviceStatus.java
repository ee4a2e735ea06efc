package art.library.model.devices;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Operating state of a device. The state is an index into STATUS_MESSAGES and into
 * DeviceGraphics.COLOR_STATUS.
 */
@JsonPropertyOrder({"Status"})
public class DeviceStatus {

	// Each value indexes STATUS_MESSAGES and DeviceGraphics.COLOR_STATUS, so a new state must be
	// added at the same index in both tables.
	public static final int STATUS_UNKNOWN = 0;
	public static final int STATUS_ONLINE = 1;
	public static final int STATUS_WARNING = 2;
	public static final int STATUS_ALARM = 3;
	public static final int STATUS_MAINTENANCE = 4;
	public static final int STATUS_DISABLED = 5;
	public static final int STATUS_SIMULATION = 6;
	public static final int STATUS_OFFLINE = 7;
	public static final int STATUS_NOT_CONNECTED = 8;
	public static final int STATUS_OFFLINE_SERVER = 9;

	public static final String[] STATUS_MESSAGES = {"Unknown", "Online", "Warning", "Alarm", "Maintenance",
		"Disabled", "Simulation", "Offline", "Not connected", "Offline server"};

	// Written to and read from JSON under the name "Status"; it starts as unknown.
	@JsonProperty("Status")
	public int status = STATUS_UNKNOWN;


	// Message key of the state; a value outside the table reads as unknown.
	@JsonIgnore
	public String getStatusMessage() {
		// A state of 10 or -1, for example, reads as "Unknown" instead of throwing.
		if ((status < 0) || (status >= STATUS_MESSAGES.length)) {
			return STATUS_MESSAGES[STATUS_UNKNOWN];
		}
		return STATUS_MESSAGES[status];
	}
}

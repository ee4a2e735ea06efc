package art.library.model.devices.colors.controller.RTZ32.realtime;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Times of the last synchronism pulses the controller received.
 */
@JsonPropertyOrder({"Last timestamp sync", "Last timestamp sync D"})
public class RTZ32_Realtime_Sync {

	// Timestamp of the last synchronism pulse; stays 0 until a value is set.
	@JsonProperty("Last timestamp sync")
	public long lastTimestampSync = 0;
	// Same as above for the D pulse, kept apart so each can be checked on its own.
	@JsonProperty("Last timestamp sync D")
	public long lastTimestampSyncD = 0;

	public RTZ32_Realtime_Sync() {
	}
}

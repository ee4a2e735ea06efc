package art.library.model.devices;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Live data of a device, fetched apart from the device itself and far more often.
 */
@JsonPropertyOrder({"Identifier", "Last update"})
public class DeviceRealtime {

	// Identifier of the device it belongs to.
	@JsonProperty("Identifier")
	public String identifier = null;

	// The client asks for realtime data changed after the latest of these.
	@JsonProperty("Last update")
	public long lastTimestampUpdate = 0;
}

package art.library.model.devices;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * What a device server answers for each device a command was sent to. Result code 1 means the
 * command was carried out; -1 that it never reached the device.
 */
@JsonPropertyOrder({"Device information", "Result code"})
public class DeviceAction {

	@JsonProperty("Device information")
	public DeviceInformation deviceInformation = null;

	@JsonProperty("Result code")
	public int resultCode = 0;
}

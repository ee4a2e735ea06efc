package art.library.model.devices.colors.controller.RTZ32.information;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Address of the controller with its data and control ports and timeouts in milliseconds.
 */
@JsonPropertyOrder({"Address", "Data port", "Control port", "Connection timeout", "Read timeout"})
public class RTZ32_ControllerInformation_Connection {

	// The address stays null and every number stays 0 until set, so an unset connection has no
	// port and no timeout.
	@JsonProperty("Address")
	public String address = null;
	@JsonProperty("Data port")
	public int dataPort = 0;
	@JsonProperty("Control port")
	public int controlPort = 0;
	@JsonProperty("Connection timeout")
	public int connectionTimeout = 0;
	@JsonProperty("Read timeout")
	public int readTimeout = 0;

	public RTZ32_ControllerInformation_Connection() {
	}
}

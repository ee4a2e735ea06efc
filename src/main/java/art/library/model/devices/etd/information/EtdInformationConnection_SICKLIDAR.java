package art.library.model.devices.etd.information;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Only address, port and timeout: this connection has no user or password.
 */
@JsonPropertyOrder({"Address", "Port", "Timeout"})
public class EtdInformationConnection_SICKLIDAR {

	@JsonProperty("Address")
	public String address = "";

	@JsonProperty("Port")
	public int port = 0;

	@JsonProperty("Timeout")
	public int timeout = 5000;
}

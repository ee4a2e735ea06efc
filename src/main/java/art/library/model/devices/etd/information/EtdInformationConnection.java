package art.library.model.devices.etd.information;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Settings of a station reached directly by address and port; port 0 is the unset default.
 */
@JsonPropertyOrder({"Address", "User", "Password", "Port", "Timeout"})
public class EtdInformationConnection {

	@JsonProperty("Address")
	public String address = "";

	@JsonProperty("User")
	public String user = "";

	@JsonProperty("Password")
	public String password = "";

	@JsonProperty("Port")
	public int port = 0;

	// Milliseconds.
	@JsonProperty("Timeout")
	public int timeout = 5000;
}

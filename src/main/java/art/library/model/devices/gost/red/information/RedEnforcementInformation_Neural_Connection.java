package art.library.model.devices.gost.red.information;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonPropertyOrder({"Address", "Port", "User", "Password"})
public class RedEnforcementInformation_Neural_Connection {

	@JsonProperty("Address")
	public String address = null;

	// Defaults to 0 when absent from the JSON, as Address, User and Password default to null.
	@JsonProperty("Port")
	public int port = 0;

	@JsonProperty("User")
	public String user = null;

	@JsonProperty("Password")
	public String password = null;
}

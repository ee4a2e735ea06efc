/*
 * Endpoint settings for the Neural connection: address, user, password, port and timeout. The
 * string fields are null and the port is zero until set.
 */
package art.library.model.devices.lpr.chronos.information;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonPropertyOrder({ "Address", "User", "Password", "Port", "Timeout"})
public class ChronosInformation_Connection_Neural {

	@JsonProperty("Address")
	public String address = null;
	
	@JsonProperty("User")
	public String user = null;
	
	@JsonProperty("Password")
	public String password = null;
	
	@JsonProperty("Port")
	public int port = 0;
	
	// The value 5000 applies whenever no timeout is given.
	@JsonProperty("Timeout")
	public int timeout = 5000;
	
}

package art.library.model.devices.vms.asf.information;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Link to the sign through an ERU, which addresses it by its vms number. Field names are bound by
 * name in the client tables, so keep them.
 */
@JsonPropertyOrder({"Address", "Port", "Timeout", "ERU", "Vms number"})
public class AsfInformationERUConnection {

	@JsonProperty("Address")
	public String address = null;
	
	// An int, so an absent key leaves 0. Port 0 is no usable TCP port, so it marks a port not
	// given.
	@JsonProperty("Port")
	public int port = 0;
	
	// Milliseconds
	@JsonProperty("Timeout")
	public int timeout = 0;
	
	@JsonProperty("ERU")
	public String eru = null;
	
	// Same rule: 0 when not given.
	@JsonProperty("Vms number")
	public int vmsNumber = 0;
	
}

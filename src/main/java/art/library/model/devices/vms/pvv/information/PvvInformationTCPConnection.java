package art.library.model.devices.vms.pvv.information;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Direct TCP link to the sign. Field names are bound by name in the client tables, so keep them.
 */
@JsonPropertyOrder({"Address", "Port", "Timeout", "Logical address"})
public class PvvInformationTCPConnection {

	@JsonProperty("Address")
	public String address = null;
	
	// An int, so an absent key leaves 0. That is no usable TCP port, so it marks a port not given.
	@JsonProperty("Port")
	public int port = 0;
	
	// Milliseconds
	@JsonProperty("Timeout")
	public int timeout = 0;
	
	// Address of the sign on the line behind the TCP link.
	@JsonProperty("Logical address")
	public int logicalAddress = 0;
	
}

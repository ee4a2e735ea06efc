package art.library.model.devices.sos.information;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonPropertyOrder({"Address", "Port SOS", "Port control center", "Timeout"})
public class SosInformationMusatelConnection {

	// Null until it is set; either port stays 0 when its key is missing.
	@JsonProperty("Address")
	public String address = null;
	
	// Port the post listens on.
	@JsonProperty("Port SOS")
	public int portSOS = 0;
	
	// Port the control center listens on for calls from the post.
	@JsonProperty("Port control center")
	public int portControlCenter = 0;
	
	// Milliseconds
	@JsonProperty("Timeout")
	public int timeout = 0;
	
}

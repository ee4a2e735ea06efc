package art.servers.configuration;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Where a listener accepts calls: its port, the accept timeout (ms) and the most connections it keeps.
 */
@JsonPropertyOrder({"Port", "Timeout", "Connections"})
public class ConfigurationListener {

	// Serialized in the declared order; port and timeout are 0 unless the configuration sets them.
	@JsonProperty("Port")
	public int port = 0;

	@JsonProperty("Timeout")
	public int timeout = 0;

	@JsonProperty("Connections")
	public int connections = 100;
}

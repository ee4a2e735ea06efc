package art.library.model.devices.etd.information;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * A station read through an emergency unit (ERU), by its number on that unit.
 */
@JsonPropertyOrder({"Address", "Port", "Timeout", "ERU", "Etd number"})
public class EtdInformationConnectionERU {

	@JsonProperty("Address")
	public String address = "";

	@JsonProperty("Port")
	public int port = 0;

	// Defaults to 5000, like the direct connection.
	@JsonProperty("Timeout")
	public int timeout = 5000;

	// Number of the ERU; etdNumber picks the station on that unit.
	@JsonProperty("ERU")
	public int eru = 0;

	@JsonProperty("Etd number")
	public int etdNumber = 0;
}

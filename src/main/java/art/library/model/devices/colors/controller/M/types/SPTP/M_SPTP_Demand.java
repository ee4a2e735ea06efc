package art.library.model.devices.colors.controller.M.types.SPTP;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * One bus priority demand a controller received: when, the demand number and the bus line.
 */
@JsonPropertyOrder({"Timestamp", "Demand", "Line"})
public class M_SPTP_Demand {

	// Output order is Timestamp, Demand, Line, as set by JsonPropertyOrder.
	@JsonProperty("Timestamp")
	public long timestamp = 0;
	@JsonProperty("Demand")
	public int demand = 0;
	// Defaults to null, so readers must allow a demand without a line.
	@JsonProperty("Line")
	public String line = null;

	public M_SPTP_Demand() {
	}
}

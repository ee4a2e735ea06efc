/*
 * Connection settings holding only the Neural endpoint, which stays null until it is assigned.
 */
package art.library.model.devices.lpr.chronos.information;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonPropertyOrder({ "Neural" })
public class ChronosInformation_Connection {

	@JsonProperty("Neural")
	public ChronosInformation_Connection_Neural neural = null;

}

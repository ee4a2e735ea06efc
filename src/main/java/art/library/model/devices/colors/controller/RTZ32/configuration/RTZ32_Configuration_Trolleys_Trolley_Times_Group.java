package art.library.model.devices.colors.controller.RTZ32.configuration;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Group times of one trolley (table 71), each in a nibble.
 */
@JsonPropertyOrder({"Pregreen time", "Minimum pass time", "Minimum pass time degraded", "Minimum pass time degraded contrary"})
public class RTZ32_Configuration_Trolleys_Trolley_Times_Group {

	// Each value takes one nibble on the line, so it must stay within 0 to 15 to fit.
	@JsonProperty("Pregreen time")
	public int pregreenTime = 0;
	@JsonProperty("Minimum pass time")
	public int minimumPassTime = 0;
	@JsonProperty("Minimum pass time degraded")
	public int minimumPassTimeDegraded = 0;
	@JsonProperty("Minimum pass time degraded contrary")
	public int minimumPassTimeDegradedContrary = 0;

	public RTZ32_Configuration_Trolleys_Trolley_Times_Group() {
	}
}

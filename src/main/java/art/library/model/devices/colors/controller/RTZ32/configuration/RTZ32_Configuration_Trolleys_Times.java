package art.library.model.devices.colors.controller.RTZ32.configuration;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Tolerance and inhibition times of one trolley line (table 75).
 */
@JsonPropertyOrder({"Number", "Tolerance time", "Inhibition time"})
public class RTZ32_Configuration_Trolleys_Times {

	// The number names the trolley line these times belong to, with one entry per line.
	@JsonProperty("Number")
	public int number = 0;
	@JsonProperty("Tolerance time")
	public int toleranceTime = 0;
	@JsonProperty("Inhibition time")
	public int inhibitionTime = 0;

	public RTZ32_Configuration_Trolleys_Times() {
	}
}

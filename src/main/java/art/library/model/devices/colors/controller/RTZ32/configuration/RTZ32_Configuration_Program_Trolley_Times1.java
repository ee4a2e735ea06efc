package art.library.model.devices.colors.controller.RTZ32.configuration;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Trolley type and maximum wait time of one variable phase (table 72).
 */
@JsonPropertyOrder({"Type", "Maximum wait time"})
public class RTZ32_Configuration_Program_Trolley_Times1 {

	// One entry per variable phase. Both values stay 0 until table 72 is read.
	@JsonProperty("Type")
	public int type = 0;
	@JsonProperty("Maximum wait time")
	public int maximumWaitTime = 0;

	public RTZ32_Configuration_Program_Trolley_Times1() {
	}
}

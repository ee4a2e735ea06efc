package art.library.model.devices.colors.controller.RTZ32.configuration;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Startup sequence of table 5: plan and the flashing, yellow and red times.
 */
@JsonPropertyOrder({"Plan", "Time flashing", "Time yellow", "Time red"})
public class RTZ32_Configuration_Startup {

	// The property order matches the table: the plan first, then the flashing, yellow and red
	// times.
	@JsonProperty("Plan")
	public int plan = 0;
	@JsonProperty("Time flashing")
	public int timeFlashing = 0;
	@JsonProperty("Time yellow")
	public int timeYellow = 0;
	@JsonProperty("Time red")
	public int timeRed = 0;

	public RTZ32_Configuration_Startup() {
	}
}

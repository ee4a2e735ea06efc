package art.library.model.devices.colors.controller.RTZ32.configuration;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Pedestrian times of one trolley (table 74).
 */
@JsonPropertyOrder({"Number", "Minimum green time", "Safety time1", "Safety time2"})
public class RTZ32_Configuration_Trolleys_Trolley_Times_Pedestrian {

	// The number is kept with the times so each crossing names itself. All times stay 0 until
	// read.
	@JsonProperty("Number")
	public int number = 0;
	@JsonProperty("Minimum green time")
	public int minimumGreenTime = 0;
	@JsonProperty("Safety time1")
	public int safetyTime1 = 0;
	@JsonProperty("Safety time2")
	public int safetyTime2 = 0;

	public RTZ32_Configuration_Trolleys_Trolley_Times_Pedestrian() {
	}
}

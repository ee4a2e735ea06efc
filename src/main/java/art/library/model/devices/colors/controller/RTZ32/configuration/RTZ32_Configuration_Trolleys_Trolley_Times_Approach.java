package art.library.model.devices.colors.controller.RTZ32.configuration;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Approach times of one trolley (table 70), in wire order.
 */
@JsonPropertyOrder({"Announcement time", "Approach time position1", "Timeout time position1", "Approach time position2", "Timeout time position2", "Approach time position3", "Timeout time position3", "Approach time position4", "Timeout time position4", "Timeout time traffic light", "Delay time traffic light", "Detection time double", "Cancellation timeout", "Delay time detection cancellation"})
public class RTZ32_Configuration_Trolleys_Trolley_Times_Approach {

	// The fields follow table 70: the announcement time, then the approach and timeout times for
	// positions 1 to 4, then the traffic light, double detection and cancellation times. The
	// property order lists them the same way, so the JSON also reads in wire order.
	@JsonProperty("Announcement time")
	public int announcementTime = 0;
	@JsonProperty("Approach time position1")
	public int approachTimePosition1 = 0;
	@JsonProperty("Timeout time position1")
	public int timeoutTimePosition1 = 0;
	@JsonProperty("Approach time position2")
	public int approachTimePosition2 = 0;
	@JsonProperty("Timeout time position2")
	public int timeoutTimePosition2 = 0;
	@JsonProperty("Approach time position3")
	public int approachTimePosition3 = 0;
	@JsonProperty("Timeout time position3")
	public int timeoutTimePosition3 = 0;
	@JsonProperty("Approach time position4")
	public int approachTimePosition4 = 0;
	@JsonProperty("Timeout time position4")
	public int timeoutTimePosition4 = 0;
	@JsonProperty("Timeout time traffic light")
	public int timeoutTimeTrafficLight = 0;
	@JsonProperty("Delay time traffic light")
	public int delayTimeTrafficLight = 0;
	@JsonProperty("Detection time double")
	public int detectionTimeDouble = 0;
	@JsonProperty("Cancellation timeout")
	public int cancellationTimeout = 0;
	@JsonProperty("Delay time detection cancellation")
	public int delayTimeDetectionCancellation = 0;

	public RTZ32_Configuration_Trolleys_Trolley_Times_Approach() {
	}
}

package art.library.model.devices.colors.controller.M.configuration;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;

/**
 * Strategic detector: one or two loops with their lengths and distance, and the minutes without
 * change after which it is in error.
 */
@JsonRootName(value = "Physical detector strategical")
public class M_PhysicalDetectorStrategical extends M_PhysicalDetector {
	@JsonProperty(value = "Type")
	public int type = 0;
	/**
	 * There are two inputs so that a detector of two loops reads each loop separately. The loop
	 * lengths and the distance between the loops go with them.
	 */
	@JsonProperty(value = "Input 1")
	public int input1 = 0;
	@JsonProperty(value = "Input 2")
	public int input2 = 0;
	@JsonProperty(value = "Loop 1 length")
	public int loop_1_length = 0;
	@JsonProperty(value = "Loop 2 length")
	public int loop_2_length = 0;
	@JsonProperty(value = "Loops distance")
	public int loops_distance = 0;
	/**
	 * Both error limits are counted in minutes without change.
	 */
	@JsonProperty(value = "Minutes on error")
	public int minutes_on_error = 0;
	@JsonProperty(value = "Minutes off error")
	public int minutes_off_error = 0;
}

package art.library.model.devices.colors.controller.M.configuration;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;

/**
 * Tactical detector: its input and the minutes without change after which it is in error.
 */
@JsonRootName(value = "Physical detector tactical")
public class M_PhysicalDetectorTactical extends M_PhysicalDetector {
	@JsonProperty(value = "Input")
	public int input = 0;
	/**
	 * These are the same two error limits as a strategic detector has, but a tactical detector
	 * reads only one input.
	 */
	@JsonProperty(value = "Minutes on error")
	public int minutes_on_error = 0;
	@JsonProperty(value = "Minutes off error")
	public int minutes_off_error = 0;
}

/*
 * Jackson-bound settings for one physical detector, with no logic. A property missing from input
 * keeps its initialiser, so the ignore-errors window defaults to 0 through 23, and no range is
 * checked.
 */
package art.library.model.devices.colors.controller.M.configuration;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;

@JsonRootName(value = "Physical detector")
public class M_PhysicalDetector {
	@JsonProperty(value = "Number")
	public int number = 0;
	@JsonProperty(value = "Ignore errors (start time)")
	public int ignoreErrorsStartTime = 0;
	@JsonProperty(value = "Ignore errors (end time)")
	public int ignoreErrorsEndTime = 23;
	@JsonProperty(value = "Sensitivity mode")
	public int sensitivity_mode = 4;
	@JsonProperty(value = "Balancing time")
	public int balancing_time = 60;
	@JsonProperty(value = "Detection level")
	public int detection_level = 100;
	@JsonProperty(value = "K")
	public M_PhysicalDetector_K k = null;
}

package art.library.model.devices.colors.controller.M.configuration;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;

/**
 * Extended output of a demand: the group and color it follows.
 */
@JsonRootName(value = "Output extended")
public class M_OutputExtended {

	@JsonProperty(value = "Output")
	public int output = 0;
	@JsonProperty(value = "Demand")
	public int demand = 0;
	/**
	 * The group and color are what the output follows, and the demand is the one it belongs to.
	 */
	@JsonProperty(value = "Group")
	public int group = 0;
	@JsonProperty(value = "Color")
	public int color = 0;

	public M_OutputExtended() {
	}
}

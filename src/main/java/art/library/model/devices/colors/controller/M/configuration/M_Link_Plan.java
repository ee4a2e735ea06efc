package art.library.model.devices.colors.controller.M.configuration;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;

/**
 * Parameters a link takes in one plan.
 */
@JsonRootName(value = "Link plan")
public class M_Link_Plan {
	@JsonProperty(value = "Plan")
	public int plan = 0;
	/**
	 * Stays null when the JSON has no "K".
	 */
	@JsonProperty(value = "K")
	public M_Link_Plan_K k = null;
}

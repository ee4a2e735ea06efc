package art.library.model.devices.colors.controller.M.configuration;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;

/**
 * Logical expressions run when the function action is true and when it is false.
 */
@JsonRootName(value = "Action on demand functions")
public class M_ActionOnDemand_Functions {

	/**
	 * Both expressions stay null when absent from the input, so callers must check before use.
	 */
	@JsonProperty(value = "Actions true")
	public String actionsTrue = null;
	@JsonProperty(value = "Actions false")
	public String actionsFalse = null;

	public M_ActionOnDemand_Functions() {
	}
}

package art.library.model.devices.colors.controller.M.configuration;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;

/**
 * Parameters of a link in one plan.
 */
@JsonRootName(value = "Link plan k")
public class M_Link_Plan_K {

	/**
	 * The JSON keys are upper case, while the fields are lower case.
	 */
	@JsonProperty(value = "NP")
	public int np = 0;
	@JsonProperty(value = "NW")
	public int nw = 0;
	@JsonProperty(value = "OP")
	public int op = 0;

	public M_Link_Plan_K() {
	}
}

package art.library.model.devices.colors.controller.M.configuration;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;

/**
 * Name, description and logical expression of a demand.
 */
@JsonRootName(value = "Demand k")
public class M_Demand_K {

	@JsonProperty(value = "Name")
	public String name = null;
	@JsonProperty(value = "Description")
	public String description = null;
	@JsonProperty(value = "Logical expression")
	public String logicalExpression = null;

	/**
	 * Jackson uses this constructor; name, description and expression stay null when absent from
	 * the input.
	 */
	public M_Demand_K() {
	}
}

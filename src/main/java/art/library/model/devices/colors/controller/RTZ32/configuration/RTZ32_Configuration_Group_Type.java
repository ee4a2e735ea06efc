package art.library.model.devices.colors.controller.RTZ32.configuration;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Group assigned to an impulse of the type 2 and type 3 tables (36 and 37).
 */
@JsonPropertyOrder({"Impulse", "Group", "Type"})
public class RTZ32_Configuration_Group_Type {

	// The impulse of table 36 or 37 this group is assigned to.
	@JsonProperty("Impulse")
	public int impulse = 0;
	@JsonProperty("Group")
	public int group = 0;
	@JsonProperty("Type")
	public int type = 0;

	public RTZ32_Configuration_Group_Type() {
	}
}

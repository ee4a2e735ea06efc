package art.library.model.devices.colors.controller.RTZ32.configuration;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Yellow times of one group transition (table 7), each held in a nibble.
 */
@JsonPropertyOrder({"Yellow time simple", "Yellow time double"})
public class RTZ32_Configuration_Group_Transition {

	// Each yellow time fits a nibble, so 0 to 15.
	@JsonProperty("Yellow time simple")
	public int yellowTimeSimple = 0;
	@JsonProperty("Yellow time double")
	public int yellowTimeDouble = 0;

	public RTZ32_Configuration_Group_Transition() {
	}
}

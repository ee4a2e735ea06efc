package art.library.model.devices.colors.controller.RTZ32.configuration;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Output of table 32: type in 3 bits and code in 5 bits.
 */
@JsonPropertyOrder({"Number", "Type", "Code"})
public class RTZ32_Configuration_Output {

	@JsonProperty("Number")
	public int number = 0;
	// The type and code share one byte on the line, so the type fits 0 to 7 and the code 0 to 31.
	@JsonProperty("Type")
	public int type = 0;
	@JsonProperty("Code")
	public int code = 0;

	public RTZ32_Configuration_Output() {
	}
}

package art.library.model.devices.colors.controller.RTZ32.configuration;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Input of table 31: three type/code pairs, type in 3 bits and code in 5 bits.
 */
@JsonPropertyOrder({"Number", "Type1", "Code1", "Type2", "Code2", "Type3", "Code3"})
public class RTZ32_Configuration_Input {

	@JsonProperty("Number")
	public int number = 0;
	// Types fit 3 bits, 0 to 7, and codes fit 5 bits, 0 to 31, for all three pairs.
	@JsonProperty("Type1")
	public int type1 = 0;
	@JsonProperty("Code1")
	public int code1 = 0;
	@JsonProperty("Type2")
	public int type2 = 0;
	@JsonProperty("Code2")
	public int code2 = 0;
	@JsonProperty("Type3")
	public int type3 = 0;
	@JsonProperty("Code3")
	public int code3 = 0;

	public RTZ32_Configuration_Input() {
	}
}

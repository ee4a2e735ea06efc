package art.library.model.devices.colors.controller.RTZ32.information;

import art.library.model.devices.colors.controller.RTZ32.RTZ32_ControllerConfiguration;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.Date;

/**
 * A program kept on the server for one controller: program 0 is the working configuration, 1 and
 * up the saved programs, each with the whole configuration it was saved with.
 */
@JsonPropertyOrder({"Device", "Program", "Description", "Creation", "Validated", "Username", "Configuration"})
public class RTZ32_Information_Program {

	@JsonProperty("Device")
	public String device = null;
	// 0 marks the working configuration, and 1 and up mark the saved ones.
	// RTZ32_Information_Programs.getProgram matches on this number.
	@JsonProperty("Program")
	public int program = 0;
	@JsonProperty("Description")
	public String description = null;
	@JsonProperty("Creation")
	public Date creation = null;
	@JsonProperty("Validated")
	public boolean validated = false;
	@JsonProperty("Username")
	public String username = null;
	// This is the whole configuration as it was saved, or null until set.
	@JsonProperty("Configuration")
	public RTZ32_ControllerConfiguration configuration = null;

	public RTZ32_Information_Program() {
	}
}

package art.library.model.devices.colors.controller.RTZ32.configuration;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Per-access values of the microregulation tables 65, 66 and 68.
 */
@JsonPropertyOrder({"Number", "Level a", "Level b", "Level c", "Phase", "Delay"})
public class RTZ32_Configuration_Microregulation_Access {

	// Fields come from tables 65, 66 and 68 combined into one entry per access.
	@JsonProperty("Number")
	public int number = 0;
	@JsonProperty("Level a")
	public int levelA = 0;
	@JsonProperty("Level b")
	public int levelB = 0;
	@JsonProperty("Level c")
	public int levelC = 0;
	@JsonProperty("Phase")
	public int phase = 0;
	@JsonProperty("Delay")
	public int delay = 0;

	public RTZ32_Configuration_Microregulation_Access() {
	}
}

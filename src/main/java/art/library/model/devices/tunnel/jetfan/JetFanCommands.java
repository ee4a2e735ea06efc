package art.library.model.devices.tunnel.jetfan;

import art.library.model.devices.DeviceCommands;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Every field is optional; null means the command leaves that setting alone. The base class
 * names the commands that are set.
 */
@JsonPropertyOrder({"Direction", "Speed"})
public class JetFanCommands extends DeviceCommands {

	// 1 direct, 2 reverse.
	@JsonProperty("Direction")
	public Integer direction = null;

	// 0 stops the fan.
	@JsonProperty("Speed")
	public Integer speed = null;

}

package art.library.model.devices.tunnel.ventilationzone;

import art.library.model.devices.DeviceCommands;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Every field is optional; null means the command leaves that setting alone. The base class
 * names the commands that are set.
 */
@JsonPropertyOrder({"Direction", "Level"})
public class VentilationZoneCommands extends DeviceCommands {

	// Direction every jet fan of the zone blows.
	@JsonProperty("Direction")
	public Integer direction = null;

	// 0 stops the zone.
	@JsonProperty("Level")
	public Integer level = null;

}
